/*
 * One list entry: plate number, validity start and end, and list type. All are kept as strings
 * with no parsing or checks, so a malformed date or type passes through unchanged.
 */
package com.talleza.lcd.model.entity;

/**
 * 黑白名单中的一条车牌. start and end are "yyyy/MM/dd HH:mm:ss" (date and time split on the space);
 * type is "W" (white) or "B" (black).
 */
public class PlateListData {

    private String platenum;
    private String start;
    private String end;
    private String type;

    public String getPlatenum() {
        return platenum;
    }

    public void setPlatenum(String platenum) {
        this.platenum = platenum;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
