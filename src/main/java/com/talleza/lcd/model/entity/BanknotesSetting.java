/*
 * Bundles cash-handling settings: switches for cash payment, invoices, a coin module and an
 * external coin unit, a change mode code, port type, name and baud rate for four serial devices,
 * and one flag per note denomination from five to hundred. The 16-argument constructor fills only
 * part of this, leaving the coin and hardPrint port fields to their setters, and the no-argument
 * constructor leaves everything at defaults. toString renders most fields for logging.
 */
package com.talleza.lcd.model.entity;

/**
 * 集成实体
 */
public class BanknotesSetting {

    // 是否现金支付
    private boolean isCash;
    // 是否开发票
    private boolean isInvoice;
    // 是否使用硬币模块
    private boolean isCoin;
    // 是否使用外置硬币器
    private boolean isOutCoin;
    // 找零方式
    private int changType;
    // 钞箱串口类型
    private String banknotesPortType;
    // 钞箱串口名称
    private String banknotesPort;
    // 钞箱串口波特率
    private int banknotesBaudRate;
    // 打印串口类型
    private String printPortType;
    // 打印串口名称
    private String printPort;
    // 打印串口波特率
    private int printBaudRate;
    // 硬币串口类型
    private String coinPortType;
    // 硬币串口名称
    private String coinPort;
    // 硬币串口波特率
    private int coinRate;
    // 打印机串口类型
    private String hardPrintPortType;
    // 打印机串口名称
    private String hardPrintPort;
    // 打印机串口波特率
    private int hardPrintRate;
    // 是否找零5元
    private boolean isFiveChecked;
    // 是否找零10元
    private boolean isTenChecked;
    // 是否找零20元
    private boolean isTwentyChecked;
    // 是否找零50元
    private boolean isFiftyChecked;
    // 是否找零100元
    private boolean isHundredChecked;

    /**
     * Coin port fields are not among the constructor's parameters, so they hold null and 0 until
     * these setters run, even on an object built with the 16-argument constructor.
     */
    public String getCoinPortType() {
        return coinPortType;
    }

    public void setCoinPortType(String coinPortType) {
        this.coinPortType = coinPortType;
    }

    public String getCoinPort() {
        return coinPort;
    }

    public void setCoinPort(String coinPort) {
        this.coinPort = coinPort;
    }

    public int getCoinRate() {
        return coinRate;
    }

    public void setCoinRate(int coinRate) {
        this.coinRate = coinRate;
    }

    /**
     * Boolean fields named isX use isX() and setX(...) accessors, so under JavaBeans naming the
     * property is cash, not isCash; the same holds for invoice, coin, outCoin and the five
     * denomination flags.
     */
    public boolean isCash() {
        return isCash;
    }

    public void setCash(boolean isCash) {
        this.isCash = isCash;
    }

    public boolean isInvoice() {
        return isInvoice;
    }

    public void setInvoice(boolean isInvoice) {
        this.isInvoice = isInvoice;
    }

    public boolean isCoin() {
        return isCoin;
    }

    public void setCoin(boolean isCoin) {
        this.isCoin = isCoin;
    }

    /**
     * An int code whose allowed values are not checked here; any int is stored.
     */
    public int getChangType() {
        return changType;
    }

    public void setChangType(int changType) {
        this.changType = changType;
    }

    public String getBanknotesPortType() {
        return banknotesPortType;
    }

    public boolean isOutCoin() {
        return isOutCoin;
    }

    public void setOutCoin(boolean isOutCoin) {
        this.isOutCoin = isOutCoin;
    }
    
    public void setBanknotesPortType(String banknotesPortType) {
        this.banknotesPortType = banknotesPortType;
    }

    public String getBanknotesPort() {
        return banknotesPort;
    }

    public void setBanknotesPort(String banknotesPort) {
        this.banknotesPort = banknotesPort;
    }

    /**
     * Baud rates are plain ints with no range check, and an unset rate reads as 0.
     */
    public int getBanknotesBaudRate() {
        return banknotesBaudRate;
    }

    public void setBanknotesBaudRate(int banknotesBaudRate) {
        this.banknotesBaudRate = banknotesBaudRate;
    }

    public String getPrintPortType() {
        return printPortType;
    }

    public void setPrintPortType(String printPortType) {
        this.printPortType = printPortType;
    }

    public String getPrintPort() {
        return printPort;
    }

    public void setPrintPort(String printPort) {
        this.printPort = printPort;
    }

    public int getPrintBaudRate() {
        return printBaudRate;
    }

    public void setPrintBaudRate(int printBaudRate) {
        this.printBaudRate = printBaudRate;
    }

