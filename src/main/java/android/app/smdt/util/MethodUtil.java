/*
 * Identifies the hardware platform the code runs on by matching chip numbers against build
 * properties and the Build model and hardware strings, and holds shared SDK level constants and a
 * log tag. getPlatform tries each known chip in a fixed order through isDevice, then falls back to
 * a generic RK value or an unknown one.
 */
package android.app.smdt.util;

import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

public class MethodUtil {
    public enum Platform {
        UNKNOW_PLATFORM, //未知平台
        RK,
        RK3288,
        RK3399,
        RK3568,
        RK3566,
        RK3588,
        AMLOGIC_A311D,
        AW_527;
    }

    public static int DEBUG_LEVEL0 = 0;
    public static int DEBUG_LEVEL1 = 1;
    public static int DEBUG_LEVEL2 = 2;
    public static int DEBUG_LEVEL3 = 3;
    public static String SERVICENAME = "smdtserver";
    public final static String TAG = "SMDTAPI";
    /**
     * Read once when the class loads, so comparisons with the SDK constants below use the running
     * device's SDK level.
     */
    public static int AndroidSDK = Build.VERSION.SDK_INT;
    public static int AndroidSDK_51 = 22;//Android sdk 5.1
    public static int AndroidSDK_71 = 25;//Android sdk 7.1
    public static int AndroidSDK_8 = 26;//Android sdk 8.0
    public static int AndroidSDK_9 = 28;//Android sdk 9.0
    public static int AndroidSDK_10 = 29;//Android sdk 10
    public static int AndroidSDK_11 = 30;//Android sdk 11
    public static int AndroidSDK_12 = 31;//Android sdk 12

    /**
     * The first matching chip wins, so check order matters: a device whose model string contains
     * both 3568 and 3566 is reported as RK3568.
     */
    public static Platform getPlatform() {
        String board_platform = SystemProperties.get("ro.board.platform");
        if (isDevice("527", "527")) {
            return Platform.AW_527;
        } else if (isDevice("A311D", "A311D")){
            return Platform.AMLOGIC_A311D;
        } else if (isDevice("3288", "3288")) {
            return Platform.RK3288;
        } else if (isDevice("3399", "3399")) {
            return Platform.RK3399;
        } else if (isDevice("3568", "3568")){
            return Platform.RK3568;
        }else if (isDevice("3566", "3566")) {
            return Platform.RK3566;
        } else if (isDevice("3588", "3588")){
            return Platform.RK3588;
        } else if (board_platform.contains("rk")) {//其他所有未适配的RK平台 均使用RK标签
            return Platform.RK;
        }
        return Platform.UNKNOW_PLATFORM;
    }

    // Matches the model number against the model properties and the hardware number against the hardware properties.
    private static boolean isDevice(String modelNum5Digit, String modelNum4Digit) {
        boolean hasSyshardware = false;
        boolean hasSysModel = false;
        boolean hasPlatform = false;
        boolean hasModel = false;
        String sysHardware  = SystemProperties.get("ro.shimetaos.hardware","");
        String sysModel = SystemProperties.get("ro.shimetaos.model","");

        String hardware = Build.HARDWARE;
        String model = Build.MODEL;

        // Every string is upper-cased so matching ignores case; for example a model of rk3399_box
        // becomes RK3399_BOX, which contains 3399.
        String mModelNum5Case = modelNum5Digit.toUpperCase();
        String mHardwareNum4Case = modelNum4Digit.toUpperCase();
        String sysHardwareCase = sysHardware.toUpperCase();
        String sysModelCase = sysModel.toUpperCase();
        String hardwareCase = hardware.toUpperCase();
        String modelCase = model.toUpperCase();

        // An empty property leaves its flag false.
        if(!TextUtils.isEmpty(sysHardwareCase)) {
            hasSyshardware = sysHardwareCase.contains(mHardwareNum4Case);
        }

        if(!TextUtils.isEmpty(sysModelCase)) {
            hasSysModel = sysModelCase.contains(mModelNum5Case);
        }

        if(!TextUtils.isEmpty(hardwareCase)) {
            hasPlatform = hardwareCase.contains(mHardwareNum4Case);
        }

        if(!TextUtils.isEmpty(modelCase)) {
            hasModel = modelCase.contains(mModelNum5Case);
        }

        // A hit in any one of the four sources is enough.
        return (hasSyshardware || hasSysModel || hasPlatform || hasModel);
    }
}
