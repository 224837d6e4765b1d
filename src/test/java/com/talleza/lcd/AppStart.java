package com.talleza.lcd;

import android.app.Activity;

import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.utils.DBSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start: runs the app in its host until it is stopped and prints what the screens
 * show as it changes. Not a test (surefire does not pick it up by name); start.sh runs it with
 * -Dtest=AppStart and these properties: lcd.size (7, 12, 17 or 32), lcd.server (host:port of
 * the parking server: remote mode with a DeviceSetting of lcd.id, lcd.xintiao seconds; without
 * it, BS mode), lcd.model (the board, e.g. A40I or 3566X). Graphics run natively, so that the
 * ad pictures downloaded to files can be decoded.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Screen qualifiers giving SysUtil.getPingMuSize() each size. */
    static String qualifiers(int size) {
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
        Host.app();
        DeviceSetting setting = new DeviceSetting();
        setting.setId(id);
        setting.setIp(host);
        setting.setPort(port);
        setting.setXintiao(xintiao);
        setting.setLogTime(7);
        DBSharedPreferences.saveDeviceSetting(setting);
    }

    @Test
    public void run() {
        Host.app();
        RuntimeEnvironment.setQualifiers(qualifiers(Integer.getInteger("lcd.size", 17)));
        if (System.getProperty("lcd.model") != null) {
            ShadowBuild.setModel(System.getProperty("lcd.model"));
        }
        String server = System.getProperty("lcd.server");
        if (server != null) {
            String[] hp = server.split(":");
            remoteMode(System.getProperty("lcd.id", "LCD001"), hp[0], Integer.parseInt(hp[1]),
                    Integer.getInteger("lcd.xintiao", 5));
        }
        Host.launch();
        Activity shown = null;
        List<String> printed = new ArrayList<>();
        int toasts = 0;
        int spoken = 0;
        while (true) {
            Host.run(200);
            if (Host.top() != shown) {
                shown = Host.top();
                printed.clear();
                System.out.println("== " + (shown == null ? "(no activity)" : shown.getClass().getSimpleName()));
            }
            List<String> now = Host.screen();
            now.addAll(Shown.lines());
            for (String line : now) {
                if (!printed.contains(line)) {
                    System.out.println("   " + line);
                }
            }
            printed = now;
            for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            }
            for (List<String> said = Shown.spoken(); spoken < said.size(); spoken++) {
                System.out.println("   spoken: " + said.get(spoken));
            }
        }
    }
}
