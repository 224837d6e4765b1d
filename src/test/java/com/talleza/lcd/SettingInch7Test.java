/*
 * Drives the settings dialog the way a user would: a double tap on the running screen opens it,
 * the static helpers read and fill its text fields and spinners, and Save either shows a refusal
 * toast with the dialog left open or stores the settings and restarts the app. Each test first
 * starts a ParkingServer and the app through AppStart and Host. tearDown closes that server and
 * stops the host, so no test inherits a running app. The refusal tests compare the stored settings
 * as JSON before and after, to show that a refused save writes nothing.
 */
package com.talleza.lcd;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.alibaba.fastjson.JSON;
import com.talleza.lcd.activity.Inch7Activity;
import com.talleza.lcd.activity.SplashActivity;
import com.talleza.lcd.dialog.SettingInch7Dialog;
import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.VideoIntercomSetting;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The 7/12-inch settings dialog, opened by a double tap, stores the settings and restarts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1024dp-h600dp-mdpi")
public class SettingInch7Test {
    /**
     * Set only by the tests that start a server; it stays null in the 12-inch landscape test,
     * which is why tearDown checks for null.
     */
    private ParkingServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.close();
        }
        Host.stop();
    }

    /** A user's double tap in the middle of the activity's screen; returns the dialog it opened. */
    static Dialog doubleTap(Activity a) {
        // Taps at the centre of R.id.root, e.g. x = 512 for a root 1024 px wide; the size comes
        // from layout, and before layout both values would be 0 and the taps would land in the
        // corner.
        View root = a.findViewById(R.id.root);
        float x = root.getWidth() / 2f;
        float y = root.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Each MotionEvent.obtain takes the down time, the event time, the action, x, y and the
        // meta state; the first tap lasts 60 ms.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
        // The second tap is a new gesture, so its down time is t + 150; it starts 90 ms after the
        // first up, within Android's default double-tap timeout of 300 ms.
        a.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the app time to react to the taps before the latest dialog is read; without it the
        // dialog may not be shown yet.
        Host.run(300);
        Dialog d = ShadowDialog.getLatestDialog();
        // getLatestDialog would also return an older dialog if the taps opened none, so the
        // isShowing check catches a dismissed one.
        assertTrue(d != null && d.isShowing());
        return d;
    }

    /**
     * Reads an EditText of the dialog; the cast throws ClassCastException if id names another kind
     * of view.
     */
    static String text(Dialog d, int id) {
        return ((EditText) d.findViewById(id)).getText().toString();
    }

    static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    /**
     * performClick runs the click listener directly, with no touch events; the 100 ms run lets
     * posted work, such as a section switch or a toast, happen before the next check.
     */
    static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        Host.run(100);
    }

    /**
     * Returns the spinner's adapter item, e.g. the string "GPIO3" in the first test, not its
     * position.
     */
    static Object selected(Dialog d, int id) {
        return ((Spinner) d.findViewById(id)).getSelectedItem();
    }

    /** The intercom timeout can be typed only while the intercom is ticked: tick, type, untick. */
    static void typeTimeout(Dialog d, String s) {
        // Ticking and then unticking leaves the intercom switch as it was stored, so the saved
        // setting stays not open, as the first test checks.
        tap(d, R.id.cb_isOpen);
        type(d, R.id.et_set7_outTime, s);
        tap(d, R.id.cb_isOpen);
    }

    /**
     * Stores a plate id and a camera address for the camera section, and an intercom setting that
     * the dialog shows unticked with "GPIO3", so the fields can be checked against known values.
     */
    private static void storeCloudAndIntercom() {
        CloudSetting cloud = new CloudSetting();
        cloud.setPlateId("P01");
        cloud.setCamIp("127.0.0.1");
        DBSharedPreferences.saveCloudSetting(cloud);
        DBSharedPreferences.saveVideoIntercomSetting(new VideoIntercomSetting(120, 0, 3));
    }

    @Test
    public void doubleTapShowsTheStoredSettingsAndSaveRestartsTheAppOnTheNewServer() throws Exception {
        // Port 0 lets the server take a free port; server.port() passes it to the app and to the
        // later field check.
        server = ParkingServer.remote(0).start();
        // The fourth argument is what the dialog later shows in edit_xintiao_interval ("2").
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 2);
        storeCloudAndIntercom();
        Host.launch();
        // Waits up to 20 s for the app's first packet of type 0x0001, so the app has reached the
        // server before the config command is sent.
        assertNotNull(Host.await(server, 0x0001, 20000));
        // Lets the boot finish; without this command the app stays on the splash screen and the
        // wait below fails.
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof Inch7Activity));
        Activity main = Host.top();
        Dialog d = doubleTap(main);
        assertTrue(d instanceof SettingInch7Dialog);
        assertEquals("127.0.0.1", text(d, R.id.edit_ip));
        assertEquals("LCD001", text(d, R.id.edit_id));
        assertEquals(String.valueOf(server.port()), text(d, R.id.edit_port));
        assertEquals("2", text(d, R.id.edit_xintiao_interval));
        // The camera and intercom fields sit in sections that a button switches to, so a section
        // must be shown before its fields are checked.
        tap(d, R.id.but_set_cam);
        assertEquals(View.VISIBLE, d.findViewById(R.id.cl_cam).getVisibility());
        assertEquals("P01", text(d, R.id.et_set7_plateid));
        tap(d, R.id.but_set_video);
        assertEquals(View.VISIBLE, d.findViewById(R.id.cl_voide).getVisibility());
        assertFalse(((CheckBox) d.findViewById(R.id.cb_isOpen)).isChecked());
        assertEquals("GPIO3", selected(d, R.id.sp_gpio));

        // Switches back to the network section before the id and port are typed.
        tap(d, R.id.but_set_ip);
        type(d, R.id.edit_id, "LCD002");
        type(d, R.id.edit_port, "15900");
        typeTimeout(d, "120");
        tap(d, R.id.setting_save);
        // A save that passes every check shows this toast and dismisses the dialog; the reads
        // below show that all three settings were written.
        assertEquals("send reboot", Host.toast());
        assertFalse(d.isShowing());
        DeviceSetting device = DBSharedPreferences.getDeviceSetting();
        assertEquals("LCD002", device.getId());
        // The port typed as "15900" is stored as the int 15900.
        assertEquals(15900, device.getPort());
        VideoIntercomSetting vs = DBSharedPreferences.getVideoIntercomSetting();
        assertEquals(120, vs.getOutTime());
        // The gpio was not touched, so the stored 3 survives the save.
        assertEquals(3, vs.getGpio());
        assertFalse(vs.isOpen());
        // The camera tick box was never ticked, so the cloud setting is stored with the cloud off.
        assertFalse(DBSharedPreferences.getCloudSetting().isCloud());
        // The restart broadcast closes the main screen (RestartAppReceiver's action_exit).
        assertTrue(Host.runUntil(5000, main::isFinishing));
    }

    /** The three stored settings, as stored. */
    private static String stored() {
        // Joins the three settings as fastjson renders them; two calls give the same string when
        // nothing was saved in between, which the refusal test relies on.
        return JSON.toJSONString(DBSharedPreferences.getDeviceSetting())
                + JSON.toJSONString(DBSharedPreferences.getCloudSetting())
                + JSON.toJSONString(DBSharedPreferences.getVideoIntercomSetting());
    }

    /** Taps Save with a value that the dialog must refuse: its toast, the dialog still open. */
    private static void refused(Dialog d, String toast) {
        // Same tap as a good save, but here the validation toast is expected and the dialog stays
        // open, so no restart is sent.
        tap(d, R.id.setting_save);
        assertEquals(toast, Host.toast());
        assertTrue(d.isShowing());
    }

    /** The 17-inch boot screen, held at the system config step by a server that sends none. */
    private Dialog settingsOnThe17InchSplash() throws Exception {
        // Like the first test, but no 9003 command is sent, so the 17-inch splash screen stays at
        // its system config step while the dialog is used.
        server = ParkingServer.remote(0).start();
        AppStart.remoteMode("LCD001", "127.0.0.1", server.port(), 2);
        storeCloudAndIntercom();
        SplashActivity splash = Host.launch();
        assertNotNull(Host.await(server, 0x0001, 20000));
        // The double tap also works on the splash screen and opens the same dialog class as on the
        // 7-inch main screen.
        Dialog d = doubleTap(splash);
        assertTrue(d instanceof SettingInch7Dialog);
        return d;
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    public void aBadOrEmptyNetworkValueIsRefusedAndNothingIsStored() throws Exception {
        // Each refusal below is followed by a good value for that field, so the next Save reaches
        // the next check; the steps follow the order in which the dialog checks its fields.
        Dialog d = settingsOnThe17InchSplash();
        String before = stored();
        type(d, R.id.edit_ip, "");
        refused(d, "IP不能为空");
        type(d, R.id.edit_ip, "127.0.0.1");
        type(d, R.id.edit_port, "");
        refused(d, "port不能为空");
        // "80x" is not a number, so it gets a different message from an empty port.
        type(d, R.id.edit_port, "80x");
        refused(d, "port输入错误");
        type(d, R.id.edit_port, "15900");
        type(d, R.id.edit7_log_time, "");
        refused(d, "日志存储时长不可为空");
        // 0 and 31 are each one step outside the allowed 1 to 30 days, and both get the same range
        // message.
        for (String days : new String[]{"0", "31"}) {
            type(d, R.id.edit7_log_time, days);
            refused(d, "日志存储时长设置范围1-30");
        }
        type(d, R.id.edit7_log_time, "30");
        type(d, R.id.edit_xintiao_interval, "");
        refused(d, "心跳时间输入错误");
        type(d, R.id.edit_xintiao_interval, "5");
        // Ticking the QR code box with no QR address makes Save refuse; the box stays ticked for
        // the remaining steps.
        tap(d, R.id.cb_isQRcode);
        refused(d, "二维码地址不可为空！");
        // The text size is kept and put back afterwards, so the next check starts from a valid
        // size.
        String size = text(d, R.id.edit_text_size);
        type(d, R.id.edit_text_size, "");
        refused(d, "字体大小输入错误");
        type(d, R.id.edit_text_size, size);
        // Ticking timed start with an empty minute field makes Save refuse.
        tap(d, R.id.cb_isOpenStarting);
        type(d, R.id.et_min, "");
        refused(d, "定时启动时间输入错误");
        // After all these refusals the three stored settings are unchanged.
        assertEquals(before, stored());
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp-mdpi")
    public void aBadCloudOrIntercomValueSendsNoRestartAndTheBoundsRestartTheApp() throws Exception {
        Dialog d = settingsOnThe17InchSplash();
        // The splash screen is kept, so the new one started after the restart can be told apart
        // from it.
        Activity splash = Host.top();
        String cloud = JSON.toJSONString(DBSharedPreferences.getCloudSetting());
        tap(d, R.id.but_set_cam);
        // With the camera ticked, Save checks the user name, then the resend count (1 to 3), then
        // the heartbeat (0 to 300).
        tap(d, R.id.ck_cam);
        refused(d, "参数错误！相机用户名不能为空");
        type(d, R.id.et_set7_camloginname, "admin");
        type(d, R.id.et_set7_camloginpwd, "admin");
        type(d, R.id.et_set7_out_time_count_max, "4");
        refused(d, "参数错误！重发次数设置范围(1-3)");
        // 3 is the top of the allowed range, so the next refusal comes from the heartbeat.
        type(d, R.id.et_set7_out_time_count_max, "3");
        type(d, R.id.et_set7_heartbeat, "301");
        refused(d, "参数错误！心跳设置范围(0-300)");
        // None of the refused saves changed the stored cloud setting.
        assertEquals(cloud, JSON.toJSONString(DBSharedPreferences.getCloudSetting()));
        // Unticking the camera lets the final save through, even though the heartbeat field still
        // holds 301.
        tap(d, R.id.ck_cam);

        String intercom = JSON.toJSONString(DBSharedPreferences.getVideoIntercomSetting());
        tap(d, R.id.but_set_video);
        // An empty timeout gets its own message; 59 and 301 are each one step outside the 60 to
        // 300 seconds allowed.
        for (String seconds : new String[]{"", "59", "301"}) {
            typeTimeout(d, seconds);
            refused(d, seconds.isEmpty() ? "参数错误！超时不可为空" : "参数错误！超时设置范围60~300");
        }
        assertEquals(intercom, JSON.toJSONString(DBSharedPreferences.getVideoIntercomSetting()));
        // A refused save sends no restart, so the splash screen is still running.
        assertFalse(splash.isFinishing());
        // 300 is the upper bound and is accepted.
        typeTimeout(d, "300");
        tap(d, R.id.but_set_ip);
        ((Spinner) d.findViewById(R.id.sp_voice)).setSelection(1);
        // Lets the spinner's new selection reach its listener before Save.
        Host.run(100);
        tap(d, R.id.setting_save);
        assertEquals("send reboot", Host.toast());
        assertEquals(300, DBSharedPreferences.getVideoIntercomSetting().getOutTime());
        // The app starts again, with the stored voice.
        assertTrue(Host.runUntil(10000, () -> Host.top() instanceof SplashActivity && Host.top() != splash));
        assertTrue(Host.runUntil(10000, () -> Host.screen().contains("当前所选播放音色为男声")));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-mdpi")
    public void the12InchScreenWithALandscapeChoiceGetsTheLandscapeDialog() {
        // Port 0 gives the app a server setting with no server running; selectScreen 3 then goes
        // into the device setting that AppStart just stored.
        AppStart.remoteMode("LCD001", "127.0.0.1", 0, 2);
        DeviceSetting setting = DBSharedPreferences.getDeviceSetting();
        setting.setSelectScreen(3);
        DBSharedPreferences.saveDeviceSetting(setting);
        SplashActivity splash = Host.launch();
        // The 500 ms let the splash screen lay out before the double tap.
        Host.run(500);
        Dialog d = doubleTap(splash);
        ViewGroup content = d.findViewById(android.R.id.content);
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) content.getChildAt(0)).getOrientation());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_select_pm).getVisibility());
        // The screen spinner starts at position 3, the stored selectScreen.
        assertEquals(3, ((Spinner) d.findViewById(R.id.sp_pm)).getSelectedItemPosition());
    }
}
