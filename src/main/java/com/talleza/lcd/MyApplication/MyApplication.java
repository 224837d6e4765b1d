/*
 * Sets up process-wide state when the app starts. It records itself and its context in static
 * fields, configures the Fresco image pipeline, opens the greenDAO database, and installs a crash
 * handler that schedules a relaunch. It then creates two shared thread pools. Other code reaches
 * this state through static fields and getters, which stay null until onCreate has run the
 * matching step. Two static helpers hide the navigation bar for an activity window or a dialog
 * window.
 */
package com.talleza.lcd.MyApplication;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.talleza.lcd.activity.SplashActivity;
import com.talleza.lcd.greendao.gen.DaoMaster;
import com.talleza.lcd.greendao.gen.DaoSession;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.ThreadUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyApplication extends MultiDexApplication {
    private static Context context;
    private static MyApplication instances;
    /**
     * These four are filled only by initDB, so getDb and getDaoSession return null until it runs.
     */
    private SQLiteDatabase db;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private DaoMaster.DevOpenHelper devOpenHelper;
    public static String token;

    public static String roomID;
    public static String userID;
    public static String appID;
    public static long timeStamp;
    public static String TOKEN;
    public static String IPToken;
    public static int portToken;
    public static String MACstr;
    public static byte[] IP = new byte[4];
    public static byte[] port = new byte[2];

    public static ThreadUtils fixedThreadUtils;
    public static ThreadUtils scheduledThreadUtils;

    public static boolean isBack;
    public static int LogTagIndex;
    /**
     * volatile makes a write on one thread visible to reads on other threads, but updates such as
     * ++ are still not atomic.
     */
    public static volatile int videoIntercomState;
    public static volatile int videoGpioValues;
    public static volatile int isRunMainActivity;
    public static String LogTagTime = "0";
    public static int scheme_z;

    public byte[] readBanknoresSerialPortByte;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initAssembly, which reads context to find the external cache directory.
        context = this;

        init();
        MultiDex.install(this);

        initAssembly();
        initDB();
        // Installed after the database opens, so a crash earlier in onCreate goes only to the
        // handler that was already in place.
        takeErrorLogcat();
        // The pools are created last, so code run by the earlier steps cannot use fixedThreadUtils
        // or scheduledThreadUtils yet.
        Logs.d("MyApplication-----------onCreate---------");
        // 固定10个线程的线程池。
        fixedThreadUtils = new ThreadUtils(ThreadUtils.Type.FixedThread, 10);
        // 计划线程，定时器使用。
        scheduledThreadUtils = new ThreadUtils(ThreadUtils.Type.ScheduledThread, 1);
    }

    public void takeErrorLogcat() {
        // Keeps the previously installed handler so the crash is still passed on to it after the
        // restart is scheduled.
        final Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, final Throwable ex) {
                StringBuilder sb = new StringBuilder();
                long millis = System.currentTimeMillis();
                SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                String time = myFmt2.format(new Date(millis));
                sb.append(time.toString() + ":\n");
                sb.append(ex.getMessage() + "\n");
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                ex.printStackTrace(printWriter);
                sb.append(writer.toString());
                LogUtil.e("提取错误日志：" + sb.toString() + "end错误日志结束");
                // Any failure while scheduling is swallowed so the crash still reaches the
                // previous handler below. RTC alarms fire on wall-clock time and do not wake a
                // sleeping device, so the relaunch may wait until the device wakes.
                AlarmManager mgr = (AlarmManager) MyApplication.this.getSystemService(Context.ALARM_SERVICE);
                try {
                    Intent intent = new Intent(MyApplication.getContext(), SplashActivity.class);
                    // NEW_TASK is needed because the launch comes from the application context,
                    // not from an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent restartIntent = PendingIntent.getActivity(MyApplication.getContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 3000, restartIntent); // 3秒钟后重启应用
                } catch (Exception e) {
                }
                crashHandler.uncaughtException(thread, ex);
            }
        });
    }


    public static Context getContext() {
        return context;
    }

    public static MyApplication getInstances() {
        return instances;
    }


    private void init() {
        instances = this;
    }

    public void initDB() {
        // Opens or creates the database named lcd. getWritableDatabase runs any create or upgrade
        // work on the calling thread, which is the main thread during onCreate.
        devOpenHelper = new DaoMaster.DevOpenHelper(this, "lcd", null);
        db = devOpenHelper.getWritableDatabase();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * 隐藏虚拟按键
     */
    public static void hideBottomUIMenu(Activity activity) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // API 12 to 18 get only the hide-navigation flag on the decor view, which the system
            // clears on the next touch. API 11 and below are left unchanged.
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // IMMERSIVE, available from API 19, keeps the bar hidden through touches and shows it
            // again only on an edge swipe.
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
        }
    }

    /**
     * 隐藏Dialog虚拟按键
     */
    public static void hideBottomUIMenu(Dialog dialog) {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            // A dialog has its own window, so the activity's flags do not reach it, and the same
            // API split is applied here.
            View v = dialog.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            window.setAttributes(params);
        }
    }

    private void initAssembly() {
        // Points Fresco's main disk cache at the app's external cache directory. Fresco has to be
        // initialized before any Drawee view is inflated, so this runs at startup.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(this)
                        // 修改图片默认sd卡路径
                        .setBaseDirectoryPath(context.getExternalCacheDir())
                        .build())
                .build());
    }

}
