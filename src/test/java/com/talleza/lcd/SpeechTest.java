/*
 * Opens the 7-inch main screen against a BS-mode ParkingServer, sends two speech commands and
 * checks the texts the latest TextToSpeech engine was given, in order, with the voice it uses when
 * no voice was stored.
 */
package com.talleza.lcd;

import com.talleza.lcd.activity.Inch7Activity;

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

/** 0x9006 and 0x9024 spoken by SpeechService through TextToSpeech, in the default (female) voice. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class SpeechTest {
    private ParkingServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    @Test
    public void serverTextsAreSpoken() throws Exception {
        // tearDown closes this server and stops the host, so the next test starts without them.
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, Inch7Activity.class);
        server.command("9006 欢迎光临");
        // The leading field 2 is not spoken; only the words after it are said.
        server.command("9024 2 请缴费 5 元");
        // Waits up to 5 s for both texts, since each command is spoken asynchronously after it
        // arrives.
        assertTrue(Host.runUntil(5000, () -> Shown.spoken().size() == 2));
        assertEquals(asList("欢迎光临 (zh-cn-xiaoyan)", "请缴费 5 元 (zh-cn-xiaoyan)"), Shown.spoken());
    }
}
