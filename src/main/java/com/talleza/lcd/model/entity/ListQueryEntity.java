/*
 * Adds the plate number to look up to the inherited cmd and msg_id.
 */
package com.talleza.lcd.model.entity;

/**
 * 云平台名单查询请求消息 (cmd "listquery") for one plate.
 */
public class ListQueryEntity extends CloudCmdEntity {

    private String platenum;

    public String getPlatenum() {
        return platenum;
    }

    public void setPlatenum(String platenum) {
        this.platenum = platenum;
    }
}
