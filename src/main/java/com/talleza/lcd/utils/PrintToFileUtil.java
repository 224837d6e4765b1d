/*
 * Supports writing log files. input2File appends text to a file on a shared background pool and
 * blocks until the write finishes, while printDeviceInfo builds a header block of device, screen
 * and app version details. input2File writes nothing and returns false while
 * MyConstants.Build.isUploadLogIng is set.
 */
package com.talleza.lcd.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.talleza.lcd.MyApplication.MyApplication;
import com.talleza.lcd.comm.MyConstants;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class PrintToFileUtil {

    /**
     * Created on the first write and reused by every later call; nothing in this class shuts it
     * down.
     */
    private static ExecutorService sExecutor = null;

    /**
     * 输出到Log文件
     *
     * @param input    写入内容
     * @param filePath 文件路径
     * @return 是否输出成功
     */
    static boolean input2File(final String input, final String filePath) {

        if (MyConstants.Build.isUploadLogIng) {
            return false;
        }

        // The five-thread scheduled pool is used only through submit, so tasks run at once rather
        // than on a schedule.
        if (sExecutor == null)
            sExecutor = Executors.newScheduledThreadPool(5);

        // The write runs on a pool thread, but future.get below waits for it, so the caller still
        // blocks until the file is written or the write fails.
        Future<Boolean> future = sExecutor.submit(new Callable<Boolean>() {

            @Override
            public Boolean call() throws Exception {
                BufferedWriter bufferedWriter = null;
                //文件写入流
                FileWriter writer = null;
                try {
                    // The second argument true opens the file in append mode, so each call adds to
                    // the end of an existing file and creates the file if it is absent.
                    writer = new FileWriter(filePath, true);
                    bufferedWriter = new BufferedWriter(
                            writer);
                    bufferedWriter.write(input);
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                    LogUtil.e("\u9519\u8bef\u63d0\u793a:" + e);
                    return false;
                } finally {
                    try {
                        if (bufferedWriter != null) {
                            // Closing the BufferedWriter flushes the buffered text and also closes
                            // the wrapped FileWriter; without it the text could stay in the
                            // buffer.
                            bufferedWriter.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtil.e("\u9519\u8bef\u63d0\u793a:" + e);
                    }
                }
            }
        });

        try {
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtil.e("\u9519\u8bef\u63d0\u793a:" + e);
            // Restores the interrupt flag that get() cleared when it threw, so callers further up
            // can still see the interruption; the method then returns false.
            Thread.currentThread().interrupt(); // reset interrupt status
        } catch (ExecutionException e) {
            e.printStackTrace();
            LogUtil.e("\u9519\u8bef\u63d0\u793a:" + e);
        }

        return false;
    }

    static String printDeviceInfo() {
        String versionName = "";
        int versionCode = 0;
        // If the package lookup fails, versionName stays empty and versionCode stays 0, and the
        // header is still built with those values.
        try {
            PackageInfo packageInfo = MyApplication.getContext().getPackageManager().getPackageInfo(MyApplication.getContext().
                    getPackageName(), 0);
            if (packageInfo != null) {
                versionName = packageInfo.versionName;
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("************* Log Head ****************\n")
                .append("\u8bbe\u5907\u5382\u5546     : ").append(Build.MANUFACTURER).append("\n")
                .append("\u8bbe\u5907\u578b\u53f7     : ").append(Build.MODEL).append("\n")
                .append("\u5c4f\u5e55\u5c3a\u5bf8     : ").append(SysUtil.getPingMuSize()).append("\u5bf8\u5c4f").append("\n")
                .append("\u5206\u8fa8\u7387       : ").append(SysUtil.getScreenWidth()).append("*").append(SysUtil.getScreenHeight()).append("\n")
                .append("\u7cfb\u7edf\u7248\u672c     : ").append(Build.VERSION.RELEASE).append("\n")
                .append("SDK\u7248\u672c      : ").append(Build.VERSION.SDK_INT).append("\n")
                .append("App\u7248\u672c\u540d\u79f0  : ").append(versionName).append("\n")
                .append("App\u7248\u672c\u53f7    : ").append(versionCode).append("\n")
                .append("************* Log Head ****************\n\n");
        return builder.toString();
    }
}
