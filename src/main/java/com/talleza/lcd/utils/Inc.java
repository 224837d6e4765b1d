package com.talleza.lcd.utils;

import android.os.Environment;

import java.io.File;
import java.util.UUID;

/**
 * 程序目录、文件名与常用小工具。
 * 目录都在外部存储的 LCD 文件夹下，取目录时不存在就创建。
 */
public class Inc {

    /** 外部存储下的程序根目录名 */
    private static final String ROOT_DIR = "LCD";

    /**
     * 升级安装包目录（AppUpgrade 下载前会清空它）
     */
    public static String getAppDir() {
        return getDir("app");
    }

    /**
     * 广告图片目录
     */
    public static String getAdPicDir() {
        return getDir("ad" + File.separator + "pic");
    }

    /**
     * 广告视频目录
     */
    public static String getAdVideoDir() {
        return getDir("ad" + File.separator + "video");
    }

    /**
     * 日志目录（LogUtil 写入，LogService 删除和上传）
     */
    public static String getLogDir() {
        return getDir("log");
    }

    private static String getDir(String name) {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + ROOT_DIR + File.separator + name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 32 位不带 "-" 的 UUID，用作下载文件名。
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 数字不足两位时前面补 0。例：5 → "05"，12 → "12"
     */
    public static String numToStr(int num) {
        if (num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }

    /**
     * 休眠 millis 毫秒。
     *
     * @return true 休眠被中断（不再保留中断标记，调用处据此结束循环）
     */
    public static boolean sleep(long millis) {
        try {
            Thread.sleep(millis);
            return false;
        } catch (InterruptedException e) {
            return true;
        }
    }
}
