package com.talleza.lcd.utils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 字节、十六进制与数值转换，以及 UDP 数据帧的 0xF5/0xFA 转义。
 * 多字节整数一律高字节在前（大端），只有 bitConverterToUInt16 与 C# 的 BitConverter 一样低字节在前。
 * 文字按 GBK 编解码（与上位机一致）。
 */
public class ByteUtil {

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    private static final Charset GBK = Charset.forName("GBK");

    /**
     * 整帧转义：第 0 字节（帧头 0xF5）原样，其后的 0xF5 → 0xFA 0x05，0xFA → 0xFA 0x0A。
     * 返回新数组，传入的数组不变。例：F5 01 F5 FA → F5 01 FA 05 FA 0A
     */
    public static byte[] F5orFA(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 8);
        out.write(data, 0, Math.min(1, data.length));
        escape(data, 1, out);
        return out.toByteArray();
    }

    /**
     * 还原转义（F5orFA 的逆过程）：0xFA 0x05 → 0xF5，0xFA 0x0A → 0xFA，其余字节原样。
     * 例：F5 FA 05 D2 → F5 F5 D2
     */
    public static byte[] F5orFA2(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        for (int i = 0; i < data.length; i++) {
            int b = data[i] & 0xFF;
            if (b == 0xFA && i + 1 < data.length && (data[i + 1] & 0xFF) == 0x05) {
                out.write(0xF5);
                i++;
            } else if (b == 0xFA && i + 1 < data.length && (data[i + 1] & 0xFF) == 0x0A) {
                out.write(0xFA);
                i++;
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    /**
     * 数据段转义（没有帧头）：每个 0xF5 → 0xFA 0x05，0xFA → 0xFA 0x0A。返回新数组。
     * 例：F5 00 FA → FA 05 00 FA 0A
     */
    public static byte[] bytesToByteF5orFA(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + 8);
        escape(data, 0, out);
        return out.toByteArray();
    }

    private static void escape(byte[] data, int from, ByteArrayOutputStream out) {
        for (int i = from; i < data.length; i++) {
            int b = data[i] & 0xFF;
            if (b == 0xF5) {
                out.write(0xFA);
                out.write(0x05);
            } else if (b == 0xFA) {
                out.write(0xFA);
                out.write(0x0A);
            } else {
                out.write(b);
            }
        }
    }

    /**
     * 十六进制字符串转字节数组，两位一个字节，大小写均可；位数为奇数时前面补 0。
     * 例："3412" → 34 12，"0a" → 0A
     */
    public static byte[] hexToByte(String hex) {
        if (hex.length() % 2 != 0) {
            hex = "0" + hex;
        }
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return result;
    }

    /**
     * int 转 1 个字节（两位十六进制），只取低 8 位。
     */
    public static byte[] intToHex2Tobyte(int value) {
        return new byte[]{(byte) value};
    }

    /**
     * int 转 2 个字节（四位十六进制），高字节在前，只取低 16 位。例：0x9016 → 90 16
     */
    public static byte[] intToHex4Tobyte(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * int 转 4 个字节（八位十六进制），高字节在前。例：1000 → 00 00 03 E8
     */
    public static byte[] intToHex8Tobyte(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * long 转 8 个字节，高字节在前。
     */
    public static byte[] longToByte(long value) {
        byte[] result = new byte[8];
        for (int i = 0; i < 8; i++) {
            result[i] = (byte) (value >> (56 - i * 8));
        }
        return result;
    }

    /**
     * 字符串按指定编码转字节数组。
     */
    public static byte[] stringToByte(String str, Charset charset) {
        return str.getBytes(charset);
    }

    /**
     * ASCII 字节转字符串，遇到第一个 0 字节结束（定长字段后面补的 0 不要）。
     * 例：31 37 00 00 → "17"
     */
    public static String asciiToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (b == 0) {
                break;
            }
            sb.append((char) (b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 一个字节转两位大写十六进制。例：0x0A → "0A"
     */
    public static String byteToHex(byte b) {
        return new String(new char[]{HEX_CHARS[(b >> 4) & 0x0F], HEX_CHARS[b & 0x0F]});
    }

    /**
     * 字节数组转大写十六进制，中间没有分隔。例：90 16 → "9016"
     */
    public static String byteToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(byteToHex(b));
        }
        return sb.toString();
    }

    /**
     * 字节数组转大写十六进制，字节之间用空格分隔（打日志用）。例：F5 00 0E
     */
    public static String byteToHexSpace(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * 字节数组按 GBK 转字符串（末尾补的 0 保留，调用处 trim）。
     */
    public static String byteToString(byte[] bytes) {
        return new String(bytes, GBK);
    }

    /**
     * 从 offset 起 length 个字节按 GBK 转字符串。
     */
    public static String byteToString(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, GBK);
    }

    /**
     * 数值转四位大写十六进制（取低 16 位）。例：0x9016 → "9016"，1 → "0001"
     */
    public static String numToHex4(int num) {
        return byteToHex(intToHex4Tobyte(num));
    }

    /**
     * 与 C# BitConverter.ToUInt16 相同：从 index 起两个字节，低字节在前，结果 0-65535。
     * 线路上是高字节在前，所以 PackData 先把两个字节对调再调用。例：{0x0E, 0x00} → 14
     */
    public static int bitConverterToUInt16(byte[] bytes, int index) {
        return (bytes[index] & 0xFF) | ((bytes[index + 1] & 0xFF) << 8);
    }

    /**
     * 前 4 个字节按高字节在前转 int。例：00 00 03 E8 → 1000
     */
    public static int byteToInt(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    /**
     * 一个字节转无符号十进制数 0-255。例：(byte) 0xC0 → 192
     */
    public static int byteToInt10(byte b) {
        return b & 0xFF;
    }

    /**
     * 整个数组按高字节在前转无符号数。例：1F 90 → 8080
     */
    public static int byteToInt10(byte[] bytes) {
        int result = 0;
        for (byte b : bytes) {
            result = (result << 8) | (b & 0xFF);
        }
        return result;
    }

    /**
     * 字节的无符号值 0-255。
     */
    public static int toGetUnsignedByte(byte b) {
        return b & 0xFF;
    }

    /**
     * 前 8 个字节按高字节在前转 long。
     */
    public static long byteToLong(byte[] bytes) {
        long result = 0;
        for (int i = 0; i < 8; i++) {
            result = (result << 8) | (bytes[i] & 0xFF);
        }
        return result;
    }
}
