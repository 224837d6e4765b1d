/*
 * Holds constants shared across the API: log categories, network, camera, Wiegand, OTG, GPIO, LED
 * and list selectors, plus names of settings keys. The status bar, navigation bar, gesture bar,
 * drag and ADB-over-Wi-Fi key names depend on the platform, resolved once through
 * MethodUtil.getPlatform when the class initializes.
 */
package android.app.smdt.util;

public class VariableUtil {

    /**
     * Static fields initialize in source order, so this must stay above the key-name fields; moved
     * below them, it would still be null when the getters run and every getter would take its
     * non-AW_527 branch.
     */
    private static MethodUtil.Platform PLATFORM  = MethodUtil.getPlatform();
    /**
     * Log categories run consecutively from 0 to 11.
     */
    public static final int LOG_ONLY_ONE = 0;
    public static final int LOG_KERNEL = 1;
    public static final int LOG_ANDROID = 2;
    public static final int LOG_MEDIA = 3;
    public static final int LOG_RADIO = 4;
    public static final int LOG_PROP = 5;
    public static final int LOG_CONFIG = 6;
    public static final int LOG_MISC = 7;
    public static final int LOG_APP = 8;
    public static final int LOG_MCU = 9;
    public static final int LOG_EVENT = 10;
    public static final int LOG_CRASH = 11;
    /**
     * These key names are fixed at class load and never re-evaluated, though they are not final.
     */
    public static String STATUS_BAR = getStatusBar();
    public static String NAVIGATION_BAR = getNavigationBar();
    public static String GESTURE_BAR = getGestureBar();
    public static String STATUS_BAR_DRAG_ENABLE = getStatusBarDrag();
    /**
     * Empty on every platform but AW_527.
     */
    public static final String ADB_WIFI_ENABLED  = getADBWifiEnable();
    public static final String SCREEN_BRIGHTNESS_2 = "screen_brightness_2";
    public static final String SCREEN_BRIGHTNESS_1 = "screen_brightness_1";
    public static final String SCREEN_BRIGHTNESS = "screen_brightness";
    public static final String PCBA_CLOUD_SERVICE = "pcba_cloud_service";
    /**
     * Many groups reuse 0 and 1, so a value only has meaning together with the call that takes it;
     * GPIO_OUT and GPIO_HIGH are both 1, for instance.
     */
    public static final int ADB_USB = 0;
    public static final int ADB_NETWORK = 1;
    public static final String CONNECT_TYPE_ETHERNET = "ETH";
    public static final String CONNECT_TYPE_WIFI = "WIFI";
    public static final String CONNECT_TYPE_MOBILE = "MOBILE";
    public static final String TYPE_ETH0 = "eth0";
    public static final String TYPE_ETH1 = "eth1";
    public static final String TYPE_WLAN = "wlan0";
    public static final String TYPE_MOBILE = "mobile";
    public static final int CAMERA_ROTATION_FOLLOW = 0;
    public static final int CAMERA_ROTATION_LOCK = 1;
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    public static final int WIEGAND_26 = 1;
    public static final int WIEGAND_34 = 2;
    public static final int OTG_HOST = 0;
    public static final int OTG_DEVICE = 1;
    public static final int OTG_AUTO = 2;
    /**
     * The power, reset, speaker, fan and LED control identifiers share one numbering and together
     * cover each value from 3 to 19 exactly once.
     */
    public static final int LVDS_POWER = 7;
    public static final int LVDS_RESET = 8;
    public static final int LAN_POWER = 11;
    public static final int LAN_RESET = 12;
    public static final int WIFI_POWER = 3;
    public static final int WIFI_RESET = 4;
    public static final int MOBILE_POWER = 9;
    public static final int MOBILE_RESET = 10;
    public static final int SD_POWER = 13;
    public static final int SD_RESET = 14;
    public static final int TP_POWER = 15;
    public static final int TP_RESET = 16;
    public static final int GBE_RESET = 17;
    public static final int EDP_POWER = 18;
    public static final int SPEAK_POWER = 6;
    public static final int FAN_POWER = 19;
    public static final int GPIO_IN = 0;
    public static final int GPIO_OUT = 1;
    public static final int GPIO_HIGH = 1;
    public static final int GPIO_LOW = 0;
    public static final int LED_CONTROL = 5;
    public static final int MODE_DHCP = 0;
    public static final int MODE_STATIC = 1;
    public static final int SECURITY_NONE = 0;
    public static final int SECURITY_WEP = 1;
    public static final int SECURITY_WPA = 2;
    public static final String LED_RED = "LED_RED";
    public static final String LED_GREEN = "LED_GREEN";
    public static final String LED_WHITE = "LED_WHITE";
    /**
     * List selectors mirror each other: 0 is the black list or uninstall list, 1 is the white list
     * or install list.
     */
    public static final int BLACK_LIST = 0;
    public static final int WHITE_LIST = 1;
    public static final int UNINSTALL_LIST = 0;
    public static final int INSTALL_LIST = 1;
    public static final int PARTITION_EMMC = 0;
    public static final int PARTITION_EEPROM = 1;

    private static String getStatusBar() {
        if (PLATFORM == MethodUtil.Platform.AW_527) {
            return "status_bar_enabled";
        } else {
            return "smdt_status_bar_show";
        }
    }
    private static String getNavigationBar() {
        if (PLATFORM == MethodUtil.Platform.AW_527) {
            return "navigation_bar_enabled";
        } else {
            return "smdt_navigation_bar_show";
        }
    }
    /**
     * Three outcomes: AW_527 has its own key, RK3288 uses another only on SDK 22, and every other
     * case, including RK3288 on other SDK levels, uses the default.
     */
    private static String getGestureBar() {
        if (PLATFORM == MethodUtil.Platform.AW_527) {
            return "pullup_to_show_navigation_bar_enabled";
        } else if (PLATFORM == MethodUtil.Platform.RK3288
                && MethodUtil.AndroidSDK == MethodUtil.AndroidSDK_51) {
            return "gestures_statusbar";
        } else {
            return "gestures_call_systemui";
        }
    }
    private static String getStatusBarDrag() {
        if (PLATFORM == MethodUtil.Platform.AW_527) {
            return "pulldown_menu_enabled";
        } else {
            return "statusbar_drag_enable";
        }
    }
    /**
     * No key exists for other platforms, so callers get an empty string there.
     */
    private static String getADBWifiEnable() {
        if (PLATFORM == MethodUtil.Platform.AW_527) {
            return "adb_wifi_enabled";
        } else {
            return "";
        }
    }
}
