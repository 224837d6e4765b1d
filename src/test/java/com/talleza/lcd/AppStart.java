/*
 * Builds the app's stored settings from system properties, launches it in the Robolectric host,
 * then loops until the app's process ends, running the host 200 ms per pass. Each pass checks
 * outside inputs in a fixed order: the host's stop, the pin file's timestamp, the next due alarm
 * and new lines in the cash input file. It then prints a heading when the top activity changes,
 * the screen lines not printed on the previous pass, and new toasts and spoken texts. The settings
 * helpers are static, and run calls them before Host.launch, as CameraRelayTest also does with
 * remoteMode and cloudMode.
 */
package com.talleza.lcd;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.smdt.SmdtManager;
import android.app.smdt.SmdtManagerNew;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.entity.Info9020;
import com.talleza.lcd.model.entity.VideoIntercomSetting;
import com.talleza.lcd.model.entity.CloudSetting;
import com.talleza.lcd.model.entity.BanknotesSetting;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import standin.CashDevices;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the app in its host until it is stopped and prints what the screens
 * show as it changes. Not a test (surefire does not pick it up by name); start.sh runs it with
 * -Dtest=AppStart and these properties: lcd.size (7, 12, 17 or 32), lcd.server (host:port of
 * the parking server: remote mode with a DeviceSetting of lcd.id, lcd.xintiao seconds; without
 * it, BS mode), lcd.model (the board, e.g. A40I or 3566X), lcd.check=true (the vehicle detector
 * on), lcd.intercom=N (the intercom on, a call request given up after N s), lcd.pins (a file of
 * "gpio level" lines, default target/lcd-pins, that sets the board's input pins when it changes),
 * lcd.restart (h:m, the daily restart time kept from an earlier 0x9020), lcd.cloud (host:port of
 * the cloud platform: the camera-to-cloud relay on, with the camera at lcd.camera, hardware
 * version lcd.hw and a heartbeat of lcd.heartbeat seconds), lcd.cash (a folder: cash on, the
 * cash devices played by their stand-in on ports that the settings dialog offers, the lines
 * appended to folder/in run as its commands or as taps; lcd.change=qr for change by QR code
 * instead of the hoppers). Due alarms go off as AlarmManager's do. Graphics run natively, so that
 * the ad pictures downloaded to files can be decoded. The media player plays any source (as
 * IntercomTest's does) and the start prints each sound played. When the app ends its process, the
 * start says so and ends.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Screen qualifiers giving SysUtil.getPingMuSize() each size. */
    static String qualifiers(int size) {
        // Any size other than 7, 12 or 32 gets the 1920x1080 landscape qualifiers, including the
        // default 17 and unknown values such as 10. Size 32 is the only portrait one, with width
        // 1080 and height 1920.
        switch (size) {
            case 7:
                return "w1024dp-h600dp-mdpi";
            case 12:
                return "w1280dp-h800dp-mdpi";
            case 32:
                return "w1080dp-h1920dp-mdpi";
            default:
                return "w1920dp-h1080dp-mdpi";
        }
    }

    /** Saves the DeviceSetting of remote mode: the parking server at host:port. */
    static void remoteMode(String id, String host, int port, int xintiao) {
        // Every settings helper here calls Host.app() before it saves through DBSharedPreferences.
        Host.app();
        DeviceSetting setting = new DeviceSetting();
        setting.setId(id);
        setting.setIp(host);
        setting.setPort(port);
        setting.setXintiao(xintiao);
        setting.setLogTime(7);
        DBSharedPreferences.saveDeviceSetting(setting);
    }

    /** Sets each "gpio level" line of the file on both boards' pin tables. */
    private static void setPins(File file) {
        try {
            for (String line : Files.readAllLines(file.toPath())) {
                // After the trim, the line is split on any run of whitespace, so " 17\t1 " gives
                // the two words 17 and 1. A blank line gives one empty word, and a line with three
                // words is also skipped silently.
                String[] w = line.trim().split("\\s+");
                if (w.length == 2) {
                    // The same pin and level go to both pin tables, so the file need not say which
                    // board class reads them.
                    SmdtManager.setPin(Integer.parseInt(w[0]), Integer.parseInt(w[1]));
                    SmdtManagerNew.setPin(Integer.parseInt(w[0]), Integer.parseInt(w[1]));
                    System.out.println("   pin " + w[0] + " = " + w[1]);
                }
            }
        } catch (IOException | NumberFormatException e) {
            System.out.println("   pins: " + e);
        }
    }

    /**
     * Saves the CloudSetting of the camera-to-cloud relay: the camera at camIp, the cloud at
     * ws://host:port/relay, heartbeat seconds, countMax missed heartbeats, hardware version.
     */
    static void cloudMode(String camIp, String host, int port, int heartbeat, int countMax, int hardwareVersion) {
        Host.app();
        CloudSetting setting = new CloudSetting();
        setting.setCloud(true);
        setting.setCamIp(camIp);
        // The camera and park ids are fixed. CameraRelayTest expects exactly these values in the
        // cloud's devreg message.
        setting.setCamId("CAM001");
        setting.setPlateId("P001");
        setting.setCloudIP(host);
        setting.setCloudPort(port);
        setting.setCloudPath("relay");
        setting.setHeartbeat(heartbeat);
        setting.setCountMax(countMax);
        setting.setHardwareVersion(hardwareVersion);
        DBSharedPreferences.saveCloudSetting(setting);
    }

    /** Cash on: 5, 10 and 20 yuan notes, coins taken or not, change from the hoppers or by QR code. */
    static BanknotesSetting cashSetting(CashDevices devices, boolean coin, boolean hoppers) {
        BanknotesSetting s = new BanknotesSetting();
        s.setCash(true);
        s.setCoin(coin);
        s.setOutCoin(hoppers);
        // The change type follows outCoin: 1 with the hoppers, 0 for change by QR code.
        s.setChangType(hoppers ? 1 : 0);
        s.setFiveChecked(true);
        s.setTenChecked(true);
        s.setTwentyChecked(true);
        s.setBanknotesPort(devices.notesPath());
        s.setBanknotesBaudRate(9600);
        s.setPrintPort(devices.printerPath());
        s.setPrintBaudRate(38400);
        s.setCoinPort(devices.coinsPath());
        s.setCoinRate(9600);
        return s;
    }

    /**
     * Runs the lines added to the file since byte {@code from}: doubletap (the main screen), tap
     * ID, text ID TEXT (in the dialog opened last that shows, else the screen), yes, no (the
     * question shown last), else a cash device command.
     */
    private static long cashLines(CashDevices devices, File in, long from) throws IOException {
        // The parameter from is a byte offset into the file, and it is returned unchanged when
        // nothing was appended. A file truncated to or below that offset is ignored until it grows
        // past it again.
        if (in.length() <= from) {
            return from;
        }
        // The whole file is read, but only the bytes from the offset on are decoded as UTF-8 and
        // split into lines.
        byte[] all = Files.readAllBytes(in.toPath());
        for (String line : new String(all, (int) from, all.length - (int) from, "UTF-8").split("\n")) {
            // The limit of 3 keeps everything after the id as one word, so "text note a b" sets
            // the text "a b".
            String[] w = line.trim().split("\\s+", 3);
            try {
                // The target starts as the top activity's window. Each shown dialog that is still
                // showing replaces it in the shadow's order, so the last one showing wins.
                View top = Host.top() != null ? Host.top().getWindow().getDecorView() : null;
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    top = d.isShowing() ? d.getWindow().getDecorView() : top;
                }
                // The id word is looked up as an id resource name in the app's package. A line
                // with no id word, or no window to search, leaves v null.
                View v = top == null || w.length < 2 ? null
                        : top.findViewById(Host.app().getResources().getIdentifier(w[1], "id", Host.app().getPackageName()));
                if (w[0].equals("doubletap") && Host.top() != null) {
                    Cash.doubleTap(Host.top().findViewById(R.id.root));
                } else if (w[0].equals("tap") && v != null) {
                    v.performClick();
                } else if (w[0].equals("text") && w.length == 3 && v instanceof EditText) {
                    ((EditText) v).setText(w[2]);
                } else if (w[0].equals("yes") || w[0].equals("no")) {
                    Cash.answer(w[0].equals("yes") ? Cash.YES : Cash.NO);
                } else if (!w[0].isEmpty()) {
                    devices.command(line);
                }
            } catch (RuntimeException | AssertionError e) {
                // A failure in one line, including an AssertionError from the Cash helpers, is
                // printed, and the following lines still run.
                System.out.println("   " + line + ": " + e);
            }
        }
        // The file's length at this read becomes the offset for the next call.
        return all.length;
    }

    @Test
    public void run() throws IOException {
        Host.app();
        // The qualifiers are set before Host.launch, so the first activity starts at the chosen
        // size. The default size 17 maps to 1920x1080.
        RuntimeEnvironment.setQualifiers(qualifiers(Integer.getInteger("lcd.size", 17)));
        if (System.getProperty("lcd.model") != null) {
            ShadowBuild.setModel(System.getProperty("lcd.model"));
        }
        String server = System.getProperty("lcd.server");
        if (server != null) {
            // The value is split on ':' into host and port. A value without a port fails here,
            // before anything is launched.
            String[] hp = server.split(":");
            remoteMode(System.getProperty("lcd.id", "LCD001"), hp[0], Integer.parseInt(hp[1]),
                    Integer.getInteger("lcd.xintiao", 5));
        }
        // Boolean.getBoolean is true only when the property equals "true", ignoring case. Without
        // lcd.server, an empty remote setting is saved first so that there is a DeviceSetting on
        // which to set check.
        if (Boolean.getBoolean("lcd.check")) {
            if (DBSharedPreferences.getDeviceSetting() == null) {
                remoteMode("", "", 0, 5);
            }
            DeviceSetting setting = DBSharedPreferences.getDeviceSetting();
            setting.setCheck(true);
            DBSharedPreferences.saveDeviceSetting(setting);
        }
        if (System.getProperty("lcd.intercom") != null) {
            VideoIntercomSetting intercom = new VideoIntercomSetting(Integer.getInteger("lcd.intercom"), 0, 3);
            intercom.setOpen(true);
            DBSharedPreferences.saveVideoIntercomSetting(intercom);
        }
        File pins = new File(System.getProperty("lcd.pins", "target/lcd-pins"));
        // The file's time at start counts as already applied, so its lines take effect only after
        // it is modified. A missing file gives 0, so creating it later counts as a change.
        long pinsRead = pins.lastModified();
        String restart = System.getProperty("lcd.restart");
        if (restart != null) {
            // The daily restart time a 0x9020 gave before this start (h:m).
            Info9020 info = new Info9020();
            // For example, 4:30 gives a reset hour of 4 and a reset minute of 30.
            info.setResetH(Integer.parseInt(restart.split(":")[0]));
            info.setResetM(Integer.parseInt(restart.split(":")[1]));
            DBSharedPreferences.saveInfo9020(info);
        }
        String cloud = System.getProperty("lcd.cloud");
        if (cloud != null) {
            String[] hp = cloud.split(":");
            cloudMode(System.getProperty("lcd.camera", "127.0.0.1"), hp[0], Integer.parseInt(hp[1]),
                    Integer.getInteger("lcd.heartbeat", 10), 3, Integer.getInteger("lcd.hw", 1));
        }
        CashDevices devices = null;
        // The in file is resolved even without lcd.cash, and read starts at its current length.
        // Lines already in the file before the start are therefore never run.
        File in = new File(System.getProperty("lcd.cash", "target/cash"), "in");
        long read = in.length();
        if (System.getProperty("lcd.cash") != null) {
            devices = new CashDevices(in.getParentFile());
            // The settings dialog offers the devices' ports, so that a save there keeps them.
            String ports = System.getProperty("lcd.serial.ports", "");
            // Existing entries are kept and the three device paths are appended with commas. For
            // example, "a" becomes "a,notes,printer,coins", where the last three are the device
            // paths.
            System.setProperty("lcd.serial.ports", (ports.isEmpty() ? "" : ports + ",") + devices.notesPath()
                    + "," + devices.printerPath() + "," + devices.coinsPath());
            // Coins are always taken here. Change comes from the hoppers unless lcd.change is
            // exactly qr.
            DBSharedPreferences.saveBanknotesSetting(cashSetting(devices, true, !"qr".equals(System.getProperty("lcd.change"))));
        }
        // The host's media player plays any source, as IntercomTest's does (the intercom's hang-up
        // tone, raw/phone_end), here for a second; each playing is printed as it begins.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(1000, 0);
            // A source given by resource id prints its entry name; any other source prints its
            // data source.
            info.scheduleEventAtOffset(1, (player, shadow) -> System.out.println("   sound: "
                    + (shadow.getSourceResId() != 0 ? Host.app().getResources().getResourceEntryName(shadow.getSourceResId())
                    : String.valueOf(shadow.getDataSource()))));
            return info;
        });
        Host.launch();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) Host.app().getSystemService(Context.ALARM_SERVICE));
        // Because shown starts as null, no heading is printed on a pass where no activity has come
        // up yet. The first heading appears when an activity is on top.
        Activity shown = null;
        List<String> printed = new ArrayList<>();
        int toasts = 0;
        int spoken = 0;
        while (true) {
            Host.run(200);
            if (Host.stopped()) {
                // Nothing of an ended process runs on; on a board the sticky PollingService would
                // start the app again.
                System.out.println("== the app's process ended: the start ends");
                return;
            }
            // Any change of the time, earlier or later, reapplies the whole file.
            if (pins.lastModified() != pinsRead) {
                pinsRead = pins.lastModified();
                setPins(pins);
            }
            // Alarms go off at their time, as AlarmManager's do (the daily restart, the crash restart).
            ShadowAlarmManager.ScheduledAlarm due = alarms.peekNextScheduledAlarm();
            if (due != null && due.triggerAtTime <= System.currentTimeMillis()) {
                // The printed name is the short class name of the component that the alarm's
                // PendingIntent targets.
                System.out.println("   alarm: " + shadowOf(due.operation).getSavedIntent().getComponent().getShortClassName());
                alarms.fireAlarm(due);
            }
            if (devices != null) {
                read = cashLines(devices, in, read);
            }
            // A new top activity clears printed, so its whole screen prints under the new heading.
            if (Host.top() != shown) {
                shown = Host.top();
                printed.clear();
                System.out.println("== " + (shown == null ? "(no activity)" : shown.getClass().getSimpleName()));
            }
            // Only lines absent from the previous pass are printed. A line that vanishes and comes
            // back prints again, and a line repeated within one pass prints each time.
            List<String> now = Host.screen();
            now.addAll(Shown.lines());
            for (String line : now) {
                if (!printed.contains(line)) {
                    System.out.println("   " + line);
                }
            }
            printed = now;
            // Both toasts and spoken count the entries already printed, so each pass prints only
            // those added since.
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            for (List<String> said = Shown.spoken(); spoken < said.size(); spoken++) {
                System.out.println("   spoken: " + said.get(spoken));
            }
        }
    }
}
