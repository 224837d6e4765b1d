package com.talleza.lcd;

import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.service.SerialPortService;
import com.talleza.lcd.service.SerialService3566X;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The QR scanner's bytes on the port that 0x9003 enables go to the server as 0x9004. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class ScannerTest {
    /** Longer than 8 characters, so the app opens it as it is (a file plays the scanner). */
    private static final String PORT = "target/qr0";
    /**
     * A relative path, so it resolves against the working directory of the test run.
     */
    private final File port = new File(PORT);
    private ParkingServer server;

    @Before
    public void setUp() throws IOException {
        port.delete();
        // createNewFile returns false if the file still exists, so the assertion also proves that
        // the delete worked and the file starts empty.
        assertTrue(port.createNewFile());
    }

    @After
    public void tearDown() {
        DeviceRun.stop(server);
        port.delete();
    }

    private void scan(String code) throws IOException {
        // Opened for append, so the file grows like a stream and earlier scans are never
        // overwritten.
        try (FileOutputStream out = new FileOutputStream(port, true)) {
            out.write(code.getBytes(StandardCharsets.US_ASCII));
        }
    }

    /** The scan in a 0x9004 payload: a 0 byte, then the bytes read. */
    private static String code(ParkingServer.Packet p) {
        // A timed-out await returns null, so this fails cleanly here instead of with a
        // NullPointerException on payload.
        assertNotNull(p);
        assertEquals(0, p.payload[0]);
        return new String(Arrays.copyOfRange(p.payload, 1, p.payload.length), StandardCharsets.US_ASCII);
    }

    private void enableScanner(Class<?> service) {
        // The second word of 9003 turns serial port 1 on, as ServerSettingsTest reads back, and
        // here PORT is named as that port.
        server.command("9003 1 " + PORT + " 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(10000, () -> Host.service(service.asSubclass(android.app.Service.class)) != null));
        // The extra 500 ms lets the service open the file before the first scan is written.
        Host.run(500);
    }

    @Test
    public void scansOnThePortThat9003EnablesAreSentAs9004() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, Inch7Activity.class);
        enableScanner(SerialPortService.class);
        scan("P2024A00017");
        assertEquals("P2024A00017", code(Host.await(server, 0x9004, 5000)));
        // The second packet holds only the second code, and URL punctuation passes through
        // unchanged.
        scan("https://pay.example/q?o=88");
        assertEquals("https://pay.example/q?o=88", code(Host.await(server, 0x9004, 5000)));
    }

    @Test
    public void inRemoteModeAShortReadWaitsForTheRestAndTheDeviceIdIsAppended() throws Exception {
        server = ParkingServer.remote(0).start();
        DeviceRun.setting("LCD001", server.port(), false);
        Host.mainScreen(server, Inch7Activity.class);
        enableScanner(SerialPortService.class);
        scan("1234");
        // Four bytes alone give no 0x9004 packet for 1.5 s.
        assertNull(Host.await(server, 0x9004, 1500));
        scan("567890AB");
        ParkingServer.Packet p = Host.await(server, 0x9004, 5000);
        // The 4-byte and 8-byte reads join into one 12-character code, with "|LCD001" added after
        // it.
        assertEquals("1234567890AB|LCD001", code(p));
        assertTrue(p.lengthOk && p.crcOk);
    }

    @Test
    public void a3566XBoardReadsThePortThroughTheBoardUart() throws Exception {
        // The model string alone makes the app pick SerialService3566X, as the next asserts show.
        ShadowBuild.setModel("3566X");
        server = ParkingServer.remote(0).start();
        DeviceRun.setting("LCD001", server.port(), false);
        Host.mainScreen(server, Inch7Activity.class);
        enableScanner(SerialService3566X.class);
        assertNull(Host.service(SerialPortService.class));
        scan("X3566CODE77");
        ParkingServer.Packet p = Host.await(server, 0x9004, 5000);
        assertEquals("X3566CODE77|LCD001", code(p));
        assertTrue(p.lengthOk && p.crcOk);
    }
}
