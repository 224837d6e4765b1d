/*
 * Carries one message for display and reply: a command type, up to four text lines, a voice
 * string, optional QR data, and order, timing and device fields. Each field has a plain getter and
 * setter. Nothing is validated or defaulted beyond Java's zero, false and null, so any field the
 * sender did not set reads back as such. The QR category is not stored as an enum but rebuilt from
 * the integer categoryId on each call, and toString prints every field for logging.
 */
package com.talleza.lcd.model;

import com.talleza.lcd.enums.CmdE;
import com.talleza.lcd.enums.QrCategoryE;

import java.util.List;

public class MsgTips {

    /**
     * The command this message belongs to. It stays null until set, and toString prints it as
     * null.
     */
    private CmdE cmdE;

    /**
     * The four text lines are independent fields. An unset line stays null and is never replaced
     * by an empty string.
     */
    private String txtLine1;

    private String txtLine2;

    private String txtLine3;

    private String txtLine4;

    /**
     * The voice value is stored as a string here, while DeviceSetting keeps its voice value as an
     * int.
     */
    private String voice;

    /**
     * The flag, the category number and the code string travel together. getQrCategoryE depends
     * only on categoryId, not on this flag.
     */
    private boolean isShowQr;

    private int categoryId;

    private String qrCode;

    /**
     * Plain integer with no unit or range check, 0 when unset.
     */
    private int showTime;

    /**
     * msgType and responseType are plain ints, and nothing here checks them against a set of
     * allowed values.
     */
    private int msgType;//消息类型

    private String msg;//消息描述

    private long num;//-车位数量

    /**
     * Kept as a string, so leading zeros and non-digit characters survive unchanged.
     */
    private String indent;//订单号

    private String plate_number;

    /**
     * Held as an int, so the amount must fit the int range and cannot carry a fractional part.
     */
    private int should_money;

    private int responseType;//应答类型

    private String notes;

    /**
     * dataTime and operationTime are independent longs, and nothing here keeps them in any order
     * relative to each other.
     */
    private long dataTime;

    //应答时间
    private long operationTime;

    /**
     * changCode and invoiceCode are free-form strings with no format check.
     */
    private String changCode;

    private String invoiceCode;

    /**
     * ResetTimeH and ResetTimeM are set and read as two separate ints, and nothing ties them
     * together or bounds them.
     */
    private int ResetTimeH;

    private int ResetTimeM;

    private String LcdCode;

    /**
     * Device and room identifiers are free-form strings, null until set.
     */
    private String deviceID;

    private String roomID;

    private String token;// 令牌

    private String appID;

    private long timeStamp;// 时间戳

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public int getResetTimeH() {
        return ResetTimeH;
    }

    public void setResetTimeH(int resetTimeH) {
        ResetTimeH = resetTimeH;
    }

    public int getResetTimeM() {
        return ResetTimeM;
    }

    public void setResetTimeM(int resetTimeM) {
        ResetTimeM = resetTimeM;
    }

    public String getLcdCode() {
        return LcdCode;
    }

    public void setLcdCode(String lcdCode) {
        LcdCode = lcdCode;
    }

    /**
     * Declared among the accessors but an ordinary field like the rest, null until set.
     */
    private List<String> listStallInfo;

    public List<String> getListStallInfo() {
        return listStallInfo;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list are visible through
     * getListStallInfo.
     */
    public void setListStallInfo(List<String> listStallInfo) {
        this.listStallInfo = listStallInfo;
    }

    public String getChangCode() {
        return changCode;
    }

    public void setChangCode(String changCode) {
        this.changCode = changCode;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public long getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(long operationTime) {
        this.operationTime = operationTime;
    }

    public long getDataTime() {
        return dataTime;
    }

    public void setDataTime(long dataTime) {
        this.dataTime = dataTime;
    }

    public String getIndent() {
        return indent;
    }

    public void setIndent(String indent) {
        this.indent = indent;
    }

    public String getPlate_number() {
        return plate_number;
    }

    public void setPlate_number(String plate_number) {
        this.plate_number = plate_number;
    }

    public int getShould_money() {
        return should_money;
    }

    public void setShould_money(int should_money) {
        this.should_money = should_money;
    }

    public int getResponseType() {
        return responseType;
    }

    public void setResponseType(int responseType) {
        this.responseType = responseType;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public CmdE getCmdE() {
        return cmdE;
    }

    public void setCmdE(CmdE cmdE) {
        this.cmdE = cmdE;
    }

    public String getTxtLine1() {
        return txtLine1;
    }

    public void setTxtLine1(String txtLine1) {
        this.txtLine1 = txtLine1;
    }

    public String getTxtLine2() {
        return txtLine2;
    }

    public void setTxtLine2(String txtLine2) {
        this.txtLine2 = txtLine2;
    }

    public String getTxtLine3() {
        return txtLine3;
    }

    public void setTxtLine3(String txtLine3) {
        this.txtLine3 = txtLine3;
    }

    public String getTxtLine4() {
        return txtLine4;
    }

    public void setTxtLine4(String txtLine4) {
        this.txtLine4 = txtLine4;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppID() {
        return appID;
    }

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isShowQr() {
        return isShowQr;
    }

    public void setShowQr(boolean showQr) {
        isShowQr = showQr;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Converts categoryId on every call, so the result always follows the latest setCategoryId.
     * What an unknown id yields is decided by QrCategoryE.getQrCategoryE.
     */
    public QrCategoryE getQrCategoryE() {
        return QrCategoryE.getQrCategoryE(categoryId);
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getShowTime() {
        return showTime;
    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    /**
     * Prints every field, quoting strings and printing the list through its own toString. voice
     * and listStallInfo come last, after timeStamp.
     */
    @Override
    public String toString() {
        return "MsgTips{" +
                "cmdE=" + cmdE +
                ", txtLine1='" + txtLine1 + '\'' +
                ", txtLine2='" + txtLine2 + '\'' +
                ", txtLine3='" + txtLine3 + '\'' +
                ", txtLine4='" + txtLine4 + '\'' +
                ", isShowQr=" + isShowQr +
                ", categoryId=" + categoryId +
                ", qrCode='" + qrCode + '\'' +
                ", showTime=" + showTime +
                ", msgType=" + msgType +
                ", msg='" + msg + '\'' +
                ", num=" + num +
                ", indent='" + indent + '\'' +
                ", plate_number='" + plate_number + '\'' +
                ", should_money=" + should_money +
                ", responseType=" + responseType +
                ", notes='" + notes + '\'' +
                ", dataTime=" + dataTime +
                ", operationTime=" + operationTime +
                ", changCode='" + changCode + '\'' +
                ", invoiceCode='" + invoiceCode + '\'' +
                ", ResetTimeH=" + ResetTimeH +
                ", ResetTimeM=" + ResetTimeM +
                ", LcdCode='" + LcdCode + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", token='" + token + '\'' +
                ", appID='" + appID + '\'' +
                ", timeStamp=" + timeStamp +
                ", voice='" + voice + '\'' +
                ", listStallInfo=" + listStallInfo +
                '}';
    }
}
