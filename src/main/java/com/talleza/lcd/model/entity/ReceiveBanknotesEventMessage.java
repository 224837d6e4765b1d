/*
 * Pairs two strings, banknotesType and make, into one message object. There is no no-arg
 * constructor, so both must be given at creation, though setters can change them later.
 */
package com.talleza.lcd.model.entity;

public class ReceiveBanknotesEventMessage {

    /**
     * 区分是哪个纸币口
     */
    private String banknotesType;
    private String make;

    public String getBanknotesType() {
        return banknotesType;
    }

    public void setBanknotesType(String banknotesType) {
        this.banknotesType = banknotesType;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public ReceiveBanknotesEventMessage(String banknotesType, String make) {
        this.banknotesType = banknotesType;
        this.make = make;
    }

}
