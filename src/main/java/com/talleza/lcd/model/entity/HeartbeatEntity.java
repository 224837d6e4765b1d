/*
 * Holds the fields of a heartbeat record: cmd, msg_id, token, utc_ts, loca_time and interval. It
 * is not Parcelable. Objects are filled through one of five constructors or the setters, and read
 * back through the getters or toString. Any field a constructor omits stays null for strings and 0
 * for ints.
 */
package com.talleza.lcd.model.entity;

public class HeartbeatEntity {
    private String cmd;
    private String msg_id;
    private String token;
    /**
     * A 32-bit int, so values above 2147483647 cannot be stored here.
     */
    private int utc_ts;
    private String loca_time;
    private int interval;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUtc_ts() {
        return utc_ts;
    }

    public void setUtc_ts(int utc_ts) {
        this.utc_ts = utc_ts;
    }

    public String getLoca_time() {
        return loca_time;
    }

    public void setLoca_time(String loca_time) {
        this.loca_time = loca_time;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Leaves every field at its default for setter-based filling.
     */
    public HeartbeatEntity() {
    }

    public HeartbeatEntity(String cmd, String msg_id, String token, int utc_ts, String loca_time, int interval) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.token = token;
        this.utc_ts = utc_ts;
        this.loca_time = loca_time;
        this.interval = interval;
    }

    /**
     * interval stays 0.
     */
    public HeartbeatEntity(String cmd, String msg_id, String token, int utc_ts, String loca_time) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.token = token;
        this.utc_ts = utc_ts;
        this.loca_time = loca_time;
    }

    /**
     * cmd stays null. Its parameter types (String, String, int, String, int) keep it distinct from
     * the five-argument constructor above, whose types are (String, String, String, int, String).
     */
    public HeartbeatEntity(String msg_id, String token, int utc_ts, String loca_time, int interval) {
        this.msg_id = msg_id;
        this.token = token;
        this.utc_ts = utc_ts;
        this.loca_time = loca_time;
        this.interval = interval;
    }

    /**
     * loca_time stays null and interval stays 0.
     */
    public HeartbeatEntity(String cmd, String msg_id, String token, int utc_ts) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.token = token;
        this.utc_ts = utc_ts;
    }

    /**
     * Sets only token and the time and interval fields; cmd and msg_id stay null and print as
     * 'null'.
     */
    public HeartbeatEntity(String token, int utc_ts, String loca_time, int interval) {
        this.token = token;
        this.utc_ts = utc_ts;
        this.loca_time = loca_time;
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "HeartbeatEntity{" +
                "cmd='" + cmd + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", token='" + token + '\'' +
                ", utc_ts=" + utc_ts +
                ", loca_time='" + loca_time + '\'' +
                ", interval=" + interval +
                '}';
    }
}
