package com.talleza.lcd.utils;

/**
 * 票据打印机状态描述。
 */
public class StatusDescribe {

    /**
     * PrinterAPI.getStatus() 的结果转文字。结果是打印机对纸卷传感器状态查询（DLE EOT 4）
     * 回的字节：0x60 两位任一置位为缺纸，0x0C 两位任一置位为纸将尽；-1 为没有应答。
     * PrintSerialPortService 把 "正常"、"少纸"、"缺纸" 转成上报的状态码，其他文字都算异常。
     */
    public static String getStatusDescribe(int status) {
        if (status < 0) {
            return "无应答";
        }
        if ((status & 0x60) != 0) {
            return "缺纸";
        }
        if ((status & 0x0C) != 0) {
            return "少纸";
        }
        return "正常";
    }
}
