/*
 * Runs one app instance against the cash devices and the parking server for the cash tests. A test
 * calls setting(), which also records whether coins are taken, optionally stock() to seed the
 * stored cash box, then boot() or launch() to save the setting, start the server and bring the app
 * up. After that, charge(), device(), receipt() and report() drive one payment and read its
 * results. The devices object and the server are shared by all of these helpers. close() must end
 * every test, because it resets the process-wide EventBus and UdpServer singletons that the next
 * test would otherwise reuse.
 */
package com.talleza.lcd;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.activity.SplashActivity;
import com.talleza.lcd.conn.UdpServer;
import com.talleza.lcd.model.DataModel;
import com.talleza.lcd.model.entity.BanknotesSave;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.CashDevices;
import standin.ParkingServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The terminal of the cash tests: the 17-inch screen in BS mode with cash on in BanknotesSetting,
 * the note reader, coin unit and printer played by the cash device stand-in, the parking server
 * by its stand-in.
 */
final class Cash implements AutoCloseable {
    /**
     * Created once per Cash with a null argument and closed in close(); every helper commands and
     * reads this same object.
     */
    final CashDevices devices = new CashDevices(null);
    ParkingServer server;
    SplashActivity splash;
    /**
     * Set only by setting(); while it is false, charge() does not wait for the coin acceptor to be
     * opened.
     */
    private boolean coins;
    /**
     * Packets report() has read while it was looking for another description; a later call can
     * still match them, and a matched packet is removed so that it is returned only once.
     */
    private final List<ParkingServer.Packet> seen = new ArrayList<>();

    Cash() throws IOException {
    }

    /** The app's cash setting (AppStart.cashSetting) with these devices. */
    BanknotesSetting setting(boolean coin, boolean hoppers) {
        coins = coin;
        return AppStart.cashSetting(devices, coin, hoppers);
    }

    /** The cash box as the app keeps it: one-yuan and half-yuan coins, 5 and 10 yuan notes. */
    static void stock(int one, int half, int fives, int tens) {
        Host.app();
        // All sums are in fen: a one-yuan coin is 100, a half-yuan coin 50, a five-yuan note 500
        // and a ten-yuan note 1000. For stock(5, 2, 2, 1) the coin totals are 7 and 600, and the
        // note totals are 3 and 2000.
        BanknotesSave s = new BanknotesSave();
        s.setOne_banknotes_count(one);
        s.setOne_banknotes_sun(one * 100);
        s.setFiveMao_banknotes_count(half);
        s.setFiveMao_banknotes_sun(half * 50);
        s.setCoin_count(one + half);
        s.setCoin_sun(one * 100 + half * 50);
        s.setFive_banknotes_count(fives);
        s.setFive_banknotes_sun(fives * 500);
        s.setTen_banknotes_count(tens);
        s.setTen_banknotes_sun(tens * 1000);
        s.setBanknotes_count(fives + tens);
        s.setBanknotes_sun(fives * 500 + tens * 1000);
        // Inserts a new row, while box() reads only the first row.
        DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").insertDB(s);
    }

    /** The cash box now. */
    static BanknotesSave box() {
        // get(0) throws when no row is stored.
        return (BanknotesSave) DataModel.request("com.talleza.lcd.model.BanknotesSaveModel").findAllDB().get(0);
    }

    /** Saves the setting, starts the app (BS mode), answers the splash screen's wait for 0x9003. */
    void launch(BanknotesSetting setting) throws IOException {
        Host.app();
        DBSharedPreferences.saveBanknotesSetting(setting);
        // The server is listening on ports 15799 and 15800 before the app starts.
        server = ParkingServer.bs(15799, 15800).start();
        splash = Host.launch();
        // The 0x9003 command is sent only once the splash screen shows the init_sysconfig text; if
        // that takes more than 30 s, the test fails.
        await(30000, () -> Host.screen().contains(Host.app().getString(R.string.init_sysconfig)));
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
    }

    /** launch, then MainActivity once its cash services are started and bound. */
    MainActivity boot(BanknotesSetting setting) throws IOException {
        launch(setting);
        await(40000, () -> Host.top() instanceof MainActivity);
        Host.run(6000);
        return (MainActivity) Host.top();
    }

