package com.talleza.lcd;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.activity.SplashActivity;
import com.talleza.lcd.dialog.SettingInch17Dialog;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.service.BanknotesSerialPortService;
import com.talleza.lcd.service.CoinSerialPortService;
import com.talleza.lcd.utils.DBSharedPreferences;
import com.talleza.lcd.utils.OrderUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import standin.ParkingServer;

import static com.talleza.lcd.SettingInch7Test.doubleTap;
import static com.talleza.lcd.SettingInch7Test.tap;
import static com.talleza.lcd.SettingInch7Test.text;
import static com.talleza.lcd.SettingInch7Test.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The 17/32-inch settings dialog: network, parameters, cash settings and port tests. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
// Robolectric instruments the printer service, so that its load of the printer SDK's native
// library is skipped (the SDK is the Java stand-in in stubs/).
@Config(qualifiers = "w1920dp-h1080dp-mdpi",
        instrumentedPackages = "com.talleza.lcd.service.PrintSerialPortService")
public class SettingInch17Test {
    private ParkingServer server;
    /**
     * Each pty is null until devices() runs, so tearDown closes only the ones that exist.
     */
    private Pty note;
    private Pty printer;
    private Pty coin;
    private Pty silent;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        for (Pty p : new Pty[]{note, printer, coin, silent}) {
            if (p != null) {
                p.close();
            }
        }
        Host.stop();
        // System properties outlive a test in the same JVM, so the port list is cleared here.
        System.clearProperty("lcd.serial.ports");
    }

    /** The note reader: answers the test poll (0x33) with its idle state (0x19). */
    private static byte[] noteReader(byte[] cmd) {
        // Any other command gets null, which is no reply at all.
        return Arrays.equals(cmd, OrderUtil.Poll0X((byte) 0x33)) ? OrderUtil.Poll0X((byte) 0x19) : null;
    }

    /**
     * The coin acceptor (address 2) and changer (3) on one bus: each command is seen back on the
     * bus, then the addressed unit's reply (to address 1) follows: its self-check (0xE8) reports 0
     * (no fault), every other command is acknowledged.
     */
    private static byte[] coinUnit(byte[] cmd) {
        // cmd[3] is the command byte; only the self-check carries one data byte.
        int data = (cmd[3] & 0xFF) == 0xE8 ? 1 : 0;
        // Copies the echo and adds room for four reply header bytes, the data byte (left 0 by
        // copyOf) and a checksum.
        byte[] out = Arrays.copyOf(cmd, cmd.length + 5 + data);
        byte[] reply = {1, (byte) data, cmd[0], 0};
        System.arraycopy(reply, 0, out, cmd.length, 4);
        int sum = 0;
        for (int i = cmd.length; i < out.length - 1; i++) {
            sum += out[i];
        }
        // The checksum makes the reply bytes sum to 0 mod 256. Example: an ack from address 2 is
        // 1, 0, 2, 0, which sums to 3, so the checksum is -3 (0xFD).
        out[out.length - 1] = (byte) -sum;
        return out;
    }

    private static void choose(Dialog d, int spinner, String item) {
        // Matches the item by its toString; the 100 ms run lets the spinner's selection listener
        // act, and an item the spinner doesn't list fails the test.
        Spinner sp = d.findViewById(spinner);
        for (int i = 0; i < sp.getCount(); i++) {
            if (item.equals(sp.getItemAtPosition(i).toString())) {
                sp.setSelection(i);
                Host.run(100);
                return;
            }
        }
        throw new AssertionError(item + " is not offered");
    }

    /** Ticks cash payment and coins and puts the three devices on their ports. */
    private void cashOnTheDevices(Dialog d) {
        // Relies on devices() having run, since it reads the pty paths.
        tap(d, R.id.but_set_cash);
        tap(d, R.id.ck_banknotes);
        tap(d, R.id.ck_coin);
        choose(d, R.id.sp_device_list, note.path);
        choose(d, R.id.sp_device_list_print, printer.path);
        choose(d, R.id.sp_device_list_coin, coin.path);
    }

    /** Taps a port test and waits for its report in the dialog. */
    private static void portTest(Dialog d, int button, String report) {
        ((TextView) d.findViewById(R.id.tv_info_show)).setText("");
        // The report box was cleared first, so an older report can't satisfy the wait; the result
        // of the wait is not checked, so that assertEquals shows the actual text if it fails.
        tap(d, button);
        Host.runUntil(8000, () -> info(d).equals(report));
        assertEquals(report, info(d));
    }

    private static boolean checked(Dialog d, int box) {
        return ((CheckBox) d.findViewById(box)).isChecked();
    }

    /** Opens the dialog by a double tap and waits until it shows what it loads (the box totals). */
    private static Dialog open(Activity a) {
        Dialog d = doubleTap(a);
        assertTrue(d instanceof SettingInch17Dialog);
        // The box totals field turning non-empty is taken as the sign that loading has finished.
        assertTrue(Host.runUntil(10000, () -> !text(d, R.id.edit_count_sun).isEmpty()));
        return d;
    }

    private static void refused(Dialog d, int button, String toast) {
        tap(d, button);
        // A refusal must show this exact toast and leave the dialog open.
        assertEquals(toast, Host.toast());
        assertTrue(d.isShowing());
    }

    private static String info(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_info_show)).getText().toString();
    }

    /** The three devices, and a silent port, on ptys offered as serial ports. */
    private void devices() throws Exception {
        // The printer and silent ports never reply; silent stands for a port with nothing on it.
        note = new Pty(SettingInch17Test::noteReader);
        printer = new Pty(cmd -> null);
        coin = new Pty(SettingInch17Test::coinUnit);
        silent = new Pty(cmd -> null);
        System.setProperty("lcd.serial.ports", note.path + "," + printer.path + "," + coin.path + "," + silent.path);
    }

    /** The 17-inch main screen. */
    private Activity mainScreen() throws Exception {
        // A test that called devices() itself, to store settings naming those ptys, keeps them.
        if (note == null) {
            devices();
        }
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 2);
        Host.launch();
        assertNotNull(Host.await(server, 0x0001, 20000));
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof MainActivity));
        return Host.top();
    }

    @Test
    public void doubleTapOpensTheSettingsThatStoreTheNetworkAndTheCashWithARestart() throws Exception {
        Activity main = mainScreen();
        Dialog d = open(main);
        assertEquals("LCD001", text(d, R.id.edit_id));
        assertEquals(String.valueOf(server.port()), text(d, R.id.edit_port));
        tap(d, R.id.but_set_ip);
        type(d, R.id.edit_xintiao_interval, "5");
        tap(d, R.id.but_set_paparameter);
        type(d, R.id.edit_log_time, "20");
        ((Spinner) d.findViewById(R.id.sp_voice)).setSelection(1);
        Host.run(100);
        tap(d, R.id.setting_save);
        // The stored DeviceSetting must hold the heartbeat, log time and voice just entered, with
        // the id unchanged.
        DeviceSetting device = DBSharedPreferences.getDeviceSetting();
        assertEquals(5, device.getXintiao());
        assertEquals(20, device.getLogTime());
        assertEquals(1, device.getVoice());
        assertEquals("LCD001", device.getId());

        cashOnTheDevices(d);
        tap(d, R.id.rb_ybzl);
        // Saving the cash settings shows the reboot toast and stores them, then the app restarts
        // through the splash to a new MainActivity with the note and coin services running.
        tap(d, R.id.but_banknotes_save);
        assertEquals("send reboot", Host.toast());
        BanknotesSetting cash = DBSharedPreferences.getBanknotesSetting();
        assertTrue(cash.isCash() && cash.isCoin() && !cash.isInvoice());
        // Five, ten and twenty come ticked and fifty does not, with no taps by the test.
        assertTrue(cash.isFiveChecked() && cash.isTenChecked() && cash.isTwentyChecked() && !cash.isFiftyChecked());
        assertEquals(1, cash.getChangType());
        assertEquals(note.path, cash.getBanknotesPort());
        assertEquals(printer.path, cash.getPrintPort());
        assertEquals(coin.path, cash.getCoinPort());
        assertTrue(Host.runUntil(10000, () -> Host.top() instanceof SplashActivity));
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof MainActivity && Host.top() != main));
        assertTrue(Host.runUntil(10000, () -> Host.service(BanknotesSerialPortService.class) != null
                && Host.service(CoinSerialPortService.class) != null));
    }

    @Test
    public void thePortTestsReportEachDeviceConnectedOrNotInTheDialog() throws Exception {
        Dialog d = open(mainScreen());
        cashOnTheDevices(d);
        portTest(d, R.id.but_banknotes_test, "纸币器连接成功！");
        portTest(d, R.id.but_print_test, "票据打印机连接成功！");
        portTest(d, R.id.but_coin_test, "硬币器连接成功！");
        tap(d, R.id.setting_cancel);
        // Cancel must unregister the dialog from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(d));

        Dialog again = doubleTap(Host.top());
        // The dialog opened again shows banknotes unticked, since cancel stored nothing.
        assertTrue(Host.runUntil(10000, () -> !checked(again, R.id.ck_banknotes)));
        d = again;
        cashOnTheDevices(d);
        choose(d, R.id.sp_device_list, silent.path);
        choose(d, R.id.sp_device_list_coin, silent.path);
        // The note and coin tests go to the silent port and the printer pty is closed, so all
        // three must report failure, each with its own exact text.
        printer.close();
        portTest(d, R.id.but_banknotes_test, "纸币器连接失败！");
        portTest(d, R.id.but_print_test, "票据打印机连接失败");
        portTest(d, R.id.but_coin_test, "硬币器连接失败");
    }

    @Test
    public void aBadNetworkValueOrDenominationCountIsRefusedAndNothingIsStored() throws Exception {
        Dialog d = open(mainScreen());
        // The stored DeviceSetting as JSON, so it can be compared once every refusal is done.
        String device = JSON.toJSONString(DBSharedPreferences.getDeviceSetting());
        tap(d, R.id.but_set_ip);
        // Each step empties or breaks one field, expects its toast, then fixes it before the next,
        // because every save must fail on the field under test.
        type(d, R.id.edit_ip, "");
        refused(d, R.id.setting_save, "IP不能为空");
        type(d, R.id.edit_ip, "127.0.0.1");
        type(d, R.id.edit_port, "");
        refused(d, R.id.setting_save, "port不能为空");
        type(d, R.id.edit_port, "80x");
        refused(d, R.id.setting_save, "port输入错误");
        type(d, R.id.edit_port, "15900");
        type(d, R.id.edit_xintiao_interval, "");
        refused(d, R.id.setting_save, "心跳时间输入错误");
        type(d, R.id.edit_xintiao_interval, "2");
        type(d, R.id.edit_log_time, "");
        refused(d, R.id.setting_save, "日志存储时长不可为空");
        type(d, R.id.edit_log_time, "0");
        refused(d, R.id.setting_save, "日志存储时长不可为0");
        // The cash save also checks the log time, with its own range message.
        refused(d, R.id.but_banknotes_save, "日志存储时长设置范围1-30");
        type(d, R.id.edit_log_time, "31");
        refused(d, R.id.setting_save, "日志存储时长不可大于30");
        refused(d, R.id.but_banknotes_save, "日志存储时长设置范围1-30");
        type(d, R.id.edit_log_time, "7");
        String size = text(d, R.id.edit_text_size);
        type(d, R.id.edit_text_size, "");
        refused(d, R.id.setting_save, "字体大小输入错误");
        refused(d, R.id.but_banknotes_save, "字体大小输入错误");
        type(d, R.id.edit_text_size, size);
        assertEquals(device, JSON.toJSONString(DBSharedPreferences.getDeviceSetting()));

        cashOnTheDevices(d);
        tap(d, R.id.ck_fifty);
        // Ticking fifty makes four denominations, one more than allowed.
        refused(d, R.id.but_banknotes_save, "最多只能设置三种币种");
        // Each tap toggles a box, so these untick all four and leave none.
        for (int box : new int[]{R.id.ck_five, R.id.ck_ten, R.id.ck_twenty, R.id.ck_fifty}) {
            tap(d, box);
        }
        refused(d, R.id.but_banknotes_save, "最少需要设置一种币种");
        // Nothing was stored for the cash settings at all.
        assertNull(DBSharedPreferences.getBanknotesSetting());
    }
    @Test
    public void aPortTestReachesTheChosenPortAndKeepsTheStoredCashSettings() throws Exception {
        devices();
        Host.app();
        BanknotesSetting cash = new BanknotesSetting();
        cash.setCash(true);
        cash.setCoin(true);
        cash.setFiveChecked(true);
        cash.setTenChecked(true);
        cash.setBanknotesPort(silent.path);
        cash.setPrintPort(silent.path + "-unplugged");
        cash.setCoinPort(coin.path);
        // These settings are stored before the app starts, so its first main screen runs with a
        // silent note port, a print path with no device and the coin pty.
        DBSharedPreferences.saveBanknotesSetting(cash);
        Activity main = mainScreen();
        assertTrue(Host.runUntil(10000, () -> Host.service(CoinSerialPortService.class) != null));
        // The 4 s run lets the coin service settle before the dialog opens.
        Host.run(4000);
        Dialog d = open(main);
        // The dialog loads the stored ticks.
        assertTrue(checked(d, R.id.ck_banknotes) && checked(d, R.id.ck_coin) && checked(d, R.id.ck_ten));
        tap(d, R.id.but_set_cash);
        choose(d, R.id.sp_device_list, note.path);
        portTest(d, R.id.but_banknotes_test, "纸币器连接成功！");
        choose(d, R.id.sp_device_list_print, printer.path);
        portTest(d, R.id.but_print_test, "票据打印机连接成功！");
        tap(d, R.id.setting_cancel);
        // After cancel, the ports just tested are stored in place of the old ones, and the flags
        // saved earlier stay unchanged.
        cash = DBSharedPreferences.getBanknotesSetting();
        assertTrue(cash.isCash() && cash.isCoin() && cash.isFiveChecked() && cash.isTenChecked());
        assertEquals(printer.path, cash.getPrintPort());
        assertEquals(coin.path, cash.getCoinPort());
        assertEquals(note.path, cash.getBanknotesPort());
    }
}
