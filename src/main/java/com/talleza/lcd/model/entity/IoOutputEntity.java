/*
 * Adds an action string to the command fields. Nothing here checks its value, so any text is
 * stored.
 */
package com.talleza.lcd.model.entity;

/**
 * 云平台IO开闸控制消息 (cmd "iooutput"). Only action "on" is acted on; the reply echoes msg_id.
 */
public class IoOutputEntity extends CloudCmdEntity {

    private String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
