/*
 * Carries one GPIO port number together with its on/off level.
 */
package com.ixriRio.Viper.Cdi.Gpio;

/**
 * 传递消息类
 * port 和 boolean
 */
public class GpioData {
    int port;
    boolean isOn;

    public GpioData(int port, boolean isOn) {
        this.port = port;
        this.isOn = isOn;
    }
}
