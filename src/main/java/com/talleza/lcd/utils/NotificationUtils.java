/*
 * Builds the notifications that services show while they run. All three public builders post to
 * one channel id and share the same chain of builder settings, differing only in title and ticker
 * text. On Android O and later a channel must exist before a notification can use it.
 * getXinTiaoServiceNotification creates the channel on every call, naming it after the content,
 * while the other two go through serviceChannelId, which creates it only when it is missing. Each
 * builder ends by assigning 2 to the built notification's flags.
 */
package com.talleza.lcd.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.talleza.lcd.R;

/**
 * 通知工具
 */

public class NotificationUtils {

    /**
     * 心跳服务通知
     *
     * @param c       上下文
     * @param content 内容
     */
    public static Notification getXinTiaoServiceNotification(Context c, String content) {

        // The content intent wraps an Intent with no target and request code 0, so all three
        // builders produce matching PendingIntents; FLAG_UPDATE_CURRENT lets a later call update
        // the existing one instead of adding another.
        PendingIntent pi = PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder notificationBuilder;
        // NotificationChannel exists only from API 26 (O). Below that, the else branch passes the
        // package name as the channel id, which older platforms do not use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Log.e("HH", "t1--------------------------------------");
            //适配安卓8.0
            NotificationChannel notificationChannel = new NotificationChannel("com.talleza.lcd.service", content, NotificationManager.IMPORTANCE_HIGH);
            Log.e("HH", "t1--------------------------------------");
            notificationChannel.enableLights(true);
            Log.e("HH", "t2--------------------------------------");
            notificationChannel.setShowBadge(true);
            Log.e("HH", "t3--------------------------------------");
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            Log.e("HH", "t4--------------------------------------");
            notificationManager.createNotificationChannel(notificationChannel);
            Log.e("HH", "t5--------------------------------------");
            notificationBuilder = new NotificationCompat.Builder(c, "com.talleza.lcd.service");
            Log.e("HH", "t6--------------------------------------");
        } else {
            notificationBuilder = new NotificationCompat.Builder(c, c.getPackageName())
                    .setChannelId(c.getPackageName());
        }

        // Several setters are called twice, and each later call replaces the earlier value.
        // setDefaults(8) supersedes DEFAULT_ALL, and the one-entry pattern {0} supersedes the null
        // vibrate pattern.
        notificationBuilder.setContentTitle("\u5fc3\u8df3\u670d\u52a1\u8fd0\u884c\u4e8e\u524d\u53f0")//标题
                .setContentText(content)//内容
                .setTicker("service\u6b63\u5728\u540e\u53f0\u8fd0\u884c...")//显示在状态栏的滚动提示
                .setPriority(Notification.PRIORITY_MAX)//手机最高等级的通知，重要的通知如来电、闹钟
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pi)//点击通知后的动作
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setSound(null)
                .setLights(0, 0, 0)
                .setDefaults(8);

        Notification notification = notificationBuilder.build();
        // Plain assignment, not |=, so this discards every flag that build() computed and leaves
        // only the value 2.
        notification.flags = 2;

        return notification;
    }

    /**
     * 轮询服务通知
     *
     * @param c       上下文
     * @param content 内容
     */
    public static Notification getPollingServiceNotification(Context c, String content) {

        PendingIntent pi = PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the same channel id as getXinTiaoServiceNotification, creating the channel only if
        // it does not exist yet.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(c, serviceChannelId(c, content));

        // Same builder chain as the heartbeat notification; only the title and ticker strings
        // differ.
        notificationBuilder.setContentTitle("\u8f6e\u8be2\u670d\u52a1")//标题
                .setContentText(content)//内容
                .setTicker("\u8f6e\u8be2\u670d\u52a1\u8fd0\u884c...")//显示在状态栏的滚动提示
                .setPriority(Notification.PRIORITY_MAX)//手机最高等级的通知，重要的通知如来电、闹钟
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)//显示在状态栏里面的小图标
                .setContentIntent(pi)//点击通知后的动作
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setSound(null)//通知音效
                .setLights(0, 0, 0)
                .setDefaults(8);

        Notification notification = notificationBuilder.build();
        notification.flags = 2;

        return notification;
    }

    /**
     * @param c       上下文
     * @param title   标题
     * @param content 内容
     */
    public static Notification serviceNotification(Context c, String title, String content) {

        PendingIntent pi = PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

        // The title doubles as the channel name, but it only takes effect when this call is the
        // one that creates the channel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(c, serviceChannelId(c, title));

        // Unlike the other two builders, the title comes from the caller; the ticker reuses the
        // text from getPollingServiceNotification.
        notificationBuilder.setContentTitle(title)//标题
                .setContentText(content)//内容
                .setTicker("\u8f6e\u8be2\u670d\u52a1\u8fd0\u884c...")//显示在状态栏的滚动提示
                .setPriority(Notification.PRIORITY_MAX)//手机最高等级的通知，重要的通知如来电、闹钟
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher)//显示在状态栏里面的小图标
                .setContentIntent(pi)//点击通知后的动作
                .setVibrate(null)
                .setVibrate(new long[]{0})
                .setSound(null)//通知音效
                .setLights(0, 0, 0)
                .setDefaults(8);

        Notification notification = notificationBuilder.build();
        notification.flags = 2;

        return notification;
    }

    /**
     * Returns the shared channel id on every API level. On O and later it first creates the
     * channel if the manager reports none, so a name passed here is ignored once the channel
     * exists.
     */
    private static String serviceChannelId(Context c, String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel("com.talleza.lcd.service") == null) {
                nm.createNotificationChannel(new NotificationChannel("com.talleza.lcd.service", name, NotificationManager.IMPORTANCE_HIGH));
            }
        }
        return "com.talleza.lcd.service";
    }
}
