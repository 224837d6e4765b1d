/*
 * Holds display and connection settings and moves them between Android components as a Parcelable.
 * writeToParcel, readFromParcel and the Parcel constructor all walk the same sixteen fields in the
 * same order. That order must stay in step, because the Parcel holds no field names: inserting or
 * reordering a field on one side shifts every value after it. Booleans travel as single bytes and
 * are restored as true for any non-zero byte.
 */
package com.talleza.lcd.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceSetting implements Parcelable {

    private int selectScreen;
    /**
     * This flag is an int rather than a boolean, so it is parcelled with writeInt and read with
     * readInt.
     */
    private int isWan;
    private boolean isCheck;
    private int logTime;
    private int voice;
    private boolean isCloud;
    private String ip;
    private int port;
    private String id;

    private int xintiao;
    private String off;
    private String online;

    private boolean isOpenStarting;

    /**
     * This is the only field given an explicit initial value, and that value equals its default
     * anyway.
     */
    private boolean isQRcode = false;
    private String QRcodePath;

    private int texSize;// 字体大小


    /**
     * Leaves every field at its Java default: 0 for numbers, false for flags and null for strings.
     */
    public DeviceSetting() {
    }

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getXintiao() {
        return xintiao;
    }

    public void setXintiao(int xintiao) {
        this.xintiao = xintiao;
    }


    public int getSelectScreen() {
        return selectScreen;
    }

    public void setSelectScreen(int selectScreen) {
        this.selectScreen = selectScreen;
    }

    public int getIsWan() {
        return isWan;
    }

    public void setIsWan(int isWan) {
        this.isWan = isWan;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getLogTime() {
        return logTime;
    }

    public void setLogTime(int logTime) {
        this.logTime = logTime;
    }

    public int getVoice() {
        return voice;
    }

    public void setVoice(int voice) {
        this.voice = voice;
    }

    public boolean isOpenStarting() {
        return isOpenStarting;
    }

    public void setOpenStarting(boolean openStarting) {
        isOpenStarting = openStarting;
    }

    public String getOff() {
        return off;
    }

    public void setOff(String off) {
        this.off = off;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public boolean isQRcode() {
        return isQRcode;
    }

    public void setQRcode(boolean QRcode) {
        isQRcode = QRcode;
    }

    public String getQRcodePath() {
        return QRcodePath;
    }

    public void setQRcodePath(String QRcodePath) {
        this.QRcodePath = QRcodePath;
    }

    public int getTexSize() {
        return texSize;
    }

    public void setTexSize(int texSize) {
        this.texSize = texSize;
    }


    /**
     * Returning 0 means no field needs special marshalling, such as a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Each boolean becomes one byte, 1 for true or 0
        // for false, and the readers treat any non-zero byte as true.
        dest.writeByte(this.isCloud ? (byte) 1 : (byte) 0);
        // writeString and readString carry null, so an unset ip, id, off, online or QRcodePath
        // comes back as null rather than an empty string.
        dest.writeString(this.ip);
        dest.writeInt(this.port);
        dest.writeString(this.id);
        dest.writeInt(this.xintiao);
        dest.writeInt(this.selectScreen);
        dest.writeInt(this.isWan);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.logTime);
        dest.writeInt(this.voice);
        dest.writeByte(this.isOpenStarting ? (byte) 1 : (byte) 0);
        dest.writeString(this.off);
        dest.writeString(this.online);
        dest.writeByte(isQRcode ? (byte) 1 : (byte) 0);
        dest.writeString(QRcodePath);
        dest.writeInt(texSize);
    }

    /**
     * Refills this existing object in place. It repeats the constructor's reads, so a field added
     * to writeToParcel must also be read here and in the constructor, at the same position and
     * with the same type.
     */
    public void readFromParcel(Parcel source) {
        this.isCloud = source.readByte() != 0;
        this.ip = source.readString();
        this.port = source.readInt();
        this.id = source.readString();
        this.xintiao = source.readInt();
        this.selectScreen = source.readInt();
        this.isWan = source.readInt();
        this.isCheck = source.readByte() != 0;
        this.logTime = source.readInt();
        this.voice = source.readInt();
        this.isOpenStarting = source.readByte() != 0;
        this.off = source.readString();
        this.online = source.readString();
        this.isQRcode = source.readByte() != 0;
        this.QRcodePath = source.readString();
        this.texSize = source.readInt();
    }


    /**
     * Reads back exactly what writeToParcel wrote, in the same order, and CREATOR calls it to
     * rebuild an instance.
     */
    protected DeviceSetting(Parcel in) {
        this.isCloud = in.readByte() != 0;
        this.ip = in.readString();
        this.port = in.readInt();
        this.id = in.readString();
        this.xintiao = in.readInt();
        this.selectScreen = in.readInt();
        this.isWan = in.readInt();
        this.isCheck = in.readByte() != 0;
        this.logTime = in.readInt();
        this.voice = in.readInt();
        this.isOpenStarting = in.readByte() != 0;
        this.off = in.readString();
        this.online = in.readString();
        this.isQRcode = in.readByte() != 0;
        this.QRcodePath = in.readString();
        this.texSize = in.readInt();
    }

    /**
     * Prints the fields in parcel order, which makes a sent instance and a received instance easy
     * to compare line by line.
     */
    @Override
    public String toString() {
        return "DeviceSetting{" +
                "isCloud=" + isCloud +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", id='" + id + '\'' +
                ", xintiao=" + xintiao +
                ", selectScreen=" + selectScreen +
                ", isWan=" + isWan +
                ", isCheck=" + isCheck +
                ", logTime=" + logTime +
                ", voice=" + voice +
                ", isOpenStarting=" + isOpenStarting +
                ", off='" + off + '\'' +
                ", online='" + online + '\'' +
                ", isQRcode=" + isQRcode +
                ", QRcodePath='" + QRcodePath + '\'' +
                ", texSize=" + texSize +
                '}';
    }

    /**
     * The Parcelable contract looks up this static CREATOR. createFromParcel delegates to the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DeviceSetting> CREATOR = new Creator<DeviceSetting>() {
        @Override
        public DeviceSetting createFromParcel(Parcel source) {
            return new DeviceSetting(source);
        }

        @Override
        public DeviceSetting[] newArray(int size) {
            return new DeviceSetting[size];
        }
    };
}
