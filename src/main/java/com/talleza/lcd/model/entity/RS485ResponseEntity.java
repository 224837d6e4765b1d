package com.talleza.lcd.model.entity;

/**
 * RS485透传应答 (cmd "rs485_rsp").
 */
public class RS485ResponseEntity {

    private String cmd;
    private String msg_id;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
