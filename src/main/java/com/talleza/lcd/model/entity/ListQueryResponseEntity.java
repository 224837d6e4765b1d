/*
 * Reply that echoes the queried plate and carries its list entry's type, start and end as plain
 * strings beside the inherited cmd, msg_id and status. Nothing here parses or checks them, so they
 * stay null unless set.
 */
package com.talleza.lcd.model.entity;

/**
 * 名单查询应答. status is "ok" when the plate is listed, "unfound" otherwise; type, start and
 * end are set only when found.
 */
public class ListQueryResponseEntity extends CloudResponseEntity {

    private String platenum;
    private String type;
    private String start;
    private String end;

    public String getPlatenum() {
        return platenum;
    }

    public void setPlatenum(String platenum) {
        this.platenum = platenum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
}
