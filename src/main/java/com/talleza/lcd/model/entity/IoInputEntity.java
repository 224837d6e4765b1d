/*
 * Holds an IO input report: cmd, msg_id, token, utc_ts, loca_time, ionum and iostatus. It is not
 * Parcelable. Instances are built through one of four constructors or the setters and printed
 * through toString. Omitted strings stay null and omitted ints stay 0.
 */
package com.talleza.lcd.model.entity;

public class IoInputEntity {

    private String cmd;
    private String msg_id;
    private String token;
    private int utc_ts;
    private String loca_time;
    /**
     * Both ionum and iostatus are plain ints with no range check here.
     */
    private int ionum;
    private int iostatus;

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

    public int getIonum() {
        return ionum;
    }

    public void setIonum(int ionum) {
        this.ionum = ionum;
    }

    public int getIostatus() {
        return iostatus;
    }

    public void setIostatus(int iostatus) {
        this.iostatus = iostatus;
    }

    /**
     * Fills all seven fields.
     */
    public IoInputEntity(String cmd, String msg_id, String token, int utc_ts, String loca_time, int ionum, int iostatus) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.token = token;
        this.utc_ts = utc_ts;
        this.loca_time = loca_time;
        this.ionum = ionum;
        this.iostatus = iostatus;
    }

    /**
     * cmd stays null. Its parameter types (String, String, int, String, int, int) set it apart
     * from the six-argument constructor below, whose types are (String, String, String, int,
     * String, int).
     */
    public IoInputEntity(String msg_id, String token, int utc_ts, String loca_time, int ionum, int iostatus) {
        this.msg_id = msg_id;
        this.token = token;
        this.utc_ts = utc_ts;
        this.loca_time = loca_time;
        this.ionum = ionum;
        this.iostatus = iostatus;
    }

    /**
     * iostatus stays 0, which cannot be told apart from an explicit 0.
     */
    public IoInputEntity(String cmd, String msg_id, String token, int utc_ts, String loca_time, int ionum) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.token = token;
        this.utc_ts = utc_ts;
        this.loca_time = loca_time;
        this.ionum = ionum;
    }

    /**
     * All fields keep their defaults, for setter-based filling.
     */
    public IoInputEntity() {
    }

    @Override
    public String toString() {
        return "IoInputEntity{" +
                "cmd='" + cmd + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", token='" + token + '\'' +
                ", utc_ts=" + utc_ts +
                ", loca_time='" + loca_time + '\'' +
                ", ionum=" + ionum +
                ", iostatus=" + iostatus +
                '}';
    }
}
