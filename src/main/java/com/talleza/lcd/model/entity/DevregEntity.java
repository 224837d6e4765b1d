/*
 * Holds one message as a mutable bean: cmd, msg_id, mode, the ints uts_ts and local_ts, a
 * local_time string, park_id, cam_id, cam_ip and version. Three constructors take the same leading
 * arguments and drop fields from the end. The 10-argument one also sets version, the 9-argument
 * one stops at cam_ip, and the 8-argument one stops at cam_id, so the dropped fields stay null.
 */
package com.talleza.lcd.model.entity;

//摄像头信息表
public class DevregEntity {

    /**
     * No constructor or setter checks cmd or msg_id for null or empty values.
     */
    private String cmd;
    private String  msg_id;
    private int mode;
    /**
     * uts_ts, local_ts and local_time are not linked here; each is stored exactly as passed.
     */
    private int     uts_ts;
    private int     local_ts;
    private String local_time;
    private String park_id;
    private String  cam_id;
    private String  cam_ip;
    private String version;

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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getUts_ts() {
        return uts_ts;
    }

    public void setUts_ts(int uts_ts) {
        this.uts_ts = uts_ts;
    }

    public int getLocal_ts() {
        return local_ts;
    }

    public void setLocal_ts(int local_ts) {
        this.local_ts = local_ts;
    }

    public String getLocal_time() {
        return local_time;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    public String getPark_id() {
        return park_id;
    }

    public void setPark_id(String park_id) {
        this.park_id = park_id;
    }

    public String getCam_id() {
        return cam_id;
    }

    public void setCam_id(String cam_id) {
        this.cam_id = cam_id;
    }

    public String getCam_ip() {
        return cam_ip;
    }

    public void setCam_ip(String cam_ip) {
        this.cam_ip = cam_ip;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Leaves every string null and the ints 0, for filling through setters.
     */
    public DevregEntity() {

    }

    public DevregEntity(String cmd, String msg_id, int mode, int uts_ts, int local_ts, String local_time, String park_id,
            String cam_id, String cam_ip, String version) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.mode = mode;
        this.uts_ts = uts_ts;
        this.local_ts = local_ts;
        this.local_time = local_time;
        this.park_id = park_id;
        this.cam_id = cam_id;
        this.cam_ip = cam_ip;
        this.version = version;
    }

    /**
     * Omits version, which stays null, so toString prints version='null'.
     */
    public DevregEntity(String cmd, String msg_id, int mode, int uts_ts, int local_ts, String local_time, String park_id,
            String cam_id, String cam_ip) {
        this.cmd = cmd;
        this.msg_id=msg_id;
        this.mode = mode;
        this.uts_ts = uts_ts;
        this.local_ts = local_ts;
        this.local_time = local_time;
        this.park_id = park_id;
        this.cam_id = cam_id;
        this.cam_ip = cam_ip;
    }

    /**
     * Omits cam_ip and version, so both stay null.
     */
    public DevregEntity(String cmd, String msg_id, int mode, int uts_ts, int local_ts, String local_time, String park_id,
            String cam_id) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.mode = mode;
        this.uts_ts = uts_ts;
        this.local_ts = local_ts;
        this.local_time = local_time;
        this.park_id = park_id;
        this.cam_id = cam_id;
    }

    @Override
    public String toString() {
        // The printed prefix is Devreg, not the class name, so searches in printed output need
        // that label. All ten fields follow in declaration order.
        return "Devreg{" +
                "cmd='" + cmd + '\'' +

                ", msg_id='" + msg_id + '\'' +
                ", mode=" + mode +
                ", uts_ts=" + uts_ts +
                ", local_ts=" + local_ts +
                ", local_time='" + local_time + '\'' +
                ", park_id='" + park_id + '\'' +
                ", cam_id='" + cam_id + '\'' +
                ", cam_ip='" + cam_ip + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
