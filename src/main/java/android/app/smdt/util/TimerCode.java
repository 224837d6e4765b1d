/*
 * Defines result codes for timer settings: zero for success, 100 to 103 for time checks, and
 * negative codes equal to the matching ErrorCode values.
 */
package android.app.smdt.util;

public class TimerCode {
    public static int SET_SUCCESS = 0;
    public static int ERROR_TIME_PASSED = 100;
    public static int ERROR_COMPARE_ON_OFF_TIME = 101;
    public static int ERROR_COMPARE_NOW_OFF_TIME = 102;
    public static int ERROR_COMPARE_NOW_ON_TIME = 103;
    public static int ERROR_EXCEPTION = -5;
    public static int ERROR_CONFIG = -2;
    public static int ERROR_UNKNOWN = -1;

}
