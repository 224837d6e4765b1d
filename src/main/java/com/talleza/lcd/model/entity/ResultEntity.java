/*
 * Holds one result record: command and token fields, plate fields, vehicle fields, time fields,
 * inout, the whitelist flag, trigger_type, and two pictures. Each picture appears both as a path
 * and as an inline string with a separate length. Objects come from the implicit no-arg
 * constructor and are filled through setters. toString lists every field but prints a fixed
 * placeholder in place of either inline picture.
 */
package com.talleza.lcd.model.entity;

public class ResultEntity {

    private String cmd;
    private String msg_id;
    private String token;
    private String type;
    private String plate_num;
    private String plate_color;
    /**
     * Read through isPlte_val; false until set.
     */
    private boolean plte_val;
    /**
     * No range is enforced on confidence.
     */
    private int confidence;
    private String car_logo;
    private String car_color;
    private String vehicle_type;
    private int utc_ts;
    private String local_time;
    private String inout;
    /**
     * False until set, so an unset flag reads the same as an explicit false.
     */
    private boolean is_whitelist;
    private String trigger_type;
    /**
     * The path fields and the inline picture fields below are independent; either kind, both or
     * neither may be filled.
     */
    private String full_pic_path;
    private String plate_pic_path;

    /**
     * full_pic_len and plate_pic_len are stored as given; nothing here keeps them in step with the
     * actual lengths of full_pic and plate_pic.
     */
    private int full_pic_len;
    /**
     * May hold a large string, which is why toString leaves its content out.
     */
    private String full_pic;
    private int plate_pic_len;
    private String plate_pic;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public void setPlate_num(String plate_num) {
        this.plate_num = plate_num;
    }

    public String getPlate_color() {
        return plate_color;
    }

    public void setPlate_color(String plate_color) {
        this.plate_color = plate_color;
    }

    public boolean isPlte_val() {
        return plte_val;
    }

    public void setPlte_val(boolean plte_val) {
        this.plte_val = plte_val;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public String getCar_logo() {
        return car_logo;
    }

    public void setCar_logo(String car_logo) {
        this.car_logo = car_logo;
    }

    public String getCar_color() {
        return car_color;
    }

    public void setCar_color(String car_color) {
        this.car_color = car_color;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public int getUtc_ts() {
        return utc_ts;
    }

    public void setUtc_ts(int utc_ts) {
        this.utc_ts = utc_ts;
    }

    public String getLocal_time() {
        return local_time;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    public String getInout() {
        return inout;
    }

    public void setInout(String inout) {
        this.inout = inout;
    }

    /**
     * The accessor prefix "is" is added to the field name is_whitelist, giving isIs_whitelist.
     */
    public boolean isIs_whitelist() {
        return is_whitelist;
    }

    public void setIs_whitelist(boolean is_whitelist) {
        this.is_whitelist = is_whitelist;
    }

    public String getTrigger_type() {
        return trigger_type;
    }

    public void setTrigger_type(String trigger_type) {
        this.trigger_type = trigger_type;
    }

    public String getFull_pic_path() {
        return full_pic_path;
    }

    public void setFull_pic_path(String full_pic_path) {
        this.full_pic_path = full_pic_path;
    }

    public String getPlate_pic_path() {
        return plate_pic_path;
    }

    public void setPlate_pic_path(String plate_pic_path) {
        this.plate_pic_path = plate_pic_path;
    }

    public int getFull_pic_len() {
        return full_pic_len;
    }

    public void setFull_pic_len(int full_pic_len) {
        this.full_pic_len = full_pic_len;
    }

    public String getFull_pic() {
        return full_pic;
    }

    public void setFull_pic(String full_pic) {
        this.full_pic = full_pic;
    }

    public int getPlate_pic_len() {
        return plate_pic_len;
    }

    public void setPlate_pic_len(int plate_pic_len) {
        this.plate_pic_len = plate_pic_len;
    }

    public String getPlate_pic() {
        return plate_pic;
    }

    public void setPlate_pic(String plate_pic) {
        this.plate_pic = plate_pic;
    }

    @Override
    public String toString() {
        // Each inline picture prints as the placeholder when it is non-null and non-empty, and as
        // 'null' otherwise. For example, full_pic "" prints 'null', while full_pic "abc" prints
        // the placeholder. The two ternaries state the same test in opposite form, so both
        // pictures behave alike, and their lengths still print as numbers.
        return  "ResultEntity{" +
                "cmd='" + cmd + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", token='" + token + '\'' +
                ", type='" + type + '\'' +
                ", plate_num='" + plate_num + '\'' +
                ", plate_color='" + plate_color + '\'' +
                ", plte_val=" + plte_val +
                ", confidence=" + confidence +
                ", car_logo='" + car_logo + '\'' +
                ", car_color='" + car_color + '\'' +
                ", vehicle_type='" + vehicle_type + '\'' +
                ", utc_ts=" + utc_ts +
                ", local_time='" + local_time + '\'' +
                ", inout='" + inout + '\'' +
                ", is_whitelist=" + is_whitelist +
                ", trigger_type='" + trigger_type + '\'' +
                ", full_pic_path='" + full_pic_path + '\'' +
                ", plate_pic_path='" + plate_pic_path + '\'' +
                ", full_pic_len=" + full_pic_len +
                ", full_pic='" + (full_pic != null && !full_pic.isEmpty() ? "省略..." : "null") + '\'' +
                ", plate_pic_len=" + plate_pic_len +
                ", plate_pic='" + (plate_pic == null || plate_pic.isEmpty() ? "null" : "省略...") + '\'' +
                '}';
    }
}
