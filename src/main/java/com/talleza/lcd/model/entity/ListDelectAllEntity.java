package com.talleza.lcd.model.entity;

/**
 * 云平台名单清空请求消息 (cmd "listdeleteall"). Carries no data beyond the message id.
 */
public class ListDelectAllEntity {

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
