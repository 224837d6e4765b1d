package com.talleza.lcd;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.utils.AppUpgrade;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.widget.progress.AppUpdateProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;

import standin.FileServer;
import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J21: 0x9010 downloads the APK with a progress dialog, checks it and installs it through su.
 * The test APK is the app's own package as aapt builds it (target/resources.ap_). Under this host
 * PackageManager.getPackageArchiveInfo(GET_SIGNATURES) parses it but can collect no signature (the
 * framework reads v1 signatures through a native jar reader that Robolectric does not run), and the
 * installed app has none either, so AppUpgrade's check refuses every download here.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class AppUpgradeTest {
    private ParkingServer server;
    private FileServer http;
    private File www;
    private File log;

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

    private static String read(File f) {
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void bsToMainScreen() throws Exception {
        www = Files.createTempDirectory("www").toFile();
        new File(www, "app").mkdirs();
        Files.copy(new File("target/resources.ap_").toPath(), new File(www, "app/lcd.apk").toPath());
        Files.write(new File(www, "app/bad.apk").toPath(), "not an apk".getBytes("UTF-8"));
        http = new FileServer(0, www).start();
        server = ParkingServer.bs(15799, 15800).start();
        Host.launch();
        assertTrue(Host.runUntil(30000, () -> Host.screen().contains(Host.app().getString(R.string.init_sysconfig))));
        server.command("9003 0 ttyS1 9600 0 http://127.0.0.1:15980");
        assertTrue(Host.runUntil(30000, () -> Host.top() instanceof MainActivity));
        log = new File(Inc.getLogDir(), "_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".log");
    }

    /** Sends 0x9010 and runs until the upgrade is over; returns what the app logged meanwhile. */
    private String upgrade(String url) {
        int from = read(log).length();
        server.command("9010 " + url);
        assertTrue(Host.runUntil(5000, () -> MyConstants.Build.isUpgradeAppIng));
        assertTrue(Host.runUntil(15000, () -> !MyConstants.Build.isUpgradeAppIng));
        Host.run(500);
        return read(log).substring(from);
    }

    @Test
    public void anUpgradeUrlDownloadsLcdApkWithProgressAndTheCheckRefusesItHere() throws Exception {
        bsToMainScreen();
        String base = "http://127.0.0.1:" + http.port();
        String logged = upgrade(base);
        assertTrue(logged, logged.contains("开始下载APP," + base + "/app/lcd.apk"));
        assertTrue(logged, logged.contains("下载成功"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateProgressDialog);
        assertFalse(dialog.isShowing());
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(100, ((ProgressBar) box.getChildAt(1)).getProgress());
        assertEquals("100%", ((TextView) box.getChildAt(2)).getText().toString());
        assertTrue(logged, logged.contains("App升级包签名与当前App不一致，取消安装"));
        assertEquals(0, new File(Inc.getAppDir()).list().length);
        assertFalse(read(suLog()).contains(Inc.getAppDir()));
    }

    @Test
    public void aMissingApkOrABrokenFileFailsAndFreesTheUpgrade() throws Exception {
        bsToMainScreen();
        String base = "http://127.0.0.1:" + http.port();
        String logged = upgrade(base + "/app/none.apk");
        assertTrue(logged, logged.contains("App升级文件下载失败：java.io.FileNotFoundException: " + base + "/app/none.apk"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        logged = upgrade(base + "/app/bad.apk");
        assertTrue(logged, logged.contains("下载成功"));
        assertTrue(logged, logged.contains("App升级包签名与当前App不一致，取消安装"));
        assertEquals(0, new File(Inc.getAppDir()).list().length);
    }

    private static File suLog() {
        String env = System.getenv("SU_LOG");
        String tmp = System.getenv("TMPDIR");
        return new File(env != null ? env : (tmp != null ? tmp : "/tmp") + "/lcd-su.log");
    }

    @Test
    public void theInstallRunsPmInstallThroughSu() throws Exception {
        Host.app();
        File apk = new File(Inc.getAppDir(), Inc.getUUID() + ".apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        new AppUpgrade().installRoot(apk.getPath());
        assertTrue(Host.runUntil(10000, () -> read(suLog()).contains("pm install -r " + apk.getPath() + "\n")));
    }
}
