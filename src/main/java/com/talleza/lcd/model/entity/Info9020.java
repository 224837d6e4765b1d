/*
 * Plain holder for two ints, resetH and resetM, and one string, lcdCode. It is filled through
 * setters after the implicit no-arg constructor and is not Parcelable.
 */
package com.talleza.lcd.model.entity;

public class Info9020 {

    /**
     * Both ints start at 0, and no range is checked on set.
     */
    private int resetH;
    private int resetM;
    private String lcdCode;

    public int getResetH() {
        return resetH;
    }

    public void setResetH(int resetH) {
        this.resetH = resetH;
    }

    public int getResetM() {
        return resetM;
    }

    public void setResetM(int resetM) {
        this.resetM = resetM;
    }

    public String getLcdCode() {
        return lcdCode;
    }

    public void setLcdCode(String lcdCode) {
        this.lcdCode = lcdCode;
    }

    @Override
    public String toString() {
        return "Info9020{" +
                "resetH=" + resetH +
                ", resetM=" + resetM +
                ", lcdCode='" + lcdCode + '\'' +
                '}';
    }
}
