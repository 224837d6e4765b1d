/*
 * Computes checksums over byte arrays: a reflected CRC-16 returned as byte-swapped hex text, an
 * additive LRC byte, and an MSB-first CRC-16 with polynomial 0x1021, the last two converted
 * through ByteUtil.
 */
package com.talleza.lcd.utils;

public class CRC16Util {


    /**
     * CRC 校验
     *
     * @param bytes
     *            将key.getBytes() key为16进制的字符串
     * @return 高低字节交换后的4位16进制字符串
     */
    public static String getCRC(byte[] bytes) {
        int CRC = 0x0000;
        // This is 0x1021 bit-reversed, so each byte enters at the low end and the register shifts
        // right.
        int polynomial = 0x8408;
        for (int index = 0; index < bytes.length; index++) {
            byte b = bytes[index];
            CRC ^= ((int) b & 0x00ff);
            for (int i = 0; i < 8; i++) {
                if ((CRC & 0x0001) != 0) {
                    CRC >>= 1;
                    CRC ^= polynomial;
                } else
                    CRC >>= 1;
            }
        }
        int csum = CRC & 0xFFFF;
        // Swaps the two bytes, so 0x1234 becomes "3412".
        int tsum = ((csum & 0xFF00) >> 8) | ((csum & 0x00FF) << 8);
        tsum ^= 0;
        return String.format("%04x", tsum);
    }


    /**
     * 求lrc校验码
     */
    public static byte[] getLRC(byte[] data, int length) {
        int iSum = 0;
        for(int i = 0; i < length; i++){
            iSum += ByteUtil.toGetUnsignedByte(data[i]);
        }
        // The result makes the total a multiple of 256: a sum of 499 gives 256-243=13, "0d", and a
        // sum of 512 gives 256%256=0, "00".
        return ByteUtil.hexToByte(String.format("%02x", (256-iSum%256)%256));
    }

    // length 为结束下标（不含），不是从 offset 起的长度
    public static byte[] crc16_ccitt_xmodem(byte[] data, int offset, int length) {
        int crc = 0;
        for (int i = offset; i < length; i++) {
            byte b = data[i];
            for (int j = 0; j < 8; j++) {
                boolean bit = ((b >> (7 - j) & 1) == 1);
                boolean c15 = ((crc >> 15 & 1) == 1);
                // Bits above bit 15 pile up in the int, but only bit 15 is tested and the final
                // mask drops them.
                crc <<= 1;
                if (c15 ^ bit)
                    crc ^= 0x1021;
            }
        }
        crc &= 0xffff;
        return ByteUtil.intToHex4Tobyte(crc);
    }
}
