/*
 * Base for cloud messages. cmd and msg_id are plain unchecked strings, so either stays null until
 * set.
 */
package com.talleza.lcd.model.entity;

/**
 * 云平台消息的公共字段：命令名 cmd 与消息编号 msg_id（应答原样带回）。各请求、应答消息类继承它。
 */
public class CloudCmdEntity {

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
