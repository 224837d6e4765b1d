/*
 * Holds a reply with cmd, msg_id, status, utc_tc and local_time. The class declares no
 * constructor, so objects come from Java's implicit no-arg constructor and are filled through
 * setters.
 */
package com.talleza.lcd.model.entity;

public class HeartbeatResponseEntity {

    private String cmd;
    private String msg_id;
    private String status;
    /**
     * Named utc_tc here, unlike utc_ts in the other entities; being an int, it reads 0 until set.
     */
    private int utc_tc;
    private String local_time;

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

    public int getUtc_tc() {
        return utc_tc;
    }

    public void setUtc_tc(int utc_tc) {
        this.utc_tc = utc_tc;
    }

    public String getLocal_time() {
        return local_time;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    @Override
    public String toString() {
        // Lists every field, with unset strings shown as 'null'.
        return "HeartbeatResponseEntity{" +
                "cmd='" + cmd + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", status='" + status + '\'' +
                ", utc_tc=" + utc_tc +
                ", local_time='" + local_time + '\'' +
                '}';
    }
}
