/*
 * Polls GPIO 1 through SmdtManagerNew every 500 ms on the shared fixed thread pool, and posts an
 * EventBusMessage with code 0 and the read value each time the value changes. The inherited status
 * field holds the last value, and isStop ends the loop.
 */
package com.talleza.lcd.service;

import android.app.smdt.SmdtManagerNew;
import android.content.Intent;
import android.os.IBinder;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.comm.EventBusMessage;
import com.talleza.lcd.utils.Inc;

import org.greenrobot.eventbus.EventBus;

public class CheckCarService3566X  extends CheckCarService{

    SmdtManagerNew smdtManagerNew;

    @Override
    public void onCreate() {
        init();
    }

    @Override
    public void init() {
        // Starting at -1 makes the first read always differ, so the initial state is posted.
        status = -1;
        smdtManagerNew = SmdtManagerNew.getInstance(this);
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
                //status等于0没有车，等于1有车
                int iSensor = smdtManagerNew.sys_getGpioValue(1);
                if (iSensor != status) {
                    EventBus.getDefault().post(new EventBusMessage(0, iSensor));
                    status = iSensor;
                }
                Inc.sleep(500);
            }
        }
    }
}
