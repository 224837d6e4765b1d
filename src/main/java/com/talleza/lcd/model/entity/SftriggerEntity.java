package com.talleza.lcd.model.entity;

/**
 * 云平台软触发请求消息 (cmd "sftrigger"). Carries no data beyond the message id.
 */
public class SftriggerEntity {

    private String cmd;
    private String msg_id;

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
}
