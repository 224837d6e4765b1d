package com.talleza.lcd.model.entity;

/**
 * 云平台名单查询请求消息 (cmd "listquery") for one plate.
 */
public class ListQueryEntity {

    private String cmd;
    private String msg_id;
    private String platenum;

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

    public String getPlatenum() {
        return platenum;
    }

    public void setPlatenum(String platenum) {
        this.platenum = platenum;
    }
}
