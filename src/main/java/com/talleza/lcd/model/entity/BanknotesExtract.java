/*
 * Carries one withdrawal record: an operation type code, the number of notes taken for each of
 * seven denominations, a total for the operation and a timestamp. Values go in through the
 * all-fields constructor or the setters and come back out through matching getters, and toString
 * renders every field for logging. The class enforces no rules between its fields, so whatever a
 * caller supplies is what it holds.
 */
package com.talleza.lcd.model.entity;

/**
 * 取款实体
 */
public class BanknotesExtract {

    // 本次操作类型
    private int operationType;

    // 5毛
    private int fiveMao_banknotes_count;
    // 一
    private int one_banknotes_count;
    // 五
    private int five_banknotes_count;
    // 十
    private int ten_banknotes_count;
    // 二十
    private int twenty_banknotes_count;
    // 五十
    private int fifty_banknotes_count;
    // 一百
    private int hundred_banknotes_count;

    // 本次取出总数
    private int extrac_banknotes_sun;
    // 取钞时间
    private long data_time;

    /**
     * Parameters follow field declaration order, from operationType through the seven denomination
     * counts to the total and the time. All but the last are int, so two swapped counts still
     * compile: passing 4 in the twenty slot meant for tens records four twenties. The total is
     * stored as passed and is not derived from the counts.
     */
    public BanknotesExtract(int operationType, int fiveMao_banknotes_count, int one_banknotes_count, int five_banknotes_count,
                            int ten_banknotes_count, int twenty_banknotes_count, int fifty_banknotes_count, int hundred_banknotes_count, int extrac_banknotes_sun, long data_time) {
        this.operationType = operationType;
        this.fiveMao_banknotes_count = fiveMao_banknotes_count;
        this.one_banknotes_count = one_banknotes_count;
        this.five_banknotes_count = five_banknotes_count;
        this.ten_banknotes_count = ten_banknotes_count;
        this.twenty_banknotes_count = twenty_banknotes_count;
        this.fifty_banknotes_count = fifty_banknotes_count;
        this.hundred_banknotes_count = hundred_banknotes_count;
        this.extrac_banknotes_sun = extrac_banknotes_sun;
        this.data_time = data_time;
    }

    /**
     * Leaves every numeric field at 0, including data_time, so an object built this way and never
     * filled reads as an empty withdrawal.
     */
    public BanknotesExtract() {
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public int getFiveMao_banknotes_count() {
        return fiveMao_banknotes_count;
    }

    public void setFiveMao_banknotes_count(int fiveMao_banknotes_count) {
        this.fiveMao_banknotes_count = fiveMao_banknotes_count;
    }

    public int getOne_banknotes_count() {
        return one_banknotes_count;
    }

    public void setOne_banknotes_count(int one_banknotes_count) {
        this.one_banknotes_count = one_banknotes_count;
    }

    public int getFive_banknotes_count() {
        return five_banknotes_count;
    }

    public void setFive_banknotes_count(int five_banknotes_count) {
        this.five_banknotes_count = five_banknotes_count;
    }

    public int getTen_banknotes_count() {
        return ten_banknotes_count;
    }

    public void setTen_banknotes_count(int ten_banknotes_count) {
        this.ten_banknotes_count = ten_banknotes_count;
    }

    public int getTwenty_banknotes_count() {

        return twenty_banknotes_count;
    }

    public void setTwenty_banknotes_count(int twenty_banknotes_count) {
        this.twenty_banknotes_count = twenty_banknotes_count;
    }

    public int getFifty_banknotes_count() {
        return fifty_banknotes_count;
    }

    public void setFifty_banknotes_count(int fifty_banknotes_count) {
        this.fifty_banknotes_count = fifty_banknotes_count;
    }

    public int getHundred_banknotes_count() {
        return hundred_banknotes_count;
    }

    public void setHundred_banknotes_count(int hundred_banknotes_count) {
        this.hundred_banknotes_count = hundred_banknotes_count;
    }

    /**
     * Returns the stored total only; it is not recomputed when per-denomination counts change
     * through their setters.
     */
    public int getExtrac_banknotes_sun() {
        return extrac_banknotes_sun;
    }

    public void setExtrac_banknotes_sun(int extrac_banknotes_sun) {
        this.extrac_banknotes_sun = extrac_banknotes_sun;
    }

    /**
     * data_time is a long whose unit and epoch are set by whoever builds the record; nothing here
     * converts it.
     */
    public long getData_time() {
        return data_time;
    }

    public void setData_time(long data_time) {
        this.data_time = data_time;
    }

    /**
     * Lists fields in declaration order without quoting, so output for an object from the
     * no-argument constructor shows all zeros.
     */
    @Override
    public String toString() {
        return "BanknotesExtract{" +
                "operationType=" + operationType +
                ", fiveMao_banknotes_count=" + fiveMao_banknotes_count +
                ", one_banknotes_count=" + one_banknotes_count +
                ", five_banknotes_count=" + five_banknotes_count +
                ", ten_banknotes_count=" + ten_banknotes_count +
                ", twenty_banknotes_count=" + twenty_banknotes_count +
                ", fifty_banknotes_count=" + fifty_banknotes_count +
                ", hundred_banknotes_count=" + hundred_banknotes_count +
                ", extrac_banknotes_sun=" + extrac_banknotes_sun +
                ", data_time=" + data_time +
                '}';
    }
}
