/*
 * Bundles a BanknotesSave, a BanknotesSubmit, a BanknotesSetting and an int make into one object
 * so they can be passed together. It only stores the references and never copies or inspects them.
 */
package com.talleza.lcd.model.entity;

/**
 *
 * 收发金钱消息
 */
public class ChangeCoinMessage {
    private BanknotesSave    banknotesSave;
    private int make;
    private BanknotesSubmit  banknotesSubmit;
    private BanknotesSetting banknotesSetting;

    public int getMake() {
        return make;
    }

    public void setMake(int make) {
        this.make = make;
    }

    public ChangeCoinMessage() {
    }

    /**
     * Takes make last although it is declared second. The no-arg constructor instead leaves all
     * three references null and make 0.
     */
    public ChangeCoinMessage(BanknotesSave banknotesSave, BanknotesSubmit banknotesSubmit, BanknotesSetting banknotesSetting,int make) {
        this.banknotesSave = banknotesSave;
        this.make = make;
        this.banknotesSubmit = banknotesSubmit;
        this.banknotesSetting = banknotesSetting;
    }

    public BanknotesSave getBanknotesSave() {
        return banknotesSave;
    }

    public void setBanknotesSave(BanknotesSave banknotesSave) {
        this.banknotesSave = banknotesSave;
    }

    public BanknotesSubmit getBanknotesSubmit() {
        return banknotesSubmit;
    }

    public void setBanknotesSubmit(BanknotesSubmit banknotesSubmit) {
        this.banknotesSubmit = banknotesSubmit;
    }

    public BanknotesSetting getBanknotesSetting() {
        return banknotesSetting;
    }

    public void setBanknotesSetting(BanknotesSetting banknotesSetting) {
        this.banknotesSetting = banknotesSetting;
    }
}
