/*
 * Holds the device's runtime settings: whether the first serial port is enabled, its port name and
 * baud rate, a payment type code and the server URL. Plain getters and setters expose each value,
 * and getQrType maps the stored payType code onto a QrTypeE through QrTypeE.getQrTypeE.
 */
package com.talleza.lcd.model;

import com.talleza.lcd.enums.QrTypeE;

public class SysConfig {

    /** 是否启用第一个串口 */
    private boolean isHasSerialPort1;

    /** 第一个串口名称 */
    private String serialPortName1;

    /** 第一个串口波特率 */
    private int baudRate1;

    /** 支付方式 */
    private int payType;

    /** 服务器地址 */
    private String ServerUrl;

    public SysConfig() {

    }

    public boolean isHasSerialPort1() {
        return isHasSerialPort1;
    }

    public void setHasSerialPort1(boolean isHasSerialPort1) {
        this.isHasSerialPort1 = isHasSerialPort1;
    }

    public String getSerialPortName1() {
        return serialPortName1;
    }

    public void setSerialPortName1(String serialPortName1) {
        this.serialPortName1 = serialPortName1;
    }

    public int getBaudRate1() {
        return baudRate1;
    }

    public void setBaudRate1(int baudRate1) {
        this.baudRate1 = baudRate1;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Computed on each call from payType rather than stored, so a later setPayType changes what
     * this returns.
     */
    public QrTypeE getQrType() {
        return QrTypeE.getQrTypeE(payType);
    }

    public String getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(String serverUrl) {
        ServerUrl = serverUrl;
    }

}
