package com.talleza.lcd.utils;

import android.util.Log;

import com.talleza.lcd.model.DeviceSetting;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志工具：输出到 logcat，同时追加写入当天的日志文件
 * Inc.getLogDir()/设备ID_yyyyMMdd.log。文件名与 DateUtils.getLogFileName 拼出的相同，
 * LogService 按文件名中的日期删除过期文件并上传。
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /** 文件路径分隔符 */
    public static final String FILE_SEP = File.separator;

    /** 日志文件名中的日期格式，如 20240131 */
    public static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyyMMdd");

    /** 每行日志的时间格式 */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * 本线程正在写文件。取设备ID出错时 DBSharedPreferences 会再调用 LogUtil.e，
     * 这时同一线程重入，只输出到 logcat，不再写文件。
     */
    private static final ThreadLocal<Boolean> isWriting = new ThreadLocal<>();

    public static void d(String msg) {
        Log.d(TAG, msg);
        writeFile("D", msg, null);
    }

    public static void d(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
        writeFile("D", msg, tr);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
        writeFile("I", msg, null);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
        writeFile("E", msg, null);
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
        writeFile("E", msg, tr);
    }

    /**
     * 追加一行到当天的日志文件，异常堆栈跟在后面；新文件以设备信息开头。
     * 由 PrintToFileUtil 写入，上传日志期间不写。
     */
    private static void writeFile(String level, String msg, Throwable tr) {
        if (isWriting.get() != null) {
            return;
        }
        isWriting.set(true);
        try {
            Date now = new Date();
            // 与 DateUtils.getLogFileName 相同：没有设备配置时设备ID为空，文件名以 "_" 开头
            DeviceSetting deviceSetting = DBSharedPreferences.getDeviceSetting();
            String deviceId = "";
            if (null != deviceSetting) {
                deviceId = deviceSetting.getId();
            }
            String day;
            String time;
            synchronized (FORMAT) {
                day = FORMAT.format(now);
                time = TIME_FORMAT.format(now);
            }
            String fileName = Inc.getLogDir() + FILE_SEP + deviceId + "_" + day + ".log";
            StringBuilder text = new StringBuilder();
            if (!new File(fileName).exists()) {
                text.append(PrintToFileUtil.printDeviceInfo());
            }
            text.append(time).append(" ").append(level).append("/").append(Thread.currentThread().getName())
                    .append(": ").append(msg).append("\n");
            if (tr != null) {
                text.append(Log.getStackTraceString(tr)).append("\n");
            }
            PrintToFileUtil.input2File(text.toString(), fileName);
        } catch (Exception e) {
            Log.e(TAG, "写日志文件失败:" + e);
        } finally {
            isWriting.remove();
        }
    }
}
