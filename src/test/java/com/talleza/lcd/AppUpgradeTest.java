package com.talleza.lcd;

import android.app.Dialog;
import android.content.pm.Signature;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talleza.lcd.activity.MainActivity;
import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.widget.progress.AppUpdateProgressDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.security.KeyStore;

import standin.FileServer;
import standin.ParkingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 0x9010 downloads the APK with a progress dialog, checks it and installs it through su.
 * The test APKs are the app's own package as aapt builds it (target/resources.ap_), signed with
 * jarsigner by throwaway keys: lcd.apk by the installed app's key, other.apk by another.
 * HostPackageManager reads their signatures as a device does.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class AppUpgradeTest {
    /**
     * The fields www and appKey are static because signedApks fills them once for all tests.
     */
    private static File www;
    private static byte[] appKey;
    private ParkingServer server;
    private FileServer http;
    private File log;

    @BeforeClass
    public static void signedApks() throws Exception {
        www = Files.createTempDirectory("www").toFile();
        new File(www, "app").mkdirs();
        String keys = new File(www, "keys.p12").getPath();
        for (String alias : new String[]{"lcd", "other"}) {
            // Both aliases share keys.p12 and its store password. The -validity value is in days.
            tool("keytool", "-genkeypair", "-keystore", keys, "-storepass", "secret", "-alias", alias,
                    "-keyalg", "RSA", "-dname", "CN=" + alias, "-validity", "2");
            File apk = new File(www, "app/" + alias + ".apk");
            // Files.copy refuses an existing target, and www is a fresh temporary directory each
            // run.
            Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
            tool("jarsigner", "-keystore", keys, "-storepass", "secret", apk.getPath(), alias);
        }
        // bad.apk holds plain text, so it downloads but has no signature to match.
        Files.write(new File(www, "app/bad.apk").toPath(), "not an apk".getBytes("UTF-8"));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            store.load(in, "secret".toCharArray());
        }
        // Only the lcd certificate's encoded bytes are kept. bsToMainScreen gives them to the
        // installed package, so lcd.apk matches it and other.apk does not.
        appKey = store.getCertificate("lcd").getEncoded();
    }

    private static void tool(String name, String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        // The tools come from the running JDK's bin directory, so keytool and jarsigner need not
        // be on PATH.
        cmd[0] = System.getProperty("java.home") + "/bin/" + name;
        System.arraycopy(args, 0, cmd, 1, args.length);
        // Output is merged and inherited, so tool messages appear in the test output. A nonzero
        // exit code fails the assertion, which carries the tool's name.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        assertEquals(name, 0, p.waitFor());
    }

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
            // A missing file reads as empty, so upgrade can measure the log before the app has
            // written it.
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The installed app signed with the lcd key, as on a device, then BS mode up to the main screen. */
    private void bsToMainScreen() throws Exception {
        shadowOf(Host.app().getPackageManager()).getInternalMutablePackageInfo(Host.app().getPackageName())
                .signatures = new Signature[]{new Signature(appKey)};
        http = new FileServer(0, www).start();
        server = ParkingServer.bs(15799, 15800).start();
        Host.mainScreen(server, MainActivity.class);
        // The log file is "_" plus today's date as yyyyMMdd plus .log, inside Inc.getLogDir().
        log = new File(Inc.getLogDir(), "_" + new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date()) + ".log");
    }

    /** Sends 0x9010 and runs until the upgrade is over; returns what the app logged meanwhile. */
    private String upgrade(String url) {
        // The parameter from is the log's length in characters before the command. indexOf and
        // substring use it on the same decoded text, so only this upgrade's lines are returned.
        int from = read(log).length();
        server.command("9010 " + url);
        // The wait ends once the download of url is logged as begun and
        // MyConstants.Build.isUpgradeAppIng is false. The host then runs 500 ms more before the
        // log is read.
        assertTrue(Host.runUntil(20000, () -> read(log).indexOf("开始下载APP," + url, from) >= 0 && !MyConstants.Build.isUpgradeAppIng));
        Host.run(500);
        return read(log).substring(from);
    }

    private static File suLog() {
        String env = System.getenv("SU_LOG");
        String tmp = System.getenv("TMPDIR");
        // SU_LOG names the log file itself. Without it, the file is lcd-su.log in TMPDIR, or in
        // /tmp when TMPDIR is unset.
        return new File(env != null ? env : (tmp != null ? tmp : "/tmp") + "/lcd-su.log");
    }

    @Test
    public void anUpgradeUrlDownloadsLcdApkWithProgressChecksItAndInstallsItThroughSu() throws Exception {
        bsToMainScreen();
        String base = "http://127.0.0.1:" + http.port();
        // Given only the server's base URL, the app downloads base/app/lcd.apk, as the next check
        // shows.
        String logged = upgrade(base);
        assertTrue(logged, logged.contains("开始下载APP," + base + "/app/lcd.apk"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateProgressDialog);
        assertFalse(dialog.isShowing());
        // The bar is taken at index 1 and the percent text at index 2 of the content view's first
        // child. A change to the dialog's layout moves them.
        ViewGroup box = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(100, ((ProgressBar) box.getChildAt(1)).getProgress());
        assertEquals("100%", ((TextView) box.getChildAt(2)).getText().toString());
        // Exactly one file must be in the app directory: the downloaded APK, whose name the log
        // must mention.
        String[] apks = new File(Inc.getAppDir()).list();
        assertEquals(1, apks.length);
        assertTrue(logged, logged.contains(apks[0] + "下载成功") && logged.contains("开始启动安装"));
        String install = "pm install -r " + new File(Inc.getAppDir(), apks[0]).getPath() + "\n";
        // The install is seen only through the su log, which must hold the exact pm install -r
        // line with its newline.
        assertTrue(Host.runUntil(10000, () -> read(suLog()).contains(install) && read(log).contains("静默安装升级App成功")));
    }

    @Test
    public void anApkOfAnotherKeyAMissingApkOrABrokenFileIsNotInstalled() throws Exception {
        bsToMainScreen();
        String base = "http://127.0.0.1:" + http.port();
        String logged = upgrade(base + "/app/other.apk");
        assertTrue(logged, logged.contains("下载成功"));
        assertTrue(logged, logged.contains("App升级包签名与当前App不一致，取消安装"));
        // A rejected APK leaves the app directory empty.
        assertEquals(0, new File(Inc.getAppDir()).list().length);

        logged = upgrade(base + "/app/none.apk");
        // A missing file is logged with its FileNotFoundException, and the progress dialog is
        // closed.
        assertTrue(logged, logged.contains("App升级文件下载失败：java.io.FileNotFoundException: " + base + "/app/none.apk"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        logged = upgrade(base + "/app/bad.apk");
        assertTrue(logged, logged.contains("下载成功"));
        assertTrue(logged, logged.contains("App升级包签名与当前App不一致，取消安装"));
        assertEquals(0, new File(Inc.getAppDir()).list().length);
        // After one more second, the su log still names no file in the app directory, so no
        // install of a rejected file began.
        Host.run(1000);
        assertFalse(read(suLog()).contains(Inc.getAppDir()));
    }
}
