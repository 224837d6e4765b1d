/*
 * Checks on MainActivity at 1920x1080 that a text tip, an entry QR code and the link error each
 * show in turn in Shown.lines(), with Shown.setting(0, 0) applied before the screen opens. Each
 * command's result is awaited before the full list is compared, so a line left over from the step
 * before fails the test.
 */
package com.talleza.lcd;

import com.talleza.lcd.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.ParkingServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The parking server's messages on the 17-inch screen, and the link error. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class TipsTest {
    private ParkingServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // server is still null when the test fails before start returns.
            server.close();
        }
        Host.stop();
    }

    @Test
    public void textPromptAndQrCodeShowInTheTipsDialogAndTheLinkErrorComesAndGoes() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        // Applied before Host.mainScreen, so it is in effect when the screen starts.
        Shown.setting(0, 0);
        Host.mainScreen(server, MainActivity.class);

        server.command("3001 Welcome|Plate A12345|Pay at the exit");
        assertTrue(Shown.until(5000, "Pay at the exit"));
        assertEquals(asList("[TipsDialog]", "Welcome", "Plate A12345", "Pay at the exit"), Shown.lines());

        // Category 1 brings the scan_in art. The text after the numbers is not shown, as the list
        // below proves.
        server.command("9000 1 1 0 30 in|ignored|ignored");
        server.command("9001 120 https://example.org/in?lane=1");
        assertTrue(Shown.until(5000, "[qr https://example.org/in?lane=1]"));
        assertEquals(asList("[TipsDialog]", "[bg alipay_wechatpay_bg]", "[pay_wechat]",
                "[qr https://example.org/in?lane=1]", "[not_know_tp]", "[scan_in]"), Shown.lines());

        server.command("quiet on");
        server.command("1104");
        assertTrue(Shown.until(5000, "[SystemErrDialog]"));
        // The error dialog replaces the tips dialog entirely. Once it is gone the list is empty,
        // so the tips do not come back.
        assertEquals(asList("[SystemErrDialog]", "[system_err]"), Shown.lines());
        server.command("quiet off");
        assertTrue(Shown.gone(5000, "[SystemErrDialog]"));
        assertEquals(asList(), Shown.lines());
    }
}
