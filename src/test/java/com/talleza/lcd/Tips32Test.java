/*
 * Runs Inch32Activity at portrait 1080x1920 against ParkingServer and checks, step by step, what
 * the tips area lists after each server command. The steps cover the idle pay icons, a text tip,
 * exit and pay guidance with their QR codes, speech that must leave the tip alone, the link error
 * and its clearing, and the start-failure broadcast. tipsBox drops the alternating default
 * pictures, so each step can compare the whole list exactly.
 */
package com.talleza.lcd;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talleza.lcd.activity.Inch32Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import standin.ParkingServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 32-inch screen: tips in TipInch32Fragment with the activity's message line, the link error
 * in SystemErrFragment, speech of 0x9006 and 0x9024.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class Tips32Test {
    private ParkingServer server;

    @After
    public void tearDown() {
        // server is still null when the test fails before start returns.
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    /** The lines from the tips box on (the default pictures under it take turns). */
    private static List<String> tipsBox() {
        List<String> lines = Shown.lines();
        lines.removeIf(l -> l.startsWith("[ad def_ad_"));
        return lines;
    }

    @Test
    public void tipFragmentMessageLineErrorFragmentAndSpeech() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, Inch32Activity.class);
        // The idle list is the picture fragment and the three pay icons, with no tip fragment. It
        // is compared at start and again after the link error clears.
        List<String> idle = asList("[AdPicFragment]", "[pay_alipay]", "[pay_wechat]", "[pay_cash]");
        assertEquals(idle, tipsBox());
        // Which default picture is up is not fixed, so either one is accepted.
        assertTrue(Shown.lines().contains("[ad def_ad_1_32c]") || Shown.lines().contains("[ad def_ad_2_32c]"));

        server.command("3001 Welcome|Slot 12|Row B");
        assertTrue(Shown.until(5000, "Row B"));
        // The tip fragment comes right after the picture fragment, the pay icons stay, and the
        // text lines come last.
        assertEquals(asList("[AdPicFragment]", "[TipInch32Fragment]", "[pay_alipay]", "[pay_wechat]", "[pay_cash]",
                "Welcome", "Slot 12", "Row B"), tipsBox());

        // Exit guidance: the message line replaces the pay icons.
        server.command("9000 1 2 0 30 Exit|x|x");
        server.command("9001 120 https://example.org/out?lane=4");
        assertTrue(Shown.until(5000, "[qr https://example.org/out?lane=4]"));
        // With exit guidance, the scan_qr_out message replaces the three pay icons, the exit art
        // follows, and the QR ends the list.
        assertEquals(asList("[AdPicFragment]", "[TipInch32Fragment]", Host.app().getString(R.string.scan_qr_out),
                "[bg pay_alipay_wechatpay_bg_32c]", "[webchat_alipay_scan_inout_32c]",
                "[qr https://example.org/out?lane=4]"), tipsBox());
        // Payment: the message line is the first line.
        server.command("9000 1 3 0 30 Pay 8.00|x|x");
        assertTrue(Shown.until(5000, "Pay 8.00"));
        assertTrue(Shown.lines().contains("[webchat_alipay_scan_32c]"));
        // and the last vehicle's QR is gone.
        assertFalse(Shown.lines().toString(), Shown.lines().contains("[qr https://example.org/out?lane=4]"));

        // Speech leaves the tips as they are.
        server.command("9006 Welcome");
        server.command("9024 1 Drive on");
        // Waits until both texts are spoken, then checks their order and that the tip fragment is
        // still listed.
        assertTrue(Host.runUntil(5000, () -> Shown.spoken().size() == 2));
        assertEquals(asList("Welcome (zh-cn-xiaoyan)", "Drive on (zh-cn-xiaoyan)"), Shown.spoken());
        assertTrue(Shown.lines().contains("[TipInch32Fragment]"));

        // With quiet on, 1104 puts SystemErrFragment where the tip fragment was: the pay icons
        // return and the tip text is gone. After quiet off the list equals the idle one, so the
        // tip does not come back.
        server.command("quiet on");
        server.command("1104");
        assertTrue(Shown.until(5000, "[SystemErrFragment]"));
        assertEquals(asList("[AdPicFragment]", "[SystemErrFragment]", "[pay_alipay]", "[pay_wechat]", "[pay_cash]"),
                tipsBox());
        server.command("quiet off");
        assertTrue(Shown.gone(5000, "[SystemErrFragment]"));
        assertEquals(idle, tipsBox());

        // The start failure also shows SystemErrFragment here, not a dialog, together with the
        // init_ss_fail toast.
        LocalBroadcastManager.getInstance(Host.app()).sendBroadcast(new Intent("com.talleza.lcd.ss_receive_start_fail"));
        assertTrue(Shown.until(2000, "[SystemErrFragment]"));
        assertEquals(Host.app().getString(R.string.init_ss_fail), Host.toast());
        assertFalse(Shown.lines().contains("[TipInch32Fragment]"));
    }
}
