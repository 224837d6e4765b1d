/*
 * Contract for reporting sent data, received data, failures and numbered messages.
 */
package com.talleza.lcd.conn;

public interface ICallback {
    void onFailure(Exception e);

    void onSuccess(byte[] data);

    void onSend(byte[] data);

    void sendMessage(int msgId, Object obj);
}
