package com.talleza.lcd.model.entity;

import java.util.List;

/**
 * 云平台名单增加请求消息 (cmd "listadd").
 */
public class ListaddEntity {

    private String cmd;
    private String msg_id;
    private List<PlateListData> list_data;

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

    public List<PlateListData> getList_data() {
        return list_data;
    }

    public void setList_data(List<PlateListData> list_data) {
        this.list_data = list_data;
    }
}
