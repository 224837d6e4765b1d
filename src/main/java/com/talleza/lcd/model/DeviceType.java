/*
 * Plain entity with a full constructor for building a row at once and an empty constructor plus
 * setters for filling fields one by one.
 */
package com.talleza.lcd.model;

/**
 * 设备类型, one row of table DEVICE_TYPE (see DeviceTypeDao). typeID is the primitive key stored in
 * _id, so an entity built without one carries key 0.
 */
public class DeviceType {

    private long typeID;
    private String typeName;

    public DeviceType(long typeID, String typeName) {
        this.typeID = typeID;
        this.typeName = typeName;
    }

    public DeviceType() {
    }

    public long getTypeID() {
        return typeID;
    }

    public void setTypeID(long typeID) {
        this.typeID = typeID;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
