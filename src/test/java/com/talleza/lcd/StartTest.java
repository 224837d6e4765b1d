/*
 * Launches the app from its splash screen and follows the boot rows until the main screen for the
 * configured screen size opens. A ParkingServer is started in BS or remote mode, and the boot
 * waits at its system config step until the server sends a 9003 command. The test then checks
 * which activity was reached and which rows were left on the splash screen. The last test starts
 * no server and moves the main looper's clock two minutes ahead to see the splash screen start
 * over.
 */
package com.talleza.lcd;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The boot self-check from the launcher to the main screen of the screen's size. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class StartTest {
    private ParkingServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    /**
     * Returns the app's own string for a resource, so the checks follow the app's texts rather
     * than copies of them.
     */
    private static String text(int id) {
        return Host.app().getString(id);
    }

    /**
     * Reads the splash screen's boot rows in order; every child of ll_box must be a TextView, or
     * the cast fails.
     */
    private static List<String> rows(SplashActivity splash) {
        List<String> rows = new ArrayList<>();
        LinearLayout box = splash.findViewById(R.id.ll_box);
        for (int i = 0; i < box.getChildCount(); i++) {
            rows.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void bsModeBootsThe17InchScreenToMainActivity() throws Exception {
        server = ParkingServer.bs(15799, 15800).start();
        SplashActivity splash = Host.launch();
        // The boot waits at the system config step; the server connection row before it already
        // shows the success icon.
        assertTrue(Host.runUntil(30000, () -> Host.screen().contains(text(R.string.init_sysconfig))));
        assertTrue(Host.screen().contains(text(R.string.init_conn_server) + " [ic_success]"));
        // Sending the system config lets the boot finish.
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(20000, () -> Host.top() instanceof MainActivity));
        List<String> rows = rows(splash);
        assertEquals(text(R.string.init_appVersion) + BuildConfig.VERSION_NAME, rows.get(0));
        // The row after the version shows 1920*1080, from the 1920dp by 1080dp mdpi qualifiers,
        // where one dp is one pixel.
        assertEquals(text(R.string.init_fbl) + "1920*1080", rows.get(1));
        assertEquals(text(R.string.initialization_success), rows.get(rows.size() - 1));
        // The splash screen finishes once the main screen opens.
        assertEquals(1, splash.isFinishing() ? 1 : 0);
    }

    @Test
    @Config(qualifiers = "w1024dp-h600dp-mdpi")
    public void remoteModeTakesATokenAndBootsThe7InchScreen() throws Exception {
        server = ParkingServer.remote(0).start();
        // Port 0 lets the server take a free port, which is then stored for the app.
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 2);
        Host.launch();
        ParkingServer.Packet token = Host.await(server, 0x0001, 20000);
        assertNotNull(token);
        // The first packet, of type 0x0001, carries the device id as its US-ASCII payload.
        assertEquals("LCD001", new String(token.payload, "US-ASCII"));
        // A packet of type 0x1100 must also arrive before the config command is sent.
        assertNotNull(Host.await(server, 0x1100, 20000));
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof Inch7Activity));
        // The main screen is opened with a "size" extra of 7; a result of 0 would mean the extra
        // is missing.
        assertEquals(7, Host.top().getIntent().getIntExtra("size", 0));
    }

    @Test
    public void aServerAddressThatCannotBeReachedMarksTheLinkRowFailedAndTheSplashStartsAgain() {
        // Port 0 with no server listening, so every connection attempt fails.
        AppStart.remoteMode("LCD001", "127.0.0.1", 0, 2);
        SplashActivity first = Host.launch();
        String failed = text(R.string.init_xt_fail);
        // Up to 60 s are allowed for the failed link row with its fail icon.
        assertTrue(Host.runUntil(60000, () -> Host.screen().contains(failed + " [ic_fail]")));
        assertEquals(failed, Host.toast());

        // Two minutes without a main screen: the splash screen starts again in a new task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(Host.runUntil(5000, () -> Host.top() instanceof SplashActivity && Host.top() != first));
    }
}
