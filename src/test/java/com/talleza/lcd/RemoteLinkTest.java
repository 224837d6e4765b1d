/*
 * Boots remote mode through AppStart.remoteMode (id LCD042, heartbeat 2 s) against
 * ParkingServer.remote on the port it reports, then watches what the app sends: the 0x0001 token
 * request, 0x1100 heartbeats and the acks of server frames. The 9003 boot config opens the main
 * screen for the configured size: Inch7Activity at 1024x600 and Inch32Activity at 1080x1920. Text
 * commands steer the server: "quiet" stops its answers, "state68" answers with that state, "again"
 * repeats the last frame and "raw" sends a bare command. "1104" reports the link lost, which shows
 * as a dialog on the 7-inch screen and a fragment on the 32-inch one.
 */
package com.talleza.lcd;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.talleza.lcd.activity.Inch32Activity;
import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.dialog.SystemErrDialog;
import com.talleza.lcd.fragment.SystemErrFragment;
import com.talleza.lcd.service.RequestTokenService;
import com.talleza.lcd.service.RequestXinTiaoService;
import com.talleza.lcd.service.ResultTokenService;
import com.talleza.lcd.service.XinTiaoService;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.ParkingServer;
import standin.ParkingServer.Packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The link to the parking server in remote mode (token, heartbeat, acks, link lost). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class RemoteLinkTest {
    /**
     * The main screen opens only after this config, so boot and the first test both wait for it.
     */
    private static final String BOOT_CONFIG = "9003 0 S1 9600 0 http://127.0.0.1:15980";
    private ParkingServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    /** Boots remote mode (id LCD042, heartbeat every 2 s) to the main screen of the test's size. */
    private void boot(Class<?> main) throws Exception {
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD042", "127.0.0.1", server.port(), 2);
        Host.launch();
        assertNotNull(Host.await(server, 0x1100, 20000));
        server.command(BOOT_CONFIG);
        assertTrue(Host.runUntil(30000, () -> main.isInstance(Host.top())));
        // Drops the boot traffic, so later waits see only what follows.
        server.clear();
    }

    private static boolean errDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SystemErrDialog && d.isShowing();
    }

    private static boolean errFragmentShown() {
        // Casts the top activity to AppCompatActivity, as the 32-inch screen it is used with is.
        for (Fragment f : ((AppCompatActivity) Host.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof SystemErrFragment) {
                return true;
            }
        }
        return false;
    }

    /** The ack of a server frame: header only, flag 2, its command, sequence and token echoed. */
    private static void assertAck(Packet ack, int cmd, int seq, byte[] token) {
        assertNotNull("no ack of 0x" + Integer.toHexString(cmd), ack);
        assertEquals(2, ack.flag);
        assertEquals(0, ack.state);
        assertEquals(seq, ack.seq);
        assertEquals(0, ack.payload.length);
        assertArrayEquals(token, ack.token);
        assertTrue(ack.lengthOk && ack.crcOk);
    }

    @Test
    public void takesATokenHeartbeatsAcksAndShowsTheLinkLostOnThe7InchScreen() throws Exception {
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD042", "127.0.0.1", server.port(), 2);
        Host.launch();
        Packet token = Host.await(server, 0x0001, 20000);
        assertNotNull(token);
        assertEquals("LCD042", token.text());
        assertArrayEquals(new byte[4], token.token);
        assertTrue(token.lengthOk && token.crcOk);
        Packet beat = Host.await(server, 0x1100, 10000);
        assertNotNull(beat);
        // Timed in wall-clock ms from the first heartbeat's arrival. With a 2 s setting, 1.3 to
        // 3.5 s leaves room for scheduling slack.
        long first = System.currentTimeMillis();
        assertEquals("LCD042", beat.text());
        // The heartbeat's token differs from the request's, so a token was obtained in between;
        // the acks below must echo it.
        assertFalse(Arrays.equals(new byte[4], beat.token));
        assertTrue(beat.lengthOk && beat.crcOk);
        assertNotNull(Host.await(server, 0x1100, 10000));
        long gap = System.currentTimeMillis() - first;
        assertTrue("heartbeat gap " + gap, gap > 1300 && gap < 3500);
        server.command(BOOT_CONFIG);
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof Inch7Activity));

        server.command("9019 A1|B2|");
        // The server numbers its frames: the boot config was 1, this stall frame is 2 and the
        // link-lost frame is 3.
        assertAck(Host.await(server, 0x9019, 5000), 0x9019, 2, beat.token);
        assertTrue(Host.runUntil(3000, () -> Host.screen().contains("B2")));
        // "again" resends the last frame with the same sequence 2; after 2 s no second ack has
        // come.
        server.command("again");
        Host.run(2000);
        assertNull("a repeated packet is acked again", server.await(0x9019, 0));

        server.command("1104");
        assertAck(Host.await(server, 0x1104, 5000), 0x1104, 3, beat.token);
        // The link-lost dialog appears and then closes by itself within 5 s.
        assertTrue(Host.runUntil(3000, RemoteLinkTest::errDialogShown));
        assertTrue(Host.runUntil(5000, () -> !errDialogShown()));
    }

    @Test
    public void threeUnansweredHeartbeatsOrState68AskForANewToken() throws Exception {
        boot(Inch7Activity.class);
        // The server stops answering. await with -1 takes any next packet, so the loop counts
        // heartbeats until the first other command, which must be the token request.
        server.command("quiet on");
        server.clear();
        int beats = 0;
        Packet p;
        while ((p = Host.await(server, -1, 5000)) != null && p.cmd == 0x1100) {
            beats++;
        }
        assertNotNull(p);
        assertEquals(0x0001, p.cmd);
        assertTrue("token after " + beats + " heartbeats", beats == 2 || beats == 3);
        server.command("quiet off");
        assertNotNull(Host.await(server, 0x1100, 15000));

        // Heartbeats are now answered with state 68, and the packet after the next heartbeat is a
        // token request.
        server.command("state68 on");
        server.clear();
        Packet beat = Host.await(server, 0x1100, 5000);
        assertNotNull(beat);
        Packet next = Host.await(server, -1, 5000);
        assertNotNull(next);
        assertEquals(0x0001, next.cmd);
        server.command("state68 off");
        // Token loops started in the last rounds end within their 10 s wait.
        Host.run(12000);
        // Clearing and running 5 s more must show heartbeats but no token request, so no loop
        // keeps asking.
        server.clear();
        Host.run(5000);
        assertNotNull(server.await(0x1100, 0));
        assertNull(server.await(0x0001, 0));
    }

    @Test
    public void framesAreUnescapedByTheirLengthAndOnlyCommandsAbove0x1000Count() throws Exception {
        boot(Inch7Activity.class);
        server.clear();
        // Baud rate 0xF5FA: both bytes go escaped, the frame is two bytes longer than its length.
        server.command("9003 0 S1 62970 0 http://127.0.0.1:15980");
        // The ack shows the frame was read whole, and the stored baud rate proves both escaped
        // bytes came back as 0xF5 and 0xFA.
        assertNotNull(Host.await(server, 0x9003, 5000));
        assertEquals(62970, DBSharedPreferences.getSysConfig().getBaudRate1());
        // A command below 0x1000 goes first and gets no ack; it is checked only after the later
        // 0x9999 ack has arrived.
        server.command("raw 0100");
        server.command("raw 9999");
        assertNotNull("an unknown command is acked", Host.await(server, 0x9999, 5000));
        assertNull(server.await(0x0100, 0));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void the32InchChainTakesANewTokenAndHeartbeatsAgain() throws Exception {
        boot(Inch32Activity.class);
        // The 32-inch screen runs the link as separate services: XinTiaoService for heartbeats,
        // with RequestTokenService and ResultTokenService for a token round.
        assertTrue(Host.runUntil(10000, () -> Host.service(XinTiaoService.class) != null));
        server.command("quiet on");
        assertNotNull(Host.await(server, 0x0001, 15000));
        // While the server stays silent, the token request goes out and RequestTokenService is
        // running.
        assertNotNull(Host.service(RequestTokenService.class));
        server.command("quiet off");
        // Once answers return, both token services stop and XinTiaoService runs again, without
        // RequestXinTiaoService.
        assertTrue(Host.runUntil(20000, () -> Host.service(RequestTokenService.class) == null
                && Host.service(ResultTokenService.class) == null));
        assertNotNull(Host.service(XinTiaoService.class));
        assertNull(Host.service(RequestXinTiaoService.class));
        server.clear();
        // Twelve seconds with heartbeats but no new token request show the chain has settled.
        Host.run(12000);
        assertNull("token asked again", server.await(0x0001, 0));
        Packet beat = server.await(0x1100, 0);
        assertNotNull(beat);
        // Each stall frame must be acked within 3 s, one after another.
        for (String stalls : new String[]{"9019 A1|", "9019 B2|", "9019 C3|"}) {
            server.command(stalls);
            assertNotNull(stalls, Host.await(server, 0x9019, 3000));
        }
        server.command("1104");
        // On this screen the link loss shows as a SystemErrFragment rather than a dialog, and it
        // too goes away within 5 s.
        assertTrue(Host.runUntil(3000, RemoteLinkTest::errFragmentShown));
        assertTrue(Host.runUntil(5000, () -> !errFragmentShown()));
    }
}
