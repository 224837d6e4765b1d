/*
 * Takes all camera behavior from CameraDiscernV87Service and differs only by handing out its own
 * binder type to clients that bind to it.
 */
package com.talleza.lcd.service;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * 摄像机服务 for hardware version 0 (CloudSetting.hardwareVersion 0; CameraToCloudTransferService
 * picks it). The camera is driven through the same SDK calls as V87, so login, getStatus, IoOutput,
 * RS485, Sftrigger, the list commands, result and IO reporting and the restart request on destroy
 * are all inherited from CameraDiscernV87Service.
 *
 * Only the binder is its own: the transfer service casts the binder to CameraDiscernService.MyBinder
 * when the hardware version is 0. isOffCount is the inherited static, so it is one counter with
 * CameraDiscernV87Service.isOffCount; only one of the two services runs for a hardware version.
 */
public class CameraDiscernService extends CameraDiscernV87Service {

    /**
     * One binder per service instance, returned to every bind, so all clients reach the same
     * object.
     */
    private final MyBinder binder = new MyBinder();

    /**
     * Gives in-process clients direct access to this service instance.
     */
    public class MyBinder extends Binder {
        public CameraDiscernService getService() {
            // Returns the outer service itself, which works only for clients in the same process.
            return CameraDiscernService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
