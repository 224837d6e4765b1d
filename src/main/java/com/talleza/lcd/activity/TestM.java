/*
 * Holds one static check that turns a fixed byte array into text with ByteUtil.asciiToString and
 * logs the result.
 */
package com.talleza.lcd.activity;

import com.talleza.lcd.utils.ByteUtil;
import com.talleza.lcd.utils.Logs;

public class TestM {
    public static void test1() {
        byte[] bytes = new byte[]{0x31, 0x37, 0x33, 0x30, 0x37, 0x37, 0x35, 0x30, 0x38, 0x37};
        Logs.e("str1===============" + ByteUtil.asciiToString(bytes));
    }
}
