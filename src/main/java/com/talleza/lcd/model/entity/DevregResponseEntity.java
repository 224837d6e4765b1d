/*
 * Holds the seven fields of a reply record (cmd, msg_id, status, token, mode, uts_ts, local_time)
 * and passes them between Android components as a Parcelable. The parcel layout is four strings,
 * then two ints, then one string. writeToParcel, readFromParcel and the protected Parcel
 * constructor must all follow that order. CREATOR rebuilds objects through the Parcel constructor,
 * while the setters and partial constructors let callers fill an object in pieces.
 */
package com.talleza.lcd.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DevregResponseEntity implements Parcelable {
    private String cmd;
    private String msg_id;
    private String status;
    private String token;
    /**
     * mode and uts_ts are primitives, so any constructor that omits them leaves them at 0 rather
     * than null.
     */
    private int mode;
    private int uts_ts;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getLocal_time() {
        return local_time;
    }

    public void setLocal_time(String local_time) {
        this.local_time = local_time;
    }

    public DevregResponseEntity(String cmd, String msg_id, String status, String token, int mode, int uts_ts, String local_time) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.status = status;
        this.token = token;
        this.mode = mode;
        this.uts_ts = uts_ts;
        this.local_time = local_time;
    }

    /**
     * local_time stays null, which toString prints as local_time='null'.
     */
    public DevregResponseEntity(String cmd, String msg_id, String status, String token, int mode, int uts_ts) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.status = status;
        this.token = token;
        this.mode = mode;
        this.uts_ts = uts_ts;
    }

    /**
     * uts_ts stays 0 and local_time stays null.
     */
    public DevregResponseEntity(String cmd, String msg_id, String status, String token, int mode) {
        this.cmd = cmd;
        this.msg_id = msg_id;
        this.status = status;
        this.token = token;
        this.mode = mode;
    }

    /**
     * cmd stays null. Its parameter types (String, String, String, int, int, String) are what set
     * it apart from the six-argument constructor above, whose types are (String, String, String,
     * String, int, int).
     */
    public DevregResponseEntity(String msg_id, String status, String token, int mode, int uts_ts, String local_time) {
        this.msg_id = msg_id;
        this.status = status;
        this.token = token;
        this.mode = mode;
        this.uts_ts = uts_ts;
        this.local_time = local_time;
    }

    @Override
    public String toString() {
        // Prints every field, token included; the label reads DevregResponse rather than the class
        // name.
        return "DevregResponse{" +
                "cmd='" + cmd + '\'' +
                ", msg_id='" + msg_id + '\'' +
                ", status='" + status + '\'' +
                ", token='" + token + '\'' +
                ", mode=" + mode +
                ", uts_ts=" + uts_ts +
                ", local_time='" + local_time + '\'' +
                '}';
    }

    /**
     * All strings start null and both ints start at 0; used when an object is filled through
     * setters or readFromParcel.
     */
    public DevregResponseEntity() {
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<DevregResponseEntity> CREATOR = new Creator<DevregResponseEntity>() {
        @Override
        public DevregResponseEntity createFromParcel(Parcel in) {
            return new DevregResponseEntity(in);
        }

        @Override
        public DevregResponseEntity[] newArray(int size) {
            return new DevregResponseEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. Reordering or adding a field here without the same
        // change in readFromParcel and the Parcel constructor shifts every later read into the
        // wrong field.
        dest.writeString(cmd);
        dest.writeString(msg_id);
        dest.writeString(status);
        dest.writeString(token);
        dest.writeInt(mode);
        dest.writeInt(uts_ts);
        dest.writeString(local_time);
    }

    /**
     * Overwrites this instance's fields from the parcel's current position, in writeToParcel's
     * order. The caller must place the parcel where this object was written.
     */
    public void readFromParcel(Parcel source) {
        cmd = source.readString();
        msg_id = source.readString();
        status = source.readString();
        token = source.readString();
        mode = source.readInt();
        uts_ts = source.readInt();
        local_time = source.readString();
    }

    /**
     * Repeats readFromParcel's read sequence, so the two must be changed together.
     */
    protected DevregResponseEntity(Parcel in) {
        cmd = in.readString();
        msg_id = in.readString();
        status = in.readString();
        token = in.readString();
        mode = in.readInt();
        uts_ts = in.readInt();
        local_time = in.readString();
    }
}
