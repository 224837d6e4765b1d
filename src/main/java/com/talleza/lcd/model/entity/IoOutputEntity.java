package com.talleza.lcd.model.entity;

/**
 * 云平台IO开闸控制消息 (cmd "iooutput"). Only action "on" is acted on; the reply echoes msg_id.
 */
public class IoOutputEntity {

    private String cmd;
    private String msg_id;
    private String action;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
