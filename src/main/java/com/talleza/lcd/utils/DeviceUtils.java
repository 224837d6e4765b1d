/*
 * Decides whether a device id is stored, asks the system to reboot through a broadcast, and
 * schedules a one-shot wakeup alarm that fires a broadcast to the app's restart receiver. alarm
 * reads the reset hour and minute from stored Info9020 data, defaulting to 21:10, and moves the
 * target to the next day when that time has already passed today. Repeated calls reuse one request
 * code with FLAG_CANCEL_CURRENT, so the previous pending broadcast is cancelled and replaced.
 */
package com.talleza.lcd.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talleza.lcd.model.DeviceSetting;
import com.talleza.lcd.model.entity.Info9020;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtils {
    public static boolean isRemoteMode() {
        DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
        // Remote mode needs both a stored setting and a non-empty id; either missing gives false.
        if (null == deviceSetting || TextUtils.isEmpty(deviceSetting.getId())) {
            return false;
        }
        return true;
    }


    public static void reboot(Context context) {
        Log.i("andy", "reboot---");
        Intent rebootIntent = new Intent(Intent.ACTION_REBOOT);
        // The reboot request is only broadcast; whether the device acts on it depends on the
        // receiver side.
        rebootIntent.putExtra("nowait", 1);
        rebootIntent.putExtra("interval", 1);
        rebootIntent.putExtra("window", 0);
        context.sendBroadcast(rebootIntent);
        Log.i("andy", "reboot---2222");
    }

    // 每天固定的时间点，进行闹钟操作
    // 每天定时任务时间间隔
    public static final long ONE_DAY_TIME_INTERVAL = 24 * 60 * 60 * 1000L;

    // 定时任务请求码
    public static final int REQUEST_CODE = 1;

    // action指令
    public static final String ALARM_ACTION_CODE = "alarm_reboot_action";

    public static void alarm(Context context) {

        // 第一步：创建定时的意图（到点了我该做什么事呢？）
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.talleza.lcd", "com.talleza.lcd.broadcast.RestartAppReceiver"));
        // The explicit component targets the restart receiver by package and class name, and
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // 设置启动定时任务的时间（这里设置只执行一次）---------------------------------------------------start
        Date date = new Date();
        Date date1 = new Date(date.getTime());   //当天的重启时间
        Info9020 info9020 = DBSharedPreferences.getInfo9020();
        int h = 21, m = 10;
        if (null != info9020) {
            h = info9020.getResetH();
            m = info9020.getResetM();
        }

        // The deprecated setters work in the local time zone and keep today's date, replacing only
        // hour, minute and second.
        date1.setHours(h);   //设置为h点
        date1.setMinutes(m);  //设置为m分
        date1.setSeconds(0);  //设置为0秒

        // Positive means the reset time has passed; at 22:00 with a 21:10 reset, 24 hours are
        // added for tomorrow, while at 20:00 the alarm stays today.
        long time = System.currentTimeMillis() - date1.getTime();
        if (time > 0) {  //现在时间已经过了设置的重启时间
            date1.setTime(date1.getTime() + ONE_DAY_TIME_INTERVAL);//加一天

        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(date1);
        Log.e("HH", "下一次关机重启的时间============h==" + h + ",m==" + m);
        Log.e("HH", "下一次关机重启的时间==============" + format);

        // AlarmManager.RTC_WAKEUP：使用系统时间，但在休眠时也会唤醒系统
        // 这里第一个参数定义类型
        alarmManager.set(AlarmManager.RTC_WAKEUP, date1.getTime(), pendingIntent);
        //--------------------------------------------------------------------------------------------end
    }
}
