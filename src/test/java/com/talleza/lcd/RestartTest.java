package com.talleza.lcd;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.activity.SplashActivity;
import com.talleza.lcd.model.entity.Info9020;
import com.talleza.lcd.service.ServerService;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.DeviceUtils;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.Collections;

import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily restart, boot start, the service restart, PollingService and the crash restart. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
// The daily restart runs first: threads left by an earlier test's app (their loops outlive the
// pool's shutdown) would use this app's pool, which is static, and could ask for the token.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RestartTest {
    private ParkingServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        // Runs even when no server was started, so every test leaves no running app behind for the
        // next one.
        Host.stop();
    }

    private static AlarmManager alarms() {
        return (AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE);
    }

    /** The scheduled alarm whose intent goes to cls, or null. */
    private static ScheduledAlarm alarmFor(Class<?> cls) {
        // Returns the first match only; an alarm whose intent has no explicit component is
        // skipped, and null tells the caller that nothing is scheduled for cls.
        for (ScheduledAlarm a : shadowOf(alarms()).getScheduledAlarms()) {
            ComponentName c = shadowOf(a.operation).getSavedIntent().getComponent();
            if (c != null && c.getClassName().equals(cls.getName())) {
                return a;
            }
        }
        return null;
    }

    /** The next h:m (to the second) from now. */
    private static long next(int h, int m) {
        // Builds today's h:m:00.000, then moves it a day ahead if that instant is already past,
        // allowing 999 ms of slack; the result is in seconds, so it compares equal to an alarm
        // time that differs only in milliseconds.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, h);
        c.set(Calendar.MINUTE, m);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Example: at 03:30:00.500 a 03:30 target plus 999 ms is still ahead, so it stays today;
        // at 03:30:01.200 it is past and rolls to tomorrow (Calendar.DATE also rolls month and
        // year).
        if (c.getTimeInMillis() + 999 < System.currentTimeMillis()) {
            c.add(Calendar.DATE, 1);
        }
        return c.getTimeInMillis() / 1000;
    }

    private void bsToMainScreen() throws Exception {
        // The 9003 command is sent only after the init_sysconfig prompt is on screen, and the
        // method then waits up to 30 s for MainActivity.
        server = ParkingServer.bs(15799, 15800).start();
        assertTrue(Host.runUntil(30000, () -> Host.screen().contains(Host.app().getString(R.string.init_sysconfig))));
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof MainActivity));
    }

    @Test
    public void aDailyAlarmRestartsTheAppToItsMainScreenWithANewToken() throws Exception {
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 2);
        Host.launch();
        assertNotNull(Host.await(server, 0x0001, 20000));
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof MainActivity));
        server.command("9020 1 3 30 LCD-7");
        // Waits for the 9020 values to be stored, so that the alarm set again after the restart
        // can be checked against 3:30.
        assertTrue(Host.runUntil(5000, () -> DBSharedPreferences.getInfo9020() != null));

        // Drops the packets recorded so far, so the next wait for 0x0001 can only be met by the
        // app after its restart.
        server.clear();
        shadowOf(alarms()).fireAlarm(alarmFor(com.talleza.lcd.broadcast.RestartAppReceiver.class));
        assertTrue(Host.runUntil(10000, () -> Host.top() instanceof SplashActivity));
        assertNotNull(Host.await(server, 0x0001, 20000));
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof MainActivity));
        // After the restart the alarm must be set again, for the next 3:30.
        assertEquals(next(3, 30), alarmFor(com.talleza.lcd.broadcast.RestartAppReceiver.class).triggerAtTime / 1000);
    }

    @Test
    public void theRestartAlarmIsAtTheNext9020TimeElseTenPastNine() {
        Context app = Host.app();
        // With no Info9020 stored, the restart alarm falls back to the next 21:10.
        DeviceUtils.alarm(app);
        assertEquals(next(21, 10), alarmFor(com.talleza.lcd.broadcast.RestartAppReceiver.class).triggerAtTime / 1000);
        // Tries a time two minutes ahead and one two minutes past; each pass stores the h:m and
        // sets the alarm again.
        for (int minutes : new int[]{2, -2}) {
            Calendar at = Calendar.getInstance();
            at.add(Calendar.MINUTE, minutes);
            Info9020 info = new Info9020();
            info.setResetH(at.get(Calendar.HOUR_OF_DAY));
            info.setResetM(at.get(Calendar.MINUTE));
            DBSharedPreferences.saveInfo9020(info);
            DeviceUtils.alarm(app);
            long trigger = alarmFor(com.talleza.lcd.broadcast.RestartAppReceiver.class).triggerAtTime;
            assertEquals(next(info.getResetH(), info.getResetM()), trigger / 1000);
            // later today, or tomorrow once the time has passed
            assertEquals(minutes < 0, trigger - System.currentTimeMillis() > 23 * 3600 * 1000L);
            // Setting the alarm again replaces the earlier one instead of adding a second.
            assertEquals(1, shadowOf(alarms()).getScheduledAlarms().size());
        }
    }

    @Test
    public void bootCompletedStartsTheApp() throws Exception {
        // The splash must come up within 5 s with no launch by the test, and it then goes on to
        // the main screen like a normal start.
        Host.boot();
        assertTrue(Host.runUntil(5000, () -> Host.top() instanceof SplashActivity));
        bsToMainScreen();
    }

    @Test
    public void aStoppedServerServiceIsStartedAgainByRestartServiceReceiver() throws Exception {
        Host.launch();
        bsToMainScreen();
        // Keeps the running instance so that the wait below can tell a fresh instance apart from
        // it.
        ServerService first = Host.service(ServerService.class);
        assertNotNull(first);
        Host.app().stopService(new Intent(Host.app(), ServerService.class));
        // Passes only once a different ServerService instance is registered, which shows that the
        // service was started again.
        assertTrue(Host.runUntil(5000, () -> Host.service(ServerService.class) != null
                && Host.service(ServerService.class) != first));
    }

    @Test
    public void pollingServiceAndTheCrashHandlerBringTheAppBack() throws Exception {
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 2);
        Host.launch();
        assertNotNull(Host.await(server, 0x0001, 20000));
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof MainActivity));

        // A launcher on top: PollingService brings the splash back, which leads to the main screen.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // A made-up activity is registered as the answer to the HOME intent, so the app sees a
        // launcher installed.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "org.example.launcher";
        launcher.activityInfo.name = "org.example.launcher.Home";
        shadowOf(Host.app().getPackageManager()).addResolveInfoForIntent(home, launcher);
        // No running task listed (as on newer platforms): the watch goes on and nothing crashes.
        Host.run(3500);
        assertNull(alarmFor(SplashActivity.class));
        ActivityManager am = (ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        shadowOf(am).setTasks(Collections.singletonList(task));
        // Kept so that the last wait needs a new MainActivity and not the one already running.
        MainActivity main = (MainActivity) Host.top();
        assertTrue(Host.runUntil(8000, () -> Host.top() instanceof SplashActivity));
        // With the splash reported as the top task, the watch sees the app in front and lets it go
        // on to the main screen.
        task.topActivity = new ComponentName(Host.app(), SplashActivity.class);
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof MainActivity && Host.top() != main));

        // A crash: the splash 3 s later.
        Thread crash = new Thread(() -> {
            throw new IllegalStateException("test crash");
        });
        long at = System.currentTimeMillis();
        crash.start();
        // Java runs the uncaught exception handler before the thread ends, so after join the
        // restart alarm is already set.
        crash.join();
        ScheduledAlarm restart = alarmFor(SplashActivity.class);
        assertNotNull(restart);
        assertEquals(AlarmManager.RTC, restart.type);
        // The splash is due about 3000 ms after the crash, within 500 ms either way, using RTC
        // wall-clock time.
        assertTrue(Math.abs(restart.triggerAtTime - at - 3000) < 500);
        shadowOf(alarms()).fireAlarm(restart);
        assertTrue(Host.runUntil(5000, () -> Host.top() instanceof SplashActivity));
    }
}
