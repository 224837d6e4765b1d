package com.talleza.lcd;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.smdt.NetworkInfoData;
import android.app.smdt.SmdtManagerNew;
import android.content.Intent;

import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.broadcast.RestartAppReceiver;
import com.talleza.lcd.model.SysConfig;
import com.talleza.lcd.model.entity.Info9020;
import com.talleza.lcd.service.SerialService3566X;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Random;

import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server settings and controls (0x9003, 0x3002, 0x9020, 0x1210, 0x2001) on the 7-inch screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class ServerSettingsTest {
    private ParkingServer server;

    @Before
    public void setUp() throws Exception {
        // The 3566X board's API gives eth0 here; the discovery reply reaches the stand-in.
        ShadowBuild.setModel("3566X");
        System.setProperty("lcd.discovery", "127.0.0.1:15799");
        // This starting address is what the second test expects to remain after a 1210 for another
        // MAC.
        SmdtManagerNew.setEth0(new NetworkInfoData("192.168.1.100", "255.255.255.0", "192.168.1.1", "192.168.1.1", "8.8.8.8"));
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, Inch7Activity.class);
    }

    @After
    public void tearDown() {
        server.close();
        Host.stop();
    }

    /** When the daily restart alarm (RestartAppReceiver) goes off, or -1. */
    private static long restartAlarm() {
        // Skips alarms with no operation or a canceled one, and the last match wins; -1 when none
        // match makes the next() comparisons fail.
        long at = -1;
        AlarmManager am = Host.app().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms()) {
            PendingIntent pi = a.operation;
            Intent i = pi == null || shadowOf(pi).isCanceled() ? null : shadowOf(pi).getSavedIntent();
            if (i != null && i.getComponent() != null
                    && RestartAppReceiver.class.getName().equals(i.getComponent().getClassName())) {
                at = a.triggerAtTime;
            }
        }
        return at;
    }

    /** The next h:m from now, to the minute. */
    private static long next(int h, int m) {
        // Works in whole minutes: the target moves to tomorrow only once its full minute has
        // passed (target + 60000 <= now).
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Example: at 03:15:30 a 03:15 target plus 60 s is 03:16:00, still ahead, so it stays
        // today; at 03:16:00 it rolls to tomorrow.
        if (c.getTimeInMillis() + 60000 <= now) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return c.getTimeInMillis() / 60000;
    }

    private static File suLog() {
        // SU_LOG wins; otherwise TMPDIR, or /tmp when that is unset or empty, with lcd-su.log
        // inside it.
        String log = System.getenv("SU_LOG");
        if (log == null) {
            String tmp = System.getenv("TMPDIR");
            log = (tmp == null || tmp.isEmpty() ? "/tmp" : tmp) + "/lcd-su.log";
        }
        return new File(log);
    }

    /**
     * Returns only what was written after offset from, or "" for a missing file.
     */
    private static String readFrom(File f, long from) throws Exception {
        if (!f.exists()) {
            return "";
        }
        try (RandomAccessFile r = new RandomAccessFile(f, "r")) {
            // The offset is clamped to the length, so a file that shrank gives an empty read
            // instead of a negative array size.
            r.seek(Math.min(from, r.length()));
            byte[] b = new byte[(int) (r.length() - r.getFilePointer())];
            r.readFully(b);
            return new String(b, "UTF-8");
        }
    }

    @Test
    public void settingsAreSavedAndAppliedClockSetRestartArmedAddressSetAndGateDriven() throws Exception {
        // The assertions below map each word of 9003 to a stored SysConfig field: port 1 on, its
        // name, baud rate, pay type and server URL.
        server.command("9003 1 S3 19200 2 http://127.0.0.1:15981");
        assertTrue(Host.runUntil(10000, () -> Host.service(SerialService3566X.class) != null));
        SysConfig config = DBSharedPreferences.getSysConfig();
        assertTrue(config.isHasSerialPort1());
        assertEquals("S3", config.getSerialPortName1());
        assertEquals(19200, config.getBaudRate1());
        assertEquals(2, config.getPayType());
        assertEquals("http://127.0.0.1:15981", config.getServerUrl());

        Random r = new Random();
        // Year 20 to 29, month 1 to 12, day 1 to 28 (valid in every month), then hour, minute and
        // second.
        int[] t = {20 + r.nextInt(10), 1 + r.nextInt(12), 1 + r.nextInt(28), r.nextInt(24), r.nextInt(60), r.nextInt(60)};
        File su = suLog();
        // The log's length before the command, so that lines from earlier runs can't match.
        long before = su.exists() ? su.length() : 0;
        server.command(String.format("3002 %d %d %d %d %d %d", t[0], t[1], t[2], t[3], t[4], t[5]));
        // For t = {25, 3, 7, 14, 5, 9} the expected line is date '030714052025.09': month, day,
        // hour, minute, the year as 20YY, then seconds.
        String date = String.format("date '%02d%02d%02d%02d20%02d.%02d'", t[1], t[2], t[3], t[4], t[0], t[5]);
        assertTrue(date, Host.runUntil(5000, () -> {
            try {
                return readFrom(su, before).contains(date + "\nbusybox hwclock -w\n");
            } catch (Exception e) {
                return false;
            }
        }));

        server.command("9020 1 3 15 LCD-7");
        assertTrue(Host.runUntil(3000, () -> DBSharedPreferences.getInfo9020() != null));
        Info9020 info = DBSharedPreferences.getInfo9020();
        assertEquals(3, info.getResetH());
        assertEquals(15, info.getResetM());
        assertEquals("LCD-7", info.getLcdCode());
        // The 9020 time 3:15 must arm the restart alarm for its next occurrence, compared to the
        // minute.
        assertEquals(next(3, 15), restartAlarm() / 60000);

        // A LAN tool finds the terminal (0x7001), then sets its address by its MAC.
        server.command("7001");
        // The 7001 reply comes first; 1210 is sent only after the terminal has answered it.
        assertNotNull(Host.await(server, 0x7001, 5000));
        // The MAC is the one this test expects the terminal to answer to; the address, netmask and
        // gateway follow.
        server.command("1210 02:11:22:33:44:55 192.168.5.9 255.255.0.0 192.168.5.1");
        assertTrue(Host.runUntil(3000, () -> "192.168.5.9".equals(SmdtManagerNew.getEth0().getIp())));
        assertEquals("255.255.0.0", SmdtManagerNew.getEth0().getNetmask());
        assertEquals("192.168.5.1", SmdtManagerNew.getEth0().getGateway());

        server.command("2001 2");
        // "2001 2" drives pin 4 to 1 and "2001 3" brings it back to 0.
        assertTrue(Host.runUntil(3000, () -> SmdtManagerNew.getPin(4) == 1));
        server.command("2001 3");
        assertTrue(Host.runUntil(3000, () -> SmdtManagerNew.getPin(4) == 0));
    }

    @Test
    public void aPastRestartTimeArmsTomorrowFlagZeroIsIgnoredAndAnotherMacChangesNothing() throws Exception {
        Calendar now = Calendar.getInstance();
        // The hour before now (0 becomes 23), at the current minute, so the time is already past
        // today.
        int h = (now.get(Calendar.HOUR_OF_DAY) + 23) % 24;
        int m = now.get(Calendar.MINUTE);
        server.command("9020 1 " + h + " " + m + " LCD-8");
        assertTrue(Host.runUntil(3000, () -> DBSharedPreferences.getInfo9020() != null));
        assertEquals(next(h, m), restartAlarm() / 60000);
        // Besides matching next(), the alarm must lie in the future, that is tomorrow.
        assertTrue(restartAlarm() > System.currentTimeMillis());

        server.command("9020 0 4 30 LCD-9");
        // Flag 0 produces nothing to wait for, so a fixed 1.5 s is allowed before checking that
        // the stored code, hour and alarm are unchanged.
        Host.run(1500);
        assertEquals("LCD-8", DBSharedPreferences.getInfo9020().getLcdCode());
        assertEquals(h, DBSharedPreferences.getInfo9020().getResetH());
        assertEquals(next(h, m), restartAlarm() / 60000);

        server.command("7001");
        assertNotNull(Host.await(server, 0x7001, 5000));
        server.command("1210 02:11:22:33:44:66 192.168.6.9 255.255.0.0 192.168.6.1");
        Host.run(1500);
        // After 1210 with a MAC other than the one matched in the first test, eth0 keeps its setUp
        // address.
        assertEquals("192.168.1.100", SmdtManagerNew.getEth0().getIp());
    }
}
