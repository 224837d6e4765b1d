/*
 * Stores screen choice 1 and voice 1 before Inch7Activity starts on a 1280 by 800 screen, then
 * uses Shown to check what is drawn after each server command. It checks the idle picture alone,
 * the stall list in a tips dialog with its text size, the payment and QR tips, and speech in the
 * chosen voice.
 */
package com.talleza.lcd;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talleza.lcd.activity.Inch7Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.ParkingServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 12-inch screen set to landscape (screen choice 1) and the male voice: the landscape default
 * picture and tips layout, the stall list's size, speech in the chosen voice.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class Tips12Test {
    /**
     * The picture the landscape main screen shows while idle; it stays first in every lines()
     * result.
     */
    private static final String AD = "[ad landscape12_1]";
    private ParkingServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    @Test
    public void landscapeTipsAndTheChosenVoice() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        // Stores the device setting before mainScreen launches the app, so the app starts with it.
        Shown.setting(1, 1);
        Host.mainScreen(server, Inch7Activity.class);
        assertEquals(asList(AD), Shown.lines());

        server.command("9019 P1|");
        assertTrue(Host.runUntil(5000, () -> Host.screen().contains("P1")));
        // The stall number is shown in the latest dialog, whose first stall entry is then
        // measured.
        Dialog tips = ShadowDialog.getLatestDialog();
        // The first stall entry's text size must be exactly 160, with a delta of 0.
        assertEquals(160f, ((TextView) ((ViewGroup) tips.findViewById(R.id.ll_stall_num)).getChildAt(0)).getTextSize(), 0);

        server.command("9000 1 1 0 30 Entry|x|x");
        server.command("9001 120 https://example.org/in?lane=3");
        // The QR picture holds the address sent in the 9001 command, decoded from its bitmap.
        assertTrue(Shown.until(5000, "[qr https://example.org/in?lane=3]"));
        // The full list fixes the order: the ad, then the tips dialog with its background, two
        // payment pictures, the QR code and two scan pictures.
        assertEquals(asList(AD, "[Inch7TipsDialog]", "[bg scan_alipay_wechatpay_bg_7c]", "[pay_alipay]", "[pay_wechat]",
                "[qr https://example.org/in?lane=3]", "[no_plate_landscape]", "[scan_in_landscape]"), Shown.lines());

        server.command("9006 Welcome");
        server.command("9024 1 Drive on");
        assertTrue(Host.runUntil(5000, () -> Shown.spoken().size() == 2));
        // Both texts carry the voice chosen through Shown.setting, not the default voice seen in
        // SpeechTest.
        assertEquals(asList("Welcome (zh-cn-xiaofeng)", "Drive on (zh-cn-xiaofeng)"), Shown.spoken());
    }
}
