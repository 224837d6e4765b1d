/*
 * Declares a service whose onBind returns null, so it cannot be bound.
 */
package com.talleza.lcd.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 硬件打印服务
 */
class HardPrintSerialPortService extends Service{
    
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
