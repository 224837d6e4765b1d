/*
 * Wraps a single string, MessageIsRn, in a Parcelable so it can travel as one object.
 * writeToParcel, readFromParcel and the Parcel constructor each handle just that one string.
 */
package com.talleza.lcd.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class EventBusMessageString implements Parcelable {
    private String MessageIsRn;

    public String getMessageIsRn() {
        return MessageIsRn;
    }

    public void setMessageIsRn(String messageIsRn) {
        MessageIsRn = messageIsRn;
    }

    public EventBusMessageString(String messageIsRn) {
        MessageIsRn = messageIsRn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null value is written as a null string and reads back as null.
        dest.writeString(MessageIsRn);
    }

    public void readFromParcel(Parcel source) {
        MessageIsRn = source.readString();
    }

    /**
     * Leaves MessageIsRn null until set.
     */
    public EventBusMessageString() {
    }

    protected EventBusMessageString(Parcel in) {
        MessageIsRn = in.readString();
    }

    /**
     * Found by name when Android unparcels; builds through the protected Parcel constructor.
     */
    public static final Creator<EventBusMessageString> CREATOR = new Creator<EventBusMessageString>() {
        @Override
        public EventBusMessageString createFromParcel(Parcel source) {
            return new EventBusMessageString(source);
        }

        @Override
        public EventBusMessageString[] newArray(int size) {
            return new EventBusMessageString[size];
        }
    };
}
