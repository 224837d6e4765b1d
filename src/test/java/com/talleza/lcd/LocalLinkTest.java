/*
 * Tests BS mode's embedded UDP server with the model set to 3566X. boot starts
 * ParkingServer.bs(15799, 15800) and opens MainActivity; after that the app heartbeats to 15799,
 * answers discovery and shows the stalls of 0x9019 frames sent to 15800 or 15801. Each stall name
 * carries a test letter and the port, so a failed wait shows which port went unserved. tearDown
 * closes both servers and the held socket before Host.stop, since every test binds the same fixed
 * ports.
 */
package com.talleza.lcd;

import android.app.Dialog;
import android.app.smdt.SmdtManagerNew;
import android.content.Intent;

import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.dialog.SystemErrDialog;
import com.talleza.lcd.service.ServerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import standin.ParkingServer;
import standin.ParkingServer.Packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The embedded UDP server of BS (local) mode, discovery and the local heartbeat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class LocalLinkTest {
    private ParkingServer server;
    private ParkingServer second;
    /**
     * Held on 15801 before boot so that the app's own bind there fails.
     */
    private DatagramSocket taken;

    @Before
    public void setUp() {
        // Set in setUp, before any test boots the app, so discovery goes to the ParkingServer's
        // 15799 port.
        System.setProperty("lcd.discovery", "127.0.0.1:15799");
        ShadowBuild.setModel("3566X");
    }

    @After
    public void tearDown() {
        for (ParkingServer s : new ParkingServer[]{server, second}) {
            if (s != null) {
                s.close();
            }
        }
        if (taken != null) {
            taken.close();
        }
        Host.stop();
    }

    private void boot() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, MainActivity.class);
    }

    /** A server frame on the given port shows its stalls on the main screen. */
    private static void assertStallsShown(ParkingServer via, String stall) {
        assertTrue(via.command("9019 " + stall + "|"));
        // The stall name is also the assertion message, so a timeout names the stall that never
        // appeared.
        assertTrue(stall, Host.runUntil(3000, () -> Host.screen().contains(stall)));
    }

    private static boolean errDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof SystemErrDialog && d.isShowing();
    }

    @Test
    public void servesBothPortsHeartbeatsTheSenderAndAnswersDiscovery() throws Exception {
        boot();
        Packet beat = Host.await(server, 0x1100, 15000);
        assertNotNull("no local heartbeat at 15799", beat);
        assertEquals(0, beat.payload.length);
        assertArrayEquals(new byte[4], beat.token);
        assertTrue(beat.lengthOk);

        // The discovery reply is 63 bytes: a first byte, then the six MAC bytes at offsets 1 to 6
        // and twelve address bytes at 7 to 18, hence copyOfRange(7, 19).
        server.command("7001");
        Packet found = Host.await(server, 0x7001, 5000);
        assertNotNull("no discovery reply", found);
        assertTrue(found.lengthOk);
        assertEquals(63, found.payload.length);
        assertEquals(0x13, found.payload[0]);
        byte[] mac = {0x02, 0x11, 0x22, 0x33, 0x44, 0x55};
        assertArrayEquals(mac, Arrays.copyOfRange(found.payload, 1, 7));
        byte[] ip = {(byte) 192, (byte) 168, 1, 100, (byte) 255, (byte) 255, (byte) 255, 0, (byte) 192, (byte) 168, 1, 1};
        assertArrayEquals(SmdtManagerNew.getEth0().getIp(), ip, Arrays.copyOfRange(found.payload, 7, 19));

        assertStallsShown(server, "P15800");
        // A second server sends to 15801, the other port the app serves.
        second = ParkingServer.bs(0, 15801).start();
        assertStallsShown(second, "P15801");
    }

    @Test
    public void aStoppedServerServiceComesBackOnBothPorts() throws Exception {
        boot();
        // The service is stopped from outside. After 3 s it is running again, the toast is not the
        // init failure, and both ports still deliver.
        Host.app().stopService(new Intent(Host.app(), ServerService.class));
        Host.run(3000);
        assertNotNull(Host.service(ServerService.class));
        assertFalse("restart failed", Host.app().getString(R.string.init_ss_fail).equals(Host.toast()));
        assertStallsShown(server, "R15800");
        second = ParkingServer.bs(0, 15801).start();
        assertStallsShown(second, "R15801");
    }

    @Test
    public void aPortInUseShowsTheStartFailure() throws Exception {
        // Bound before boot, so 15801 is taken. Stopping the service makes its restart fail with
        // the error dialog and the init_ss_fail toast, yet 15800 still shows stalls.
        taken = new DatagramSocket(15801);
        boot();
        Host.app().stopService(new Intent(Host.app(), ServerService.class));
        assertTrue(Host.runUntil(3000, LocalLinkTest::errDialogShown));
        assertEquals(Host.app().getString(R.string.init_ss_fail), Host.toast());
        assertStallsShown(server, "S15800");
    }

    @Test
    public void aTipAfterAStrayByteInItsDatagramStillShows() throws Exception {
        boot();
        // A 0x3001 frame as the server sends it in BS mode, after one stray 0x00.
        byte[] frame = ParkingServer.frame(0x3001, 0, 0, 1, new byte[4], ParkingServer.payload("3001", "Stray byte first"), false);
        // The new array starts zeroed, so copying the frame from offset 1 leaves one 0x00 byte in
        // front of it.
        byte[] d = new byte[1 + frame.length];
        System.arraycopy(frame, 0, d, 1, frame.length);
        // Sent from an ephemeral socket straight to 15800, bypassing the ParkingServer.
        try (DatagramSocket s = new DatagramSocket()) {
            s.send(new DatagramPacket(d, d.length, InetAddress.getLoopbackAddress(), 15800));
        }
        assertTrue(Shown.until(5000, "Stray byte first"));
    }
}
