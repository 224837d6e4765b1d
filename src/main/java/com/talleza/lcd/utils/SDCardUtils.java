/*
 * Reports storage state and free or total space for external storage and the /data partition, and
 * formats byte counts as text. Mount checks go through Environment.getExternalStorageState. Sizes
 * come from StatFs block counts multiplied by block size, and the external-storage size methods
 * return 0 when storage is not mounted. hasEnoughMemory chooses which partition to measure from
 * the file path prefix.
 */
package com.talleza.lcd.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.math.BigDecimal;

/**
 * SD卡相关的辅助类
 */
public class SDCardUtils {

    private static long getAvailableSize(String path) {
        StatFs fileStats = new StatFs(path);
        fileStats.restat(path);
        // The int block count is cast to long before multiplying so large volumes do not overflow;
        // for example, 2,000,000 blocks of 4096 bytes is 8,192,000,000, beyond the int range.
        return (long) fileStats.getAvailableBlocks() * fileStats.getBlockSize();
    }

    private static long getTotalSize(String path) {
        StatFs fileStats = new StatFs(path);
        fileStats.restat(path);
        return (long) fileStats.getBlockCount() * fileStats.getBlockSize();
    }

    /**
     * 检测SD卡是否存在
     *
     * @return 是否存在
     */
    public static boolean isSDCardEnable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡路径
     *
     * @return SD卡路径
     */
    public static String getSDCardPath() {
        if (isSDCardEnable()) {
            return Environment.getExternalStorageDirectory().getPath();
        } else {
            return null;
        }
    }

    /**
     * 获取SD卡可用空间
     *
     * @return SD卡空间大小
     */
    public static long getAvailableSize() {
        if (isSDCardEnable()) {
            StatFs fileStats = new StatFs(getSDCardPath());
            // Uses the long-returning StatFs getters, available from API 18; getSDAvailableSize
            // reaches a similar figure through the int getters with a cast.
            return fileStats.getAvailableBlocksLong() * fileStats.getBlockSizeLong();
        } else {
            return 0;
        }
    }

    /**
     * 获取SD卡可用大小
     *
     * @return SD卡可用大小
     */
    public static long getSDAvailableSize() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {//判断是否挂载SD卡
            return getAvailableSize(Environment.getExternalStorageDirectory()
                    .toString());
        }
        return 0;
    }

    /**
     * 判断文件所在存储的可用空间是否大于文件大小
     *
     * @param filePath 文件路径
     * @return 空间是否足够
     */
    public static boolean hasEnoughMemory(String filePath) {
        // File.length() is 0 for a missing file, so in that case any partition with free space
        // counts as enough.
        long fileSize = new File(filePath).length();
        // Only these two literal prefixes select external storage; any other path, including other
        // external mount paths, is measured against /data.
        if (filePath.startsWith("/sdcard") || filePath.startsWith("/mnt/sdcard")) {
            return getSDAvailableSize() > fileSize;
        }
        return getSystemAvailableSize() > fileSize;
    }

    /**
     * 获取SD卡总空间大小
     *
     * @return SD卡总空间大小
     */
    public static long getSDTotalSize() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {//判断是否挂载SD卡
            return getTotalSize(Environment.getExternalStorageDirectory()
                    .toString());
        }
        return 0;
    }

    /**
     * 获取系统空间可用大小
     *
     * @return 系统空间可用大小
     */
    public static long getSystemAvailableSize() {
        return getAvailableSize("/data");
    }

    /**
     * 获取系统空间总空间大小
     *
     * @return 系统空间总空间大小
     */
    public static long getSysTotalSize() {
        return getTotalSize("/data");
    }

    /**
     * 获取SD卡状态状态
     *
     * @return SD卡状态
     */
    public static boolean getSDStatus() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 将容量大小格式化
     *
     * @param size 容量
     * @return 提示信息
     */
    public static String getWarningValue(double size) {
        // Units step by 1024. For example, 512 gives 512.0Byte, 1536 gives 1.5KB and 5,242,880
        // gives 5.0MB. Sizes of 512 MB or more return an empty string.
        double k = size / 1024;
        if (k < 1) {
            return size + "Byte";
        }
        k = size / 1024.0;
        double m = k / 1024.0;
        if (m < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(k));
            // Rounds half up to one decimal. Building the BigDecimal from Double.toString keeps
            // the printed decimal value rather than the exact binary one.
            return result1.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        m = k / 1024.0;
        if ((m / 1024) < 0.5) {
            BigDecimal result2 = new BigDecimal(Double.toString(m));
            return result2.setScale(1, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        } else {
            return "";
        }

    }

}
