/*
 * Walks Inch7Activity through the tips dialog's rules against ParkingServer, comparing
 * Shown.lines() after each server command, with AD always first. The order of steps matters. The
 * stall list is tried once while a tip is up and once from idle, and the error dialog is raised
 * and cleared before the start-failure broadcast. Host.run lets a fixed time pass where the test
 * must show that nothing changes, while Host.runUntil and Shown.until wait for a change.
 */
package com.talleza.lcd;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talleza.lcd.activity.Inch7Activity;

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
 * Server messages on the 7-inch screen (portrait): Inch7TipsDialog and its rules by message type, QR category
 * and emptiness; SystemErrDialog for a lost link or a server that cannot start.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class Tips7Test {
    /**
     * The default picture line, first in every list this test compares.
     */
    private static final String AD = "[ad def_ad_1_7c]";
    private ParkingServer server;

    @After
    public void tearDown() {
        // server is still null when the test fails before start returns.
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    @Test
    public void tipsDialogRulesAndTheErrorDialog() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, Inch7Activity.class);
        assertEquals(asList(AD), Shown.lines());

        server.command("3001 Welcome|Slot 12");
        assertTrue(Shown.until(5000, "Slot 12"));
        List<String> text = asList(AD, "[Inch7TipsDialog]", "Welcome", "Slot 12");
        assertEquals(text, Shown.lines());
        // A stall list waits while a tip is up.
        server.command("9019 A1|B2|");
        // A change that should not happen can only be ruled out by waiting. After two seconds the
        // stall list has neither replaced the tip nor reached Host.screen().
        Host.run(2000);
        assertEquals(text, Shown.lines());
        assertFalse(Host.screen().contains("A1"));

        // Exit guidance (category 2) with the QR code that follows it.
        server.command("9000 1 2 0 30 Exit|x|x");
        server.command("9001 120 https://example.org/out?lane=2");
        assertTrue(Shown.until(5000, "[qr https://example.org/out?lane=2]"));
        // The exit layout lists the background, both pay icons and the QR, then the two portrait
        // pictures.
        assertEquals(asList(AD, "[Inch7TipsDialog]", "[bg scan_alipay_wechatpay_bg_7c]", "[pay_alipay]", "[pay_wechat]",
                "[qr https://example.org/out?lane=2]", "[no_plate_portrait]", "[scan_out_portrait]"), Shown.lines());

        // Payment (category 3): the first line is the pay tip.
        server.command("9000 1 3 0 30 Pay 5.00|x|x");
        server.command("9001 120 PAY-0001");
        assertTrue(Shown.until(5000, "[qr PAY-0001]"));
        // For payment the tip text comes first and the background follows the icons, unlike the
        // exit layout.
        assertEquals(asList(AD, "[Inch7TipsDialog]", "Pay 5.00", "[pay_alipay]", "[pay_wechat]",
                "[bg pay_alipay_wechatpay_bg_7c]", "[qr PAY-0001]"), Shown.lines());

        // An unknown category shows nothing but a toast.
        server.command("9000 1 5 0 30 a|b|c");
        // Category 5 leaves only the dialog marker and brings the qrCategoryE_isEmpty toast.
        assertTrue(Host.runUntil(5000, () -> Host.app().getString(R.string.qrCategoryE_isEmpty).equals(Host.toast())));
        assertEquals(asList(AD, "[Inch7TipsDialog]"), Shown.lines());

        // Empty text closes the dialog.
        server.command("3001 |");
        assertTrue(Shown.gone(5000, "[Inch7TipsDialog]"));
        assertEquals(asList(AD), Shown.lines());

        // An unknown packet changes nothing.
        server.command("raw 9999 0102");
        Host.run(2000);
        assertEquals(asList(AD), Shown.lines());

        // From idle the stall list shows.
        server.command("9019 A1|B2|C3|");
        // From idle the stall names reach Host.screen(), while the lines show the dialog marker
        // with no tip text.
        assertTrue(Host.runUntil(5000, () -> Host.screen().containsAll(asList("A1", "B2", "C3"))));
        assertEquals(asList(AD, "[Inch7TipsDialog]"), Shown.lines());

        // The link lost: the error dialog (7-inch picture) replaces the tips; back: gone.
        server.command("quiet on");
        server.command("1104");
        assertTrue(Shown.until(5000, "[SystemErrDialog]"));
        // The error dialog carries the 7-inch picture system_err_7c and replaces the tips dialog.
        assertEquals(asList(AD, "[SystemErrDialog]", "[system_err_7c]"), Shown.lines());
        server.command("quiet off");
        assertTrue(Shown.gone(5000, "[SystemErrDialog]"));
        assertEquals(asList(AD), Shown.lines());

        // The local server could not start.
        LocalBroadcastManager.getInstance(Host.app()).sendBroadcast(new Intent("com.talleza.lcd.ss_receive_start_fail"));
        // The start failure uses the same dialog as the lost link, plus the init_ss_fail toast.
        assertTrue(Shown.until(2000, "[SystemErrDialog]"));
        assertEquals(Host.app().getString(R.string.init_ss_fail), Host.toast());
    }
}
