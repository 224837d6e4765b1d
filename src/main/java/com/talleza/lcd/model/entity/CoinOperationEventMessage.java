/*
 * Carries four ints, coinSun, coinCount, fiveMCount and oneCount, as a mutable getter/setter bean.
 * Nothing is computed, so coinSun is not summed from the other counts here, and each field starts
 * at 0.
 */
package com.talleza.lcd.model.entity;

/**
 * 展示硬币参数类
 */
public class CoinOperationEventMessage {
    private int coinSun;
    private int coinCount;
    private int fiveMCount;
    private int oneCount;

    public int getCoinSun() {
        return coinSun;
    }

    public void setCoinSun(int coinSun) {
        this.coinSun = coinSun;
    }

    public int getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(int coinCount) {
        this.coinCount = coinCount;
    }

    public int getFiveMCount() {
        return fiveMCount;
    }

    public void setFiveMCount(int fiveMCount) {
        this.fiveMCount = fiveMCount;
    }

    public int getOneCount() {
        return oneCount;
    }

    public void setOneCount(int oneCount) {
        this.oneCount = oneCount;
    }
}