    /** The splash screen's rows. */
    List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Needs launch() to have set splash; every child of ll_box must be a TextView, or the cast
        // fails.
        LinearLayout box = splash.findViewById(R.id.ll_box);
        for (int i = 0; i < box.getChildCount(); i++) {
            rows.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /**
     * A 0x9014 charge (fen); the payment's device check then enables the reader, and the coin
     * acceptor, when coins are taken, is opened again.
     */
    void charge(String plate, int fen, String order) {
        // Matched as text in written("coins"), which puts a space before every byte, so the
        // pattern also begins with a space.
        String open = " 02 02 01 E7 3F 00 D5";
        // With limit -1, split keeps trailing empty strings, so the piece count is the number of
        // occurrences plus one even when the log ends with the pattern; a log holding it twice
        // gives 3. The count is taken before the command, so only a later opening satisfies the
        // wait.
        int opens = written("coins").split(open, -1).length;
        server.command("9014 " + plate + " " + fen + " now " + order);
        await(30000, () -> devices.enabledNotes() != 0
                && (!coins || written("coins").split(open, -1).length > opens));
    }

    /** Device commands, one a second. */
    void device(String... commands) {
        for (String c : commands) {
            // The command text is the assertion message, so a command the devices reject names
            // itself in the failure.
            assertTrue(c, devices.command(c));
            Host.run(1000);
        }
    }

    /** What the app wrote to "notes", "coins" or "printer", as spaced hex. */
    String written(String device) {
        StringBuilder sb = new StringBuilder();
        for (byte b : devices.written(device)) {
            // The mask turns a signed byte into 0 to 255, so the byte -25 prints as E7; the bytes
            // {2, -25} give " 02 E7".
            sb.append(String.format(" %02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** Waits for the n-th receipt and returns it. */
    String receipt(int n) {
        await(40000, () -> devices.receipts().size() >= n);
        return devices.receipts().get(n - 1);
    }

    /** A report of cmd (received so far or within 40 s) whose description holds text. */
    ParkingServer.Packet report(int cmd, String text) {
        long end = System.currentTimeMillis() + 40000;
        do {
            // Packets read earlier are searched first, so one that arrived while another
            // description was awaited is still found.
            for (ParkingServer.Packet p : seen) {
                if (p.cmd == cmd && p.toString().contains(text)) {
                    seen.remove(p);
                    return p;
                }
            }
            // Waits at most the time left for the next cmd packet; a null result means none came.
            ParkingServer.Packet p = Host.await(server, cmd, end - System.currentTimeMillis());
            if (p != null) {
                seen.add(p);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("no 0x" + Integer.toHexString(cmd) + " with " + text);
    }

    static void await(long ms, BooleanSupplier done) {
        assertTrue(Host.runUntil(ms, done));
    }

    static boolean shows(String text) {
        for (String s : Host.screen()) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** A double tap, as the settings dialog is opened. */
    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        // Two down-up pairs at (10, 10) from one uptime base: each press lasts 50 ms, and the
        // second press starts 150 ms after the first.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 10, 10, 0));
        Host.run(1000);
    }

    /** Taps a button of the question shown last: DialogInterface.BUTTON_POSITIVE or _NEGATIVE. */
    static void answer(int button) {
        // The last dialog shown must be a support-library AlertDialog, or the cast fails;
        // assertNotNull fails when no dialog was shown.
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(question);
        question.getButton(button).performClick();
        Host.run(500);
    }

    static final int YES = DialogInterface.BUTTON_POSITIVE;
    static final int NO = DialogInterface.BUTTON_NEGATIVE;

    /**
     * The app's process ends: the host stops, and the process's EventBus (with its subscribers) and
     * its UDP server (with both sockets) go too, so that the next test's app starts afresh.
     */
    @Override
    public void close() throws Exception {
        if (server != null) {
            server.close();
        }
        Host.stop();
        devices.close();
        // With defaultInstance null, EventBus.getDefault() builds a new bus, so the next test does
        // not reach this test's subscribers.
        field(EventBus.class, "defaultInstance").set(null, null);
        Object udp = field(UdpServer.class, "udpServer").get(null);
        if (udp != null) {
            // Both sockets are closed so that their ports are free for the next test before the
            // instance field is cleared.
            for (String socket : new String[]{"socket", "socket1"}) {
                DatagramSocket s = (DatagramSocket) field(UdpServer.class, socket).get(udp);
                if (s != null) {
                    s.close();
                }
            }
            field(UdpServer.class, "udpServer").set(null, null);
        }
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared by c itself and throws NoSuchFieldException
        // when the name is absent; setAccessible lets private static fields be read and set.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
