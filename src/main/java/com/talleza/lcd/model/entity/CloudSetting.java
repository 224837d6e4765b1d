/*
 * Holds cloud and camera settings and implements Android's Parcelable, so an instance can be
 * flattened into a Parcel and rebuilt. writeToParcel writes the sixteen fields in one fixed order.
 * Both the Parcel constructor, reached through CREATOR, and readFromParcel read them back in that
 * same order. A Parcel carries no field names, so the write list and the two read lists must stay
 * aligned. The getters, setters and toString work on the same fields.
 */
package com.talleza.lcd.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudSetting implements Parcelable {
    private boolean isCloud;
    /**
     * Declaration order here does not affect parceling; only the order of the write and read calls
     * below matters.
     */
    private int     wrokType;
    private int     heartbeat;
    private int     countMax;
    private String  plateId;
    private String  cloudIP;
    private String  cloudPath;
    private int     cloudPort;
    private int     uploadType;
    private boolean isIo;
    private String  camId;
    private String  camIp;
    private int     camPost;
    private String  longName;
    private String  pwd;
    private int     hardwareVersion;

    public boolean isCloud() {
        return isCloud;
    }

    public void setCloud(boolean cloud) {
        isCloud = cloud;
    }

    public int getWrokType() {
        return wrokType;
    }

    public void setWrokType(int wrokType) {
        this.wrokType = wrokType;
    }

    public int getHeartbeat() {
        return heartbeat;
    }

    public void setHeartbeat(int heartbeat) {
        this.heartbeat = heartbeat;
    }

    public int getCountMax() {
        return countMax;
    }

    public void setCountMax(int countMax) {
        this.countMax = countMax;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getCloudIP() {
        return cloudIP;
    }

    public void setCloudIP(String cloudIP) {
        this.cloudIP = cloudIP;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    public int getCloudPort() {
        return cloudPort;
    }

    public void setCloudPort(int cloudPort) {
        this.cloudPort = cloudPort;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public boolean isIo() {
        return isIo;
    }

    public void setIo(boolean io) {
        isIo = io;
    }

    public String getCamId() {
        return camId;
    }

    public void setCamId(String camId) {
        this.camId = camId;
    }

    public String getCamIp() {
        return camIp;
    }

    public void setCamIp(String camIp) {
        this.camIp = camIp;
    }

    public int getCamPost() {
        return camPost;
    }

    public void setCamPost(int camPost) {
        this.camPost = camPost;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(int hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans are written as one byte, 1 for true and 0 for false. The readers turn any
        // nonzero byte back into true.
        dest.writeByte(this.isCloud ? (byte) 1 : (byte) 0);
        dest.writeInt(this.wrokType);
        dest.writeInt(this.heartbeat);
        dest.writeInt(this.countMax);
        // writeString accepts null and readString returns null for it, so unset string fields
        // survive a round trip as null.
        dest.writeString(this.plateId);
        dest.writeString(this.cloudIP);
        dest.writeString(this.cloudPath);
        dest.writeInt(this.cloudPort);
        dest.writeInt(this.uploadType);
        dest.writeByte(this.isIo ? (byte) 1 : (byte) 0);
        dest.writeString(this.camId);
        dest.writeString(this.camIp);
        dest.writeInt(this.camPost);
        dest.writeString(this.longName);
        dest.writeString(this.pwd);
        dest.writeInt(this.hardwareVersion);
    }

    /**
     * Refills an existing instance in the same sequence as the Parcel constructor. The Parcel's
     * read position must sit at the start of data written by writeToParcel, and it advances one
     * entry per field.
     */
    public void readFromParcel(Parcel source) {
        this.isCloud = source.readByte() != 0;
        this.wrokType = source.readInt();
        this.heartbeat = source.readInt();
        this.countMax = source.readInt();
        this.plateId = source.readString();
        this.cloudIP = source.readString();
        this.cloudPath = source.readString();
        this.cloudPort = source.readInt();
        this.uploadType = source.readInt();
        this.isIo = source.readByte() != 0;
        this.camId = source.readString();
        this.camIp = source.readString();
        this.camPost = source.readInt();
        this.longName = source.readString();
        this.pwd = source.readString();
        this.hardwareVersion = source.readInt();
    }

    public CloudSetting() {
    }

    /**
     * Rebuilds an instance from data written by writeToParcel. CREATOR.createFromParcel takes this
     * path, and it must read the fields in exactly the written order.
     */
    protected CloudSetting(Parcel in) {
        this.isCloud = in.readByte() != 0;
        this.wrokType = in.readInt();
        this.heartbeat = in.readInt();
        this.countMax = in.readInt();
        this.plateId = in.readString();
        this.cloudIP = in.readString();
        this.cloudPath = in.readString();
        this.cloudPort = in.readInt();
        this.uploadType = in.readInt();
        this.isIo = in.readByte() != 0;
        this.camId = in.readString();
        this.camIp = in.readString();
        this.camPost = in.readInt();
        this.longName = in.readString();
        this.pwd = in.readString();
        this.hardwareVersion = in.readInt();
    }

    /**
     * Android looks up this public static CREATOR field to unmarshal CloudSetting. newArray only
     * allocates a null-filled array of the requested size.
     */
    public static final Parcelable.Creator<CloudSetting> CREATOR = new Parcelable.Creator<CloudSetting>() {
        @Override
        public CloudSetting createFromParcel(Parcel source) {
            return new CloudSetting(source);
        }

        @Override
        public CloudSetting[] newArray(int size) {
            return new CloudSetting[size];
        }
    };

    @Override
    public String toString() {
        // Lists every field in declaration order; a null string prints as 'null' inside its
        // quotes.
        return "CloudSetting{" +
                "isCloud=" + isCloud +
                ", wrokType=" + wrokType +
                ", heartbeat=" + heartbeat +
                ", countMax=" + countMax +
                ", plateId='" + plateId + '\'' +
                ", cloudIP='" + cloudIP + '\'' +
                ", cloudPath='" + cloudPath + '\'' +
                ", cloudPort=" + cloudPort +
                ", uploadType=" + uploadType +
                ", isIo=" + isIo +
                ", camId='" + camId + '\'' +
                ", camIp='" + camIp + '\'' +
                ", camPost=" + camPost +
                ", longName='" + longName + '\'' +
                ", pwd='" + pwd + '\'' +
                ", hardwareVersion=" + hardwareVersion +
                '}';
    }
}
