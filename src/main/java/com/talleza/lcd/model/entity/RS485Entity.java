/*
 * Holds two optional lists of pass-through blocks, one per channel, each block wrapping a single
 * hex string. Nothing here decodes or checks the hex.
 */
package com.talleza.lcd.model.entity;

import java.util.List;

/**
 * 云平台RS485透传请求消息 (cmd "rs485"). Each list item carries one hex string; channel 1 goes to the
 * camera's RS485 port, channel 2 to its RS232 port. A channel missing from the message stays null.
 */
public class RS485Entity extends CloudCmdEntity {

    private List<RS485Date> rs485ch1_data;
    private List<RS485Date> rs485ch2_data;

    public List<RS485Date> getRs485ch1_data() {
        return rs485ch1_data;
    }

    public void setRs485ch1_data(List<RS485Date> rs485ch1_data) {
        this.rs485ch1_data = rs485ch1_data;
    }

    public List<RS485Date> getRs485ch2_data() {
        return rs485ch2_data;
    }

    public void setRs485ch2_data(List<RS485Date> rs485ch2_data) {
        this.rs485ch2_data = rs485ch2_data;
    }

    /**
     * One block of bytes to pass through, as hex text in data.
     */
    public static class RS485Date {
        /**
         * Public field with no accessor, read and written directly.
         */
        public String data;
    }
}
