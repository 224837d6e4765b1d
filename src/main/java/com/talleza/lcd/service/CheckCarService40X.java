/*
 * Polls external GPIO 1 through SmdtManager every 500 ms on the shared fixed thread pool, setting
 * its direction before each read. An EventBusMessage with code 0 and the value is posted whenever
 * the value differs from the last one, until the inherited isStop flag is set.
 */
package com.talleza.lcd.service;

import android.app.smdt.SmdtManager;
import android.content.Intent;
import android.os.IBinder;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.comm.EventBusMessage;
import com.talleza.lcd.utils.Inc;
import com.talleza.lcd.utils.LogUtil;
import com.talleza.lcd.utils.Logs;

import org.greenrobot.eventbus.EventBus;

public class CheckCarService40X extends CheckCarService{

    private SmdtManager mSmdtManager;

    @Override
    public void onCreate() {
        init();
    }

    @Override
    public void init() {
        LogUtil.i("打开车辆检测器服务-");
        // -1 matches neither 0 nor 1, so the first reading is always posted.
        status = -1;
        mSmdtManager = SmdtManager.create(this);
        MyApplication.fixedThreadUtils.execute(new RunnablePolling());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    /**
     * 定时获取GPIO值
     */
    public class RunnablePolling implements Runnable {

        @Override
        public void run() {
            while (!isStop){
                mSmdtManager.smdtSetGpioDirection(1,0,1);
                //status等于0没有车，等于1有车
                int iSensor = mSmdtManager.smdtReadExtrnalGpioValue(1);
                Logs.i(status+"电平值===================="+iSensor);
                // Posting only on change gives one event per transition instead of two every
                // second.
                if (iSensor != status) {
                    EventBus.getDefault().post(new EventBusMessage(0, iSensor));
                    status = iSensor;
                }
                Inc.sleep(500);
            }
        }
    }
}
