/*
 * Carries six strings (ip, mask, gate, dns1, dns2, mac) between Android components as a
 * Parcelable. That single order is shared by writeToParcel, readFromParcel and the protected
 * Parcel constructor, and CREATOR rebuilds through that constructor. There is no public no-arg
 * constructor. Code outside the package and subclasses therefore gets instances only from the
 * six-argument constructor or from a parcel.
 */
package com.talleza.lcd.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Info1210 implements Parcelable {
    /*
        设置IP,MASK,GATE,DNS1,DNS2
    */
    private String ip;
    private String mask;
    private String gate;
    private String dns1;
    private String dns2;
    /**
     * mac is the sixth string and travels last in the parcel.
     */
    private String mac;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public String getDns1() {
        return dns1;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public String getDns2() {
        return dns2;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Values are stored unchecked; a null round-trips through the parcel as null.
     */
    public Info1210(String ip, String mask, String gate, String dns1, String dns2, String mac) {
        this.ip = ip;
        this.mask = mask;
        this.gate = gate;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. A new field must be appended here and at the same place
        // in both readers.
        dest.writeString(ip);
        dest.writeString(mask);
        dest.writeString(gate);
        dest.writeString(dns1);
        dest.writeString(dns2);
        dest.writeString(mac);
    }

    /**
     * Overwrites all six fields from the parcel's current position, so the parcel must point at
     * where this object was written.
     */
    public void readFromParcel(Parcel source) {
        ip = source.readString();
        mask = source.readString();
        gate = source.readString();
        dns1 = source.readString();
        dns2 = source.readString();
        mac = source.readString();
    }

    /**
     * Reads exactly the six strings writeToParcel wrote, in the same order.
     */
    protected Info1210(Parcel in) {
        ip = in.readString();
        mask = in.readString();
        gate = in.readString();
        dns1 = in.readString();
        dns2 = in.readString();
        mac = in.readString();
    }

    public static final Creator<Info1210> CREATOR = new Creator<Info1210>() {
        @Override
        public Info1210 createFromParcel(Parcel source) {
            return new Info1210(source);
        }

        @Override
        public Info1210[] newArray(int size) {
            return new Info1210[size];
        }
    };

    @Override
    public String toString() {
        // Prints all six fields, mac included.
        return "Info1210{" +
                "ip='" + ip + '\'' +
                ", mask='" + mask + '\'' +
                ", gate='" + gate + '\'' +
                ", dns1='" + dns1 + '\'' +
                ", dns2='" + dns2 + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