    /**
     * Reports the five-note flag; it and the ten, twenty, fifty and hundred flags are set together
     * by the constructor and individually by their setters, and default to false.
     */
    public boolean isFiveChecked() {
        return isFiveChecked;
    }

    public void setFiveChecked(boolean isFiveChecked) {
        this.isFiveChecked = isFiveChecked;
    }

    public boolean isTenChecked() {
        return isTenChecked;
    }

    public void setTenChecked(boolean isTenChecked) {
        this.isTenChecked = isTenChecked;
    }

    public boolean isTwentyChecked() {
        return isTwentyChecked;
    }

    public void setTwentyChecked(boolean isTwentyChecked) {
        this.isTwentyChecked = isTwentyChecked;
    }

    public boolean isFiftyChecked() {
        return isFiftyChecked;
    }

    public void setFiftyChecked(boolean isFiftyChecked) {
        this.isFiftyChecked = isFiftyChecked;
    }

    public boolean isHundredChecked() {
        return isHundredChecked;
    }

    public void setHundredChecked(boolean isHundredChecked) {
        this.isHundredChecked = isHundredChecked;
    }

    /**
     * hardPrint fields are separate from the print fields above and are left out of both the
     * constructor and toString, so they are reachable only through these accessors.
     */
    public String getHardPrintPortType() {
        return hardPrintPortType;
    }

    public void setHardPrintPortType(String hardPrintPortType) {
        this.hardPrintPortType = hardPrintPortType;
    }

    public String getHardPrintPort() {
        return hardPrintPort;
    }

    public void setHardPrintPort(String hardPrintPort) {
        this.hardPrintPort = hardPrintPort;
    }

    public int getHardPrintRate() {
        return hardPrintRate;
    }

    public void setHardPrintRate(int hardPrintRate) {
        this.hardPrintRate = hardPrintRate;
    }

    /**
     * Parameter order is four switches, change mode, the banknote port triple, the print port
     * triple, then the five denomination flags. Coin and hardPrint port fields are not parameters
     * and keep their defaults. Many adjacent parameters share a type, so swapping banknotesPort
     * and printPort, for example, compiles and silently exchanges the two devices.
     */
    public BanknotesSetting(boolean isCash, boolean isInvoice, boolean isCoin, boolean isOutCoin, int changType, String banknotesPortType,
                            String banknotesPort, int banknotesBaudRate, String printPortType, String printPort, int printBaudRate,
                            boolean isFiveChecked, boolean isTenChecked, boolean isTwentyChecked, boolean isFiftyChecked, boolean isHundredChecked) {
        super();
        // Assignment order here does not match the parameter list, which has no effect because
        // each field is set once from its own parameter.
        this.isOutCoin = isOutCoin;
        this.isCash = isCash;
        this.isInvoice = isInvoice;
        this.isCoin = isCoin;
        this.changType = changType;
        this.banknotesPortType = banknotesPortType;
        this.banknotesPort = banknotesPort;
        this.banknotesBaudRate = banknotesBaudRate;
        this.printPortType = printPortType;
        this.printPort = printPort;
        this.printBaudRate = printBaudRate;
        this.isFiveChecked = isFiveChecked;
        this.isTenChecked = isTenChecked;
        this.isTwentyChecked = isTwentyChecked;
        this.isFiftyChecked = isFiftyChecked;
        this.isHundredChecked = isHundredChecked;
    }

    /**
     * All booleans start false, ints 0 and strings null.
     */
    public BanknotesSetting() {
        super();
    }
    

	/**
	 * Prints the coin port settings, which the constructor does not take, and labels coinPort as
	 * coinort, so searches of logged output must use that label; hardPrint fields do not appear.
	 */
	@Override
	public String toString() {
		return "BanknotesSetting{" +
				"isCash=" + isCash +
				", isInvoice=" + isInvoice +
				", isCoin=" + isCoin +
				", isOutCoin=" + isOutCoin +
				", changType=" + changType +
				", banknotesPortType='" + banknotesPortType + '\'' +
				", banknotesPort='" + banknotesPort + '\'' +
				", banknotesBaudRate=" + banknotesBaudRate +
				", printPortType='" + printPortType + '\'' +
				", printPort='" + printPort + '\'' +
				", printBaudRate=" + printBaudRate +
				", coinPortType='" + coinPortType + '\'' +
				", coinort='" + coinPort + '\'' +
				", coinRate=" + coinRate +
				", isFiveChecked=" + isFiveChecked +
				", isTenChecked=" + isTenChecked +
				", isTwentyChecked=" + isTwentyChecked +
				", isFiftyChecked=" + isFiftyChecked +
				", isHundredChecked=" + isHundredChecked +
				'}';
	}
}
