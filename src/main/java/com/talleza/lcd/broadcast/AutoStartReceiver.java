/*
 * Launches SplashActivity for every broadcast it receives, without checking the action.
 * FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
 */
package com.talleza.lcd.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talleza.lcd.activity.SplashActivity;
import com.talleza.lcd.utils.LogUtil;

public class AutoStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i("实现开机自启动---------------------");
        Intent mIntent = new Intent(context, SplashActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }
}
