/*
 * Carries four network-setting strings as a Parcelable in the fixed order ip, mask, gate, dns.
 * writeToParcel writes that order, and both readFromParcel and the protected Parcel constructor
 * read it back the same way. CREATOR builds through that constructor.
 */
package com.talleza.lcd.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Info120A implements Parcelable {
    /*
        设置IP,MASK,GATE,DNS
    */
    private String ip;
    private String mask;
    private String gate;
    private String dns;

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

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    /**
     * Stores the strings as given; nothing here checks their format, so empty or null values are
     * accepted.
     */
    public Info120A(String ip, String mask, String gate, String dns) {
        this.ip = ip;
        this.mask = mask;
        this.gate = gate;
        this.dns = dns;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing both readers would move values into the wrong
        // fields, for example mask would land in ip.
        dest.writeString(ip);
        dest.writeString(mask);
        dest.writeString(gate);
        dest.writeString(dns);
    }

    /**
     * Overwrites this instance's fields starting at the parcel's current position, so the caller
     * must place the parcel where this object was written.
     */
    public void readFromParcel(Parcel source) {
        ip = source.readString();
        mask = source.readString();
        gate = source.readString();
        dns = source.readString();
    }

    /**
     * Leaves all four fields null until set.
     */
    public Info120A() {
    }

    protected Info120A(Parcel in) {
        ip = in.readString();
        mask = in.readString();
        gate = in.readString();
        dns = in.readString();
    }

    public static final Creator<Info120A> CREATOR = new Creator<Info120A>() {
        @Override
        public Info120A createFromParcel(Parcel source) {
            return new Info120A(source);
        }

        @Override
        public Info120A[] newArray(int size) {
            return new Info120A[size];
        }
    };

    @Override
    public String toString() {
        return "Info120A{" +
                "ip='" + ip + '\'' +
                ", mask='" + mask + '\'' +
                ", gate='" + gate + '\'' +
                ", dns='" + dns + '\'' +
                '}';
    }
}
