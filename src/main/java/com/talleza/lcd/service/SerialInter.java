/*
 * Declares a listener for port data (name, bytes, size) and for OPEN or CLOSE results.
 */
package com.talleza.lcd.service;

public interface SerialInter {

    void readData(String portName, byte[] bytes, int size);

    void connectMsg(String port, Type type, boolean result);

    enum Type {
        OPEN, CLOSE;
    }
}
