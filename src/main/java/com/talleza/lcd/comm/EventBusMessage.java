/*
 * Immutable pair posted through EventBus: identification says which source sent it and status
 * carries its value, both fixed at construction.
 */
package com.talleza.lcd.comm;

/**
 * EventBus 消息：标识 + 状态。
 * 标识 0：车辆检测器，状态为检测到的 GPIO 电平。
 */
public class EventBusMessage {

    private int identification;
    private int status;

    public EventBusMessage(int identification, int status) {
        this.identification = identification;
        this.status = status;
    }

    public int getIdentification() {
        return identification;
    }

    public int getStatus() {
        return status;
    }
}
