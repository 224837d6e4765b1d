/*
 * Base activity for every screen: it keeps the display on, runs full-screen, and finishes itself
 * when an "action_exit" broadcast arrives, which RestartAppReceiver sends before relaunching the
 * app. Subclasses use its helpers to start activities and services, to run support-library
 * fragment transactions that log instead of throwing, and to attach a double-tap gesture to a
 * view. Other helpers pack values into intents for LogService, SpeechService and the serial-port
 * services, run an app upgrade, and pass a time string to SysUtil.execRootCmd. The exit receiver
 * is registered in onCreate and unregistered in onDestroy, so those two calls must stay paired.
 */
package com.talleza.lcd.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.talleza.lcd.comm.MyConstants;
import com.talleza.lcd.model.MsgTips;
import com.talleza.lcd.service.LogService;
import com.talleza.lcd.service.SerialPortService;
import com.talleza.lcd.service.SerialService3566X;
import com.talleza.lcd.service.SpeechService;
import com.talleza.lcd.utils.AppUpgrade;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;
import com.talleza.lcd.utils.StrUtil;
import com.talleza.lcd.utils.SysUtil;

import java.util.List;

/**
 * 封装Base类，减少重复的配置
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; appUpgrade passes it on, so it is null if that helper runs before
     * onCreate.
     */
    public Activity activity;
    /**
     * Holds getBaseContext(), the wrapped base context, which is not this activity object.
     */
    public Context context;
    /**
     * Built during field initialization, so it binds to the Looper of the thread constructing the
     * activity, which for activities is the main thread.
     */
    public MyHandler myHandler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered outside the try block so the receiver is always in place, matching the
        // unconditional unregisterReceiver in onDestroy, which would throw
        // IllegalArgumentException for a receiver that was never registered.
        IntentFilter filter = new IntentFilter("action_exit");
        registerReceiver(receiver, filter);
        try {
            activity = this;
            context = getBaseContext();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getActionBar() != null) {
                getActionBar().hide();
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("错误提示:" + e);
        }
    }

    /**
     * Finishes whichever activity registered it, so one "action_exit" broadcast closes every live
     * BaseActivity subclass at once.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            Log.i("andy", "onReceive:" + BaseActivity.this.getClass().getName());
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        Log.i("andy", "onDestory:" + getClass().getName() );
    }

    public void startAc(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Passes size as the "size" extra, then finishes this activity so the new one replaces it
     * instead of stacking on top.
     */
    public void startAcF(Class<?> cls, int size) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("size", size);
        startActivity(intent);
        finish();
    }

    public void startService(Class<?> cls) {
        startService(new Intent(this, cls));
    }

    public void stopService(Class<?> cls) {
        stopService(new Intent(this, cls));
    }

    /**
     * 替换Fragment
     */
    public void replaceFragment(int containerId, BaseFragment fragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(containerId, fragment);
            // commitAllowingStateLoss lets the commit go through even after onSaveInstanceState,
            // where commit() would throw IllegalStateException, at the cost of the change being
            // lost if the activity is recreated; the same pattern and catch-and-log handling apply
            // to the add, hide, show and remove helpers below.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("替换Fragment出错", e);
        }
    }

    /**
     * 添加Fragment
     */
    public void addFragment(int containerId, BaseFragment fragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(containerId, fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("添加Fragment出错", e);
        }
    }

    /**
     * 隐藏Fragment
     */
    public void hideFragment(BaseFragment fragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.hide(fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("隐藏Fragment出错", e);
        }
    }

    /**
     * 显示Fragment
     */
    public void showFragment(BaseFragment fragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.show(fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("显示Fragment出错", e);
        }
    }

    /**
     * 移除Fragment
     */
    public void removeFragment(BaseFragment fragment) {
        try {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("移除Fragment出错", e);
        }
    }

    //获得当前可见的Fragment
    public <T extends BaseFragment> T getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        // Returns the first visible fragment in the manager's list, or null when none is visible
        // or the list is empty; the cast to T is unchecked, so a wrong T fails with
        // ClassCastException where the caller uses the result.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return (T) fragment;
        }
        return null;
    }

    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }


    public interface OnMyDoubleTapListener{
        /**
         * 当view被双击的时候调用
         * @param view 当前被双击的view
         */
        void onDoubleTap(View view);
    }

    /**
     * Shared by every setDoubleTapListener call: each call replaces it, and the touch listeners
     * read this field at touch time, so every view set up this way feeds the most recently created
     * detector.
     */
    GestureDetector gestureDetector;

    /**
     * 给view添加双击监听。
     * @param view 传入的view
     * @param listener 监听器
     */
    protected void setDoubleTapListener(final View view, final OnMyDoubleTapListener listener){
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return super.onSingleTapConfirmed(e);

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {

                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                // Android delivers onDoubleTapEvent for each event inside the second tap (down,
                // any moves, up), so the listener runs once for each of those events.
                if (listener != null)
                    listener.onDoubleTap(view);

                return super.onDoubleTapEvent(e);
            }
        });

        // setOnTouchListener replaces any listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return gestureDetector.onTouchEvent(event);
            }
        });
    }



    /**
     * 初始化监听器。
     */
    protected void initTapListener(View view, final Dialog dialog){

        // Making the view clickable makes it consume the down event, so it receives the rest of
        // each touch sequence, which the detector needs in order to see a double tap.
        view.setClickable(true);
        setDoubleTapListener(view, new OnMyDoubleTapListener() {
            @Override
            public void onDoubleTap(View view) {
                dialog.show();
            }
        });
    }


    /**
     * 通知后台服务上传
     */
    public void uploadLogger(MsgTips msgTips){
        Intent intent = new Intent(this, LogService.class);
        intent.putExtra("UploadLoggerUrl", msgTips.getMsg());
        intent.putExtra("isReply", false);
        intent.putExtra("daya", msgTips.getNum());
        startService(intent);
    }

    public void playSplash(String speechValue) {
        if(StrUtil.isNullOrEmpty(speechValue)) {
            return;
        }
        Intent mIntent = new Intent(this, SpeechService.class);
        mIntent.putExtra("intent_SpeechValue", speechValue);
        startService(mIntent);
    }

    public void openScanSerialPort() {
        // Starts only when the config is loaded and port 1 is enabled, with a non-empty name and a
        // non-zero baud rate; otherwise the call does nothing.
        if (null != MyConstants.Build.sysConfig && MyConstants.Build.sysConfig.isHasSerialPort1() && !StrUtil.isEmpty(MyConstants.Build.sysConfig.getSerialPortName1()) && MyConstants.Build.sysConfig.getBaudRate1() != 0) {
            Intent intent = SerialPortService.getParamIntent(1);
            // Only a device whose Build.MODEL equals exactly "3566X" (case-sensitive) gets
            // SerialService3566X; every other model gets SerialPortService.
            intent.setClass(this, Build.MODEL.equals("3566X") ? SerialService3566X.class : SerialPortService.class);
            startService(intent);
        }
    }

    public void closeScanSerialPort() {
        Intent intent = SerialPortService.getParamIntent(2);
        intent.setClass(this, SerialPortService.class);
        startService(intent);
    }

    /**
     * app升级
     * @param appPath
     */
    public void appUpgrade(String appPath) {
        Log.i("andy", "appUpgrade, appPath:" + appPath);

        AppUpgrade appUpgrade = new AppUpgrade();
        if (StrUtil.isNotEmpty(appPath)) {
            // A path without ".apk" anywhere in it is treated as a directory: "/sdcard/update"
            // becomes "/sdcard/update/app/lcd.apk". A path containing ".apk" is used as is.
            if (!appPath.contains(".apk"))
                appPath = appPath + "/app/lcd.apk";
            appUpgrade.upgrade(activity, appPath);
        }
    }

    /**
     * 时间同步校准
     * @param sysTime
     */
    public void calibrationTime(String sysTime) {
        Logs.e("time===3002====" + sysTime);
        // sysTime goes unchanged to SysUtil.execRootCmd, and its result is not checked before
        // LogService is told via "intent_calibrationTime".
        SysUtil.execRootCmd(sysTime);
        //通知LogService时间已校准
        Intent intent = new Intent(this, LogService.class);
        intent.putExtra("intent_calibrationTime", true);
        startService(intent);
    }
}
