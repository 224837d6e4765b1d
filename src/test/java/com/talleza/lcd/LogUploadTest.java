/*
 * Checks the app's dated log files, named id_yyyyMMdd.log in Inc.getLogDir. The first test boots
 * remote mode as LCD001 and has the server ask with 9012 for a day's upload to a FileServer,
 * reading the result lines the app writes into that same log. The second seeds the directory in BS
 * mode and calls LogService.handleLog directly instead of waiting for its daily run. FileServer
 * stores uploads under www/uploads by file name, which is what the checks list and read.
 */
package com.talleza.lcd;

import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.service.LogService;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.Inc;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TreeSet;

import standin.FileServer;
import standin.ParkingServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dated log files, their daily cleanup and upload, and the upload the server asks for. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class LogUploadTest {
    private ParkingServer server;
    private FileServer http;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        if (http != null) {
            http.close();
        }
        Host.stop();
    }

    /**
     * Today shifted by offset days in the default time zone, so day(-3) is three calendar days
     * back, formatted yyyyMMdd like the log names.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    private static String read(File f) {
        // IOException becomes unchecked so read can run inside the lambdas given to Host.runUntil.
        try {
            return new String(Files.readAllBytes(f.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    @Test
    public void theServerGetsTheAskedDaysLogAtItsUrl() throws Exception {
        File www = Files.createTempDirectory("www").toFile();
        // The FileServer's port comes back from http.port() and goes into the 9012 URL.
        http = new FileServer(0, www).start();
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 2);
        Host.launch();
        // The token request 0x0001 shows the app is up before the boot config is sent.
        Host.await(server, 0x0001, 20000);
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(40000, () -> Host.top() instanceof MainActivity));
        File log = new File(Inc.getLogDir(), "LCD001_" + day(0) + ".log");
        assertTrue(read(log).contains("onCreate"));

        server.command("9012 today http://127.0.0.1:" + http.port() + "/lcd/log");
        File up = new File(www, "uploads/" + log.getName());
        // The app writes the upload result into the log file itself, so the wait reads that file
        // for up to 15 s.
        assertTrue(Host.runUntil(15000, () -> read(log).contains(log.getName() + "：上传成功")));
        byte[] sent = Files.readAllBytes(up.toPath());
        // The log keeps growing after the upload, so only the uploaded copy's length of the
        // current file, its prefix, must match.
        assertArrayEquals(sent, Arrays.copyOf(Files.readAllBytes(log.toPath()), sent.length));
        assertFalse(MyConstants.Build.isUploadLogIng);

        // A day with no log file: nothing is sent. A server that cannot be reached: a failure, the
        // flag cleared.
        server.command("9012 100 http://127.0.0.1:" + http.port() + "/lcd/log");
        // Port 1 on loopback takes no connection, so this upload fails and the failure line is
        // logged.
        server.command("9012 today http://127.0.0.1:1/lcd/log");
        assertTrue(Host.runUntil(15000, () -> read(log).contains(log.getName() + "上传失败")));
        // Still one upload: neither the missing day nor the failed send stored anything.
        assertEquals(1, new File(www, "uploads").list().length);
        assertFalse(MyConstants.Build.isUploadLogIng);
    }

    @Test
    public void theDailyTaskDeletesLogsOlderThanTheLogDaysAndUploadsTheRestToTheServerUrl() throws Exception {
        File www = Files.createTempDirectory("www").toFile();
        http = new FileServer(15980, www).start();
        Host.app();
        DeviceSetting bs = new DeviceSetting();
        bs.setId("");
        bs.setXintiao(2);
        bs.setLogTime(3);
        DBSharedPreferences.saveDeviceSetting(bs);
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, MainActivity.class);

        File dir = new File(Inc.getLogDir());
        // With logTime 3, day(-3) stays while day(-4) and day(-30) go. other.log and _notadate.log
        // carry no date to judge, so they stay. The today file is the one the app writes itself.
        String[] kept = {"_" + day(0) + ".log", "_" + day(-3) + ".log", "other.log", "_notadate.log"};
        for (String name : new String[]{"_" + day(-3) + ".log", "_" + day(-4) + ".log", "_" + day(-30) + ".log",
                "other.log", "_notadate.log"}) {
            Files.write(new File(dir, name).toPath(), name.getBytes("UTF-8"));
        }
        Host.service(LogService.class).handleLog();
        assertEquals(new TreeSet<>(Arrays.asList(kept)), new TreeSet<>(Arrays.asList(dir.list())));
        File up = new File(www, "uploads");
        // Uploads go to the 15980 URL; the wait ends once as many files have arrived as are kept.
        assertTrue(Host.runUntil(15000, () -> up.list() != null && up.list().length == kept.length));
        assertEquals(new TreeSet<>(Arrays.asList(kept)), new TreeSet<>(Arrays.asList(up.list())));
        // Each seeded file holds its own name, so other.log arriving with that text proves its
        // content was sent intact.
        assertEquals("other.log", read(new File(up, "other.log")));
    }
}
