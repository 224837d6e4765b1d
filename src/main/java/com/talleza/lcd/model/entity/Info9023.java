/*
 * Parcelable wrapper for a single int, id, written and read as one int.
 */
package com.talleza.lcd.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Info9023 implements Parcelable {

    /**
     * Public as well as behind accessors, so callers can assign it directly without going through
     * setId.
     */
    public int id;

    /**
     * Leaves id at 0.
     */
    public Info9023() {

    }

    public Info9023(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public void readFromParcel(Parcel source) {
        id = source.readInt();
    }


    /**
     * Used by CREATOR; reads the one int that writeToParcel wrote.
     */
    protected Info9023(Parcel in) {
        id = in.readInt();
    }

    public static final Creator<Info9023> CREATOR = new Creator<Info9023>() {
        @Override
        public Info9023 createFromParcel(Parcel source) {
            return new Info9023(source);
        }

        @Override
        public Info9023[] newArray(int size) {
            return new Info9023[size];
        }
    };
}
