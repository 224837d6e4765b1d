/*
 * Holds one notification about an order: order number, plate number, amount due, amount actually
 * paid and a time, with getters, setters and a toString for logging.
 */
package com.talleza.lcd.model.entity;

/**
 * 设备通知实体
 */
public class BanknotesNotification {

	// 订单号
	private String indent;
	// 车牌号
	private String plate_number;
	// 应付款
	private int should_money;
	// 实付款
	private int reality_money;
	// 时间
	private long time;
	
	public BanknotesNotification() {
		super();
	}

	/**
	 * Sets everything except reality_money, which stays 0 until setReality_money is called.
	 */
	public BanknotesNotification(String indent, String plate_number, int should_money, long time) {
		this.indent = indent;
		this.plate_number = plate_number;
		this.should_money = should_money;
		this.time = time;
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

	public int getReality_money() {
		return reality_money;
	}

	public void setReality_money(int reality_money) {
		this.reality_money = reality_money;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * reality_money is not part of this string, so a logged notification shows the amount due but
	 * not the amount paid.
	 */
	@Override
	public String toString() {
		return "BanknotesNotification{" +
				"indent='" + indent + '\'' +
				", plate_number='" + plate_number + '\'' +
				", should_money=" + should_money +
				", time=" + time +
				'}';
	}
}
