/*
 * Launches the app in remote mode against a ParkingServer with both cash and coin enabled, then
 * collects the 0x9017 packets of the boot self-check and checks the device path each one names. It
 * then acks each key and waits for its row to go. DataModel is read directly to see whether a row
 * still exists, and tearDown closes the server and stops the host after every test.
 */
package com.talleza.lcd;

import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.service.PrintSerialPortService;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowService;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import standin.ParkingServer;
import standin.ParkingServer.Packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Device-state rows reported 0x9017, each deleted by the server's 0x9017 ack. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi", shadows = DeviceStateTest.NoPrinterLibrary.class,
        instrumentedPackages = "com.talleza.lcd.service.PrintSerialPortService")
public class DeviceStateTest {
    private ParkingServer server;

    /** The printer SDK's native library is not on this host: PrintSerialPortService loads without it. */
    @Implements(PrintSerialPortService.class)
    public static class NoPrinterLibrary extends ShadowService {
        /**
         * An empty static initializer runs in place of the class's own, so loading the class never
         * reaches the native library.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    /**
     * Null once the row with this key has been deleted.
     */
    private static Object row(long key) {
        return DataModel.request("com.talleza.lcd.model.DetectionDeviceSaveModel").findById(key);
    }

    @Test
    public void bootRecordsOfTheCashDevicesAreReportedAndDeletedByTheAck() throws Exception {
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD042", "127.0.0.1", server.port(), 2);
        BanknotesSetting cash = new BanknotesSetting();
        cash.setCash(true);
        cash.setCoin(true);
        DBSharedPreferences.saveBanknotesSetting(cash);
        Host.launch();
        // No command is sent until the terminal's first 0x1100 packet, up to 20 s after launch.
        assertNotNull(Host.await(server, 0x1100, 20000));
        server.command("9003 0 S1 9600 0 http://127.0.0.1:15980");
        server.command("quiet on");

        // The boot self-check's records (event 3): note reader (type 1) and coin unit (type 3).
        Map<Integer, Packet> boot = new HashMap<>();
        // Keyed by payload[0], so a repeated type replaces the earlier packet; the wait ends at
        // two distinct types.
        assertTrue(Host.runUntil(20000, () -> {
            Packet p = server.await(0x9017, 0);
            // The layout read below is: type at 0, a 14-byte GBK path at 1, the event at 21 and an
            // 8-byte key at 23, so 23 + 8 = 31 bytes.
            if (p != null && p.payload.length == 31 && p.payload[21] == 3) {
                boot.put((int) p.payload[0], p);
            }
            return boot.size() == 2;
        }));
        assertEquals("/dev/ttyXRUSB3", new String(boot.get(1).payload, 1, 14, "GBK"));
        assertEquals("/dev/ttyXRUSB0", new String(boot.get(3).payload, 1, 14, "GBK"));
        server.command("quiet off");
        for (Packet p : boot.values()) {
            // ByteBuffer reads big-endian by default, so payload bytes 23 to 30 form the key, most
            // significant byte first.
            long key = ByteBuffer.wrap(p.payload, 23, 8).getLong();
            assertNotNull("no row " + key, row(key));
            server.command("9017 " + key);
            assertTrue("row " + key + " kept", Host.runUntil(3000, () -> row(key) == null));
        }
    }
}
