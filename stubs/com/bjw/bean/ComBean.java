// Stand-in for the serial library's received-data record (com.bjw.bean.ComBean): the bytes of
// one read from the port, as SerialHelpers hands them to onDataReceived.
package com.bjw.bean;

public class ComBean {
    /** The bytes received. */
    public byte[] bRec;

    public ComBean(byte[] rec) {
        this.bRec = rec;
    }
}
