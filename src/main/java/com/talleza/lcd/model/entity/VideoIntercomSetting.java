/*
 * Holds one intercom configuration made of an on/off flag and three int settings, and lets it be
 * passed between Android components as a Parcelable. writeToParcel, the Parcel constructor and
 * readFromParcel must all use the same order: the flag as one byte, then outTime, videoType and
 * gpio as ints. Changing the order or adding a field in only one of these places would shift every
 * later read.
 */
package com.talleza.lcd.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 对讲设置
 */
public class VideoIntercomSetting implements Parcelable {

    private boolean isOpen;  //是否打开，false关闭  true打开

    private int outTime = 0;  //延开时间

    private int videoType = 0;  //视频类型 默认0

    private int gpio;  //拉低的GPIO

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getOutTime() {
        return outTime;
    }

    public void setOutTime(int outTime) {
        this.outTime = outTime;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getGpio() {
        return gpio;
    }

    public void setGpio(int gpio) {
        this.gpio = gpio;
    }

    /**
     * isOpen is not set here, so it keeps the boolean default of false.
     */
    public VideoIntercomSetting(int outTime, int videoType, int gpio) {
        this.outTime = outTime;
        this.videoType = videoType;
        this.gpio = gpio;
    }

    public VideoIntercomSetting() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores this boolean as a byte: true is written as 1 and false as 0.
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        dest.writeInt(this.outTime);
        dest.writeInt(this.videoType);
        dest.writeInt(this.gpio);
    }

    public void readFromParcel(Parcel source) {
        // Any nonzero byte reads back as true, so the 1 written for an open setting restores
        // isOpen as true.
        this.isOpen = source.readByte() != 0;
        this.outTime = source.readInt();
        this.videoType = source.readInt();
        this.gpio = source.readInt();
    }

    /**
     * This mirrors readFromParcel field by field so that CREATOR can build a new instance straight
     * from the parcel.
     */
    protected VideoIntercomSetting(Parcel in) {
        this.isOpen = in.readByte() != 0;
        this.outTime = in.readInt();
        this.videoType = in.readInt();
        this.gpio = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays of them on the
     * receiving side.
     */
    public static final Creator<VideoIntercomSetting> CREATOR = new Creator<VideoIntercomSetting>() {
        @Override
        public VideoIntercomSetting createFromParcel(Parcel source) {
            return new VideoIntercomSetting(source);
        }

        @Override
        public VideoIntercomSetting[] newArray(int size) {
            return new VideoIntercomSetting[size];
        }
    };

    @Override
    public String toString() {
        return "VideoIntercomSetting{" +
                "isOpen=" + isOpen +
                ", outTime=" + outTime +
                ", videoType=" + videoType +
                ", gpio=" + gpio +
                '}';
    }
}
