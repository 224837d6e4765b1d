/*
 * Runs the video intercom against a ParkingServer. setUp puts GPIO 3 at its released level on both
 * SmdtManager and SmdtManagerNew and lets the shadow media player accept any source. start saves
 * an enabled VideoIntercomSetting and opens Inch7Activity, and press holds the key for a span of
 * host time. The helpers then poll MyApplication.videoIntercomState (0 idle, 2 while a 0x9021
 * request waits, 1 once an invite is answered), the text spoken by the last TextToSpeech and the
 * activity's media player. A test must assign server before calling start, because Host.mainScreen
 * takes it.
 */
package com.talleza.lcd;

import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtManagerNew;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.model.entity.VideoIntercomSetting;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video intercom. The call key is GPIO 3 (pressed reads 1 on A40I, 0 on 3566X), sampled
 * once a second; a hold of five samples or more is a long press.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class IntercomTest {
    /**
     * The hint spoken when a call request goes out; the timeout test counts its repeats with
     * Collections.frequency.
     */
    private static final String WAITING = "正在呼叫中心,请稍后";
    private ParkingServer server;

    @Before
    public void setUp() {
        // Released levels: SmdtManager reads 0 and SmdtManagerNew reads 1. Both are static, so
        // every test starts from here.
        SmdtManager.setPin(3, 0);
        SmdtManagerNew.setPin(3, 1);
        // The host's media player plays any source: the tone is a source it knows.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        DeviceRun.stop(server);
        // Running setUp again puts the static pins and the media info provider back for the next
        // test, even when a test stopped in the middle of a press.
        setUp();
    }

    /** The intercom on (GPIO 3, Zego call type) with the call request given up after outTime s; then the start. */
    private void start(int outTime) {
        Host.app();
        VideoIntercomSetting setting = new VideoIntercomSetting(outTime, 0, 3);
        // Without setOpen(true) the app still takes in an invite but keeps the state at 0, as the
        // intercom-off test shows.
        setting.setOpen(true);
        DBSharedPreferences.saveVideoIntercomSetting(setting);
        Host.mainScreen(server, Inch7Activity.class);
        // The host's speech engine reports itself ready, as the device's does.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /**
     * The key is sampled once a second. So 1500 ms covers one or two samples, a short press, while
     * 6500 ms covers six or seven, past the five-sample long press.
     */
    private static void press(long ms) {
        boolean x3566 = "3566X".equals(Build.MODEL);
        SmdtManager.setPin(3, 1);
        // Pressed reads 0 on 3566X and 1 elsewhere, so SmdtManagerNew drops to 0 only on that
        // model, while SmdtManager always goes to 1.
        SmdtManagerNew.setPin(3, x3566 ? 0 : 1);
        Host.run(ms);
        SmdtManager.setPin(3, 0);
        SmdtManagerNew.setPin(3, 1);
    }

    private static boolean state(int state) {
        // Polls for up to 3000 ms and returns false on timeout, so assertTrue(state(n)) fails
        // instead of hanging.
        return Host.runUntil(3000, () -> MyApplication.videoIntercomState == state);
    }

    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    private static boolean spoke(String text) {
        return Host.runUntil(3000, () -> spoken().contains(text));
    }

    /** Whether the hang-up tone (raw/phone_end) plays; it is paused so that the next one shows. */
    private static boolean tone() {
        return Host.runUntil(3000, () -> {
            try {
                // The player is a private field of the top activity. A missing field turns into an
                // AssertionError, so the check fails rather than passing quietly.
                Field f = Inch7Activity.class.getDeclaredField("mediaPlayer");
                f.setAccessible(true);
                MediaPlayer player = (MediaPlayer) f.get(Host.top());
                boolean on = shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
                if (on) {
                    // Pausing takes the state off STARTED, so a later tone() in the same test
                    // passes only when the tone starts again.
                    player.pause();
                }
                return on;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static void idle(Duration d) {
        // Moves the main looper clock forward by d, running the tasks due within it; this is how
        // minutes of call time pass in one step.
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The reply to a call command: result 0, its length field right. */
    private void answered(int cmd) {
        // Waits up to 5 s for the device's packet with this command; its first payload byte is the
        // result, 0 for accepted.
        ParkingServer.Packet reply = DeviceRun.sent(server, cmd, 5000);
        assertNotNull(reply);
        assertEquals(0, reply.payload[0]);
        assertTrue(reply.lengthOk && reply.crcOk);
        assertTrue(state(1));
    }

    @Test
    public void theKeyAsksForACallAZegoCallIsAnsweredAndALongPressHangsUp() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        DeviceRun.setting("", 0, false);
        start(300);
        press(1500);
        assertNotNull(DeviceRun.sent(server, 0x9021, 5000));
        assertTrue(state(2));
        assertTrue(spoke(WAITING));
        server.command("9022 guard01 room01");
        answered(0x9022);
        // A long press during a call sends 0x9023 with result 0, returns to idle and plays the
        // hang-up tone.
        press(6500);
        assertEquals(0, DeviceRun.sent(server, 0x9023, 5000).payload[0]);
        assertTrue(state(0));
        assertTrue(tone());
    }

    @Test
    public void anInviteWithTheIntercomOffStartsNoCallAndTheStateStaysIdle() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        DeviceRun.setting("", 0, false);
        Host.app();
        DBSharedPreferences.saveVideoIntercomSetting(new VideoIntercomSetting(300, 0, 3));
        Inch7Activity main = Host.mainScreen(server, Inch7Activity.class);
        server.command("9022 guard09 room09");
        // The userID update shows the invite reached the app. The second of running afterwards
        // gives any call screen time to appear before the checks.
        assertTrue(Host.runUntil(5000, () -> "guard09".equals(MyApplication.userID)));
        Host.run(1000);
        assertEquals(0, MyApplication.videoIntercomState);
        assertTrue(Host.top() == main && !main.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void anAliRtcCallOnA3566XBoardEndsBy9023OrWhenTheLinkIsLost() throws Exception {
        ShadowBuild.setModel("3566X");
        server = ParkingServer.remote(0).start();
        DeviceRun.setting("LCD001", server.port(), false);
        start(300);
        press(1500);
        assertTrue(DeviceRun.sent(server, 0x9021, 5000).crcOk);
        server.command("9026 room26 guard26 tok0123 app01 1700000000");
        answered(0x9026);
        // A text command during the call is not spoken, checked after 1.5 s.
        server.command("9006 pay at the exit");
        Host.run(1500);
        assertFalse(spoken().contains("pay at the exit"));
        server.command("9023");
        assertTrue(state(0));
        assertTrue(tone());
        // When the server hangs up, the device sends no 0x9023 of its own within a second.
        assertNull(DeviceRun.sent(server, 0x9023, 1000));
        server.command("9026 room27 guard26 tok0123 app01 1700000000");
        answered(0x9026);
        // A link-lost command during a call ends it and speaks the disconnect notice.
        server.command("1104");
        assertTrue(state(0));
        assertTrue(spoke("对讲已断开，请重新呼叫"));
    }

    @Test
    public void aCallRequestWaitsOutTimeWhateverTheRequestBeforeIt() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        DeviceRun.setting("", 0, false);
        start(30);
        press(1500);
        assertNotNull(DeviceRun.sent(server, 0x9021, 5000));
        // Half of the 30 s outTime passes on the first request before the invite answers it.
        idle(Duration.ofSeconds(15));
        server.command("9022 guard01 room01");
        answered(0x9022);
        server.command("9023");
        assertTrue(state(0));
        assertTrue(tone());
        // A long press while idle also sends a request.
        press(6500);
        assertNotNull(DeviceRun.sent(server, 0x9021, 5000));
        int hints = Collections.frequency(spoken(), WAITING);
        press(1500);
        // A second short press while the request waits sends no new 0x9021.
        assertNull(DeviceRun.sent(server, 0x9021, 1500));
        idle(Duration.ofSeconds(20));
        // About 20 s into a 30 s outTime the request still waits. Ten seconds later the full
        // outTime has passed, so the request is given up with the timeout message.
        assertTrue(state(2));
        assertEquals(hints + 2, Collections.frequency(spoken(), WAITING));
        idle(Duration.ofSeconds(10));
        assertTrue(state(0));
        assertTrue(spoke("呼叫超时，已挂断"));
        Host.run(3000); // a short press counts 3 s after the last one, in the board's time
        press(1500);
        assertTrue(state(2));
        // A long press also withdraws a waiting request, with the hang-up tone.
        press(6500);
        assertTrue(state(0));
        assertTrue(tone());
    }

    @Test
    public void aSecondInviteKeepsTheCallTheKeyHangsUpAndACallEndsAfter15Minutes() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        DeviceRun.setting("", 0, false);
        start(300);
        press(1500);
        assertNotNull(DeviceRun.sent(server, 0x9021, 5000));
        server.command("9022 guard01 room01");
        answered(0x9022);
        // An invite during a call is answered with result 0, and the call goes on in state 1.
        server.command("9022 guard02 room02");
        answered(0x9022);
        Host.run(2000);
        // Here a short press during a call hangs up, sending 0x9023 and speaking the hang-up
        // notice.
        press(1500);
        assertEquals(0, DeviceRun.sent(server, 0x9023, 5000).payload[0]);
        assertTrue(spoke("呼叫已挂断"));
        // While idle, an invite is answered directly, without a key press or request.
        server.command("9022 guard01 room03");
        answered(0x9022);
        // At 14 minutes the call is still on. One more minute reaches the 15-minute limit, where
        // the device sends 0x9023 itself and speaks the time-limit notice.
        idle(Duration.ofMinutes(14));
        assertTrue(state(1));
        idle(Duration.ofMinutes(1));
        assertEquals(0, DeviceRun.sent(server, 0x9023, 5000).payload[0]);
        assertTrue(state(0));
        assertTrue(spoke("单次通话时限已到，已挂断，可按键重新呼叫"));
    }
}
