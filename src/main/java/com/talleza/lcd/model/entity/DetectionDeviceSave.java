/*
 * Records one device check as a mutable bean with device_type, port, date_time, event and result.
 * Eleven constructors each set a different subset of these fields, from none to all five. Fields a
 * constructor skips stay 0 or null until a setter fills them.
 */
package com.talleza.lcd.model.entity;

/**
 * 设备检测记录
 */
public class DetectionDeviceSave {
    private int    device_type;//设备类型
    private String port;//接口
    private long   date_time;//时间戳
    private int    event;//事件
    private int    result;//结果

    public DetectionDeviceSave(int device_type, String port) {
        this.device_type = device_type;
        this.port = port;
    }

    /**
     * A single int is taken as device_type. Two ints instead go to the (event, result) constructor
     * below, not to device_type.
     */
    public DetectionDeviceSave(int device_type) {
        this.device_type = device_type;
    }

    public DetectionDeviceSave(String port) {
        this.port = port;
    }

    /**
     * The overload is chosen by parameter types only. For example, new DetectionDeviceSave(1, 2)
     * sets event 1 and result 2 and leaves device_type 0.
     */
    public DetectionDeviceSave(int event, int result) {
        this.event = event;
        this.result = result;
    }

    public DetectionDeviceSave(int device_type, String port, long date_time) {
        this.device_type = device_type;
        this.port = port;
        this.date_time = date_time;
    }

    public DetectionDeviceSave(int device_type, String port, long date_time, int event) {
        this.device_type = device_type;
        this.port = port;
        this.date_time = date_time;
        this.event = event;
    }

    /**
     * Arguments of int, long and int pick this overload. An all-int call such as (1, 2, 3) matches
     * both this one and the (long, int, int) one by widening, and neither is more specific, so it
     * does not compile. Writing the long argument with an L suffix picks the intended overload.
     */
    public DetectionDeviceSave(int device_type, long date_time, int result) {
        this.device_type = device_type;
        this.date_time = date_time;
        this.result = result;
    }

    public DetectionDeviceSave(int device_type, String port, long date_time, int event, int result) {
        this.device_type = device_type;
        this.port = port;
        this.date_time = date_time;
        this.event = event;
        this.result = result;
    }

    public DetectionDeviceSave(long date_time, int event, int result) {
        this.date_time = date_time;
        this.event = event;
        this.result = result;
    }

    public DetectionDeviceSave(String port, long date_time, int result) {
        this.port = port;
        this.date_time = date_time;
        this.result = result;
    }

    public DetectionDeviceSave() {

    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "DetectionDeviceSave{" +
                "device_type=" + device_type +
                ", port='" + port + '\'' +
                ", date_time=" + date_time +
                ", event=" + event +
                ", result=" + result +
                '}';
    }
}
