/*
 * Drives MainActivity at 1920x1080 through one long scenario against ParkingServer. Text commands
 * go out through server.command, and the screen is read back through Shown.lines(), the spoken
 * texts through Shown.spoken() and toasts through Host.toast(). Each step first waits on a Shown
 * or Host condition with a time limit, then compares the whole line list, so every assertion
 * depends on the state the earlier steps left. tearDown closes the server, if one was started, and
 * stops Host after every run.
 */
package com.talleza.lcd;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.model.entity.DetectionDeviceSave;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import standin.ParkingServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The 17-inch tips dialog: the pay guidance and its switch to the cash art when the note reader
 * passes its check (with the spoken cash hint), the next vehicle's prompt without the last QR,
 * empty text, a stall list, the server failing to start, and the show time of a text (one minute).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class Tips17Test {
    private ParkingServer server;

    @After
    public void tearDown() {
        // server is still null when the test fails before start returns, hence the check before
        // closing.
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    @Test
    public void payArtCashCheckEmptyTextStartFailureAndShowTime() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        Host.app();
        // The banknote setting is stored before Host.mainScreen, so it is already in place when
        // the screen starts.
        DBSharedPreferences.saveBanknotesSetting(new BanknotesSetting());
        Host.mainScreen(server, MainActivity.class);

        server.command("9000 1 3 0 30 Pay 5.00|x|x");
        assertTrue(Shown.until(5000, "Pay 5.00"));
        // Before the note reader reports, the pay art is the no-cash variant
        // webchat_alipay_scan_no; the event posted below must swap it for webchat_alipay_scan.
        assertEquals(asList("[TipsDialog]", "Pay 5.00", "[webchat_alipay_scan_no]"), Shown.lines());
        // The note reader's check passed, as BanknotesSerialPortService reports it.
        EventBus.getDefault().post(new DetectionDeviceSave(1, "/dev/ttyXRUSB3", System.currentTimeMillis() + 28800000, 1, 0));
        assertTrue(Shown.until(2000, "[webchat_alipay_scan]"));
        server.command("9001 120 PAY-17");
        assertTrue(Shown.until(5000, "[qr PAY-17]"));
        // The QR line sits between the pay text and the art, and the no-cash art is no longer
        // listed.
        assertEquals(asList("[TipsDialog]", "Pay 5.00", "[qr PAY-17]", "[webchat_alipay_scan]"), Shown.lines());
        // The cash hint is matched as a whole entry of the spoken list, voice name in parentheses
        // included, as the entries carry it.
        assertTrue(Host.runUntil(5000, () -> Shown.spoken().contains("本机支持现金收费 (zh-cn-xiaoyan)")));
        // The next vehicle's pay prompt shows no QR until its own arrives.
        server.command("9000 1 3 0 30 Pay 8.00|x|x");
        assertTrue(Shown.until(5000, "Pay 8.00"));
        // The line list is the assertion message, so a failure shows what was on screen.
        assertFalse(Shown.lines().toString(), Shown.lines().contains("[qr PAY-17]"));
        server.command("9001 120 PAY-18");
        assertTrue(Shown.until(5000, "[qr PAY-18]"));

        // Empty text closes the dialog.
        server.command("3001 |");
        assertTrue(Shown.gone(5000, "[TipsDialog]"));
        // Nothing is left, not even the dialog's marker line.
        assertEquals(asList(), Shown.lines());
        // and leaves the screen idle: a stall list shows.
        server.command("9019 A1|B2|");
        // The stall names are looked for in Host.screen(), not in Shown.lines().
        assertTrue(Host.runUntil(5000, () -> Host.screen().contains("B2")));

        // LocalBroadcastManager delivers only inside this process, to receivers registered with
        // it.
        LocalBroadcastManager.getInstance(Host.app()).sendBroadcast(new Intent("com.talleza.lcd.ss_receive_start_fail"));
        assertTrue(Shown.until(2000, "[SystemErrDialog]"));
        // Besides the error dialog, a toast carries the init_ss_fail string.
        assertEquals(Host.app().getString(R.string.init_ss_fail), Host.toast());
        // A raw 1100 from the server clears the error dialog here.
        server.command("raw 1100");
        assertTrue(Shown.gone(5000, "[SystemErrDialog]"));

        // A text stays one minute, then goes.
        server.command("3001 One minute");
        assertTrue(Shown.until(5000, "One minute"));
        // Time is taken once the text is seen, and integer division truncates. For example, gone
        // 61.8 s later gives 61, which passes. The 75-s wait runs past the 70-s bound, so a close
        // at 71 to 75 s is still seen and then fails on the range check rather than on the wait.
        long shown = System.currentTimeMillis();
        assertTrue(Shown.gone(75000, "One minute"));
        long seconds = (System.currentTimeMillis() - shown) / 1000;
        assertTrue("gone after " + seconds + " s", seconds >= 55 && seconds <= 70);
        assertEquals(asList(), Shown.lines());
    }
}
