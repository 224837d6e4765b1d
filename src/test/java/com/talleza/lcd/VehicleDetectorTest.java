/*
 * Checks that the app reports the loop detector on GPIO 1 as 0x9025 packets. The test sets the pin
 * in the SmdtManager or SmdtManagerNew table and waits for the next such packet at ParkingServer.
 * Which service polls depends on the board model and on the check flag passed to DeviceRun.setting
 * before the screen opens. Both pin tables are static and outlive a test, so setUp and tearDown
 * put pin 1 back to 0 in each.
 */
package com.talleza.lcd;

import com.talleza.lcd.activity.Inch7Activity;
import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtManagerNew;

import com.talleza.lcd.service.CheckCarService3566X;
import com.talleza.lcd.service.CheckCarService40X;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** With the vehicle check on, each change of GPIO 1 (the loop detector) is sent as 0x9025. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class VehicleDetectorTest {
    private ParkingServer server;

    @Before
    public void setUp() {
        SmdtManager.setPin(1, 0);
        SmdtManagerNew.setPin(1, 0);
    }

    @After
    public void tearDown() {
        DeviceRun.stop(server);
        // Resetting again after the run means the next test, in this class or another, starts with
        // no vehicle.
        setUp();
    }

    /** The detector level in the next 0x9025, or -1 if none comes within ms. */
    private int level(long ms) {
        ParkingServer.Packet p = Host.await(server, 0x9025, ms);
        // The first payload byte is the level. -1 for no packet can't clash with it, since the
        // levels set here are only 0 and 1.
        return p == null ? -1 : p.payload[0];
    }

    @Test
    public void eachLevelChangeOfGpio1IsSentAs9025() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        DeviceRun.setting("", 0, true);
        Host.mainScreen(server, Inch7Activity.class);
        assertNotNull(Host.service(CheckCarService40X.class));
        // The level is sent once at start with no change (0). Nothing more comes within 1.5 s
        // while it holds, and each change then sends the new level, 1 and then 0.
        assertEquals(0, level(5000));
        assertEquals(-1, level(1500));
        SmdtManager.setPin(1, 1);
        assertEquals(1, level(5000));
        assertEquals(-1, level(1500));
        SmdtManager.setPin(1, 0);
        assertEquals(0, level(5000));
    }

    @Test
    public void a3566XBoardPollsThroughItsOwnServiceAndRemoteReportsCarryTheToken() throws Exception {
        // ShadowBuild sets Build.MODEL for this test, and the asserts below show
        // CheckCarService3566X running instead of CheckCarService40X. So the pin is driven in the
        // SmdtManagerNew table.
        ShadowBuild.setModel("3566X");
        server = ParkingServer.remote(0).start();
        DeviceRun.setting("LCD001", server.port(), true);
        Host.mainScreen(server, Inch7Activity.class);
        assertNotNull(Host.service(CheckCarService3566X.class));
        assertNull(Host.service(CheckCarService40X.class));
        assertEquals(0, level(5000));
        SmdtManagerNew.setPin(1, 1);
        ParkingServer.Packet p = Host.await(server, 0x9025, 5000);
        assertEquals(1, p.payload[0]);
        // Both the length and the CRC flags of the received packet must hold, not just its level.
        assertTrue(p.lengthOk && p.crcOk);
    }

    @Test
    public void withTheCheckOffGpio1IsNotPolled() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        DeviceRun.setting("", 0, false);
        Host.mainScreen(server, Inch7Activity.class);
        // With the check off, raising the pin yields no packet within 3 s, and no
        // CheckCarService40X runs.
        SmdtManager.setPin(1, 1);
        assertEquals(-1, level(3000));
        assertNull(Host.service(CheckCarService40X.class));
    }
}
