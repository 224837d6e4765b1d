package com.talleza.lcd.utils;

/**
 * 字符串判空。
 */
public class StrUtil {

    /**
     * null 或 "" 时为 true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 同 isEmpty：null 或 "" 时为 true
     */
    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }
}
