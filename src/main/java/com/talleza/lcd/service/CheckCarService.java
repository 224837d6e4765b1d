/*
 * Abstract service holding the detector's last level and a stop flag. onDestroy raises the flag so
 * the subclass's polling loop can end, and onBind returns null so binding is refused.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 车辆检测器服务: base of the board-specific services that poll the vehicle-detector GPIO.
 * Started and stopped only (never bound); the subclass's init starts a polling loop that runs
 * until isStop is set.
 */
public abstract class CheckCarService extends Service {

    /**
     * Last level read from the detector (0 no car, 1 car); the poller posts only changes.
     */
    protected int status;

    /**
     * Set when the service is destroyed; the polling loop ends at its next pass.
     */
    protected volatile boolean isStop;

    /**
     * Opens the board's GPIO access and starts polling.
     */
    abstract void init();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy. Because the flag is volatile, the polling thread sees the
        // change on its next pass.
        isStop = true;
    }
}
