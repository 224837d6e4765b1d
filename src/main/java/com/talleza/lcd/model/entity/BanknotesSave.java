/*
 * Records one deposit: for each note denomination a number of notes and a matching sum, an overall
 * note count and sum, a coin count and sum, and an optional Long id. Three value constructors fill
 * different subsets of these fields with different parameter orders, while the no-argument
 * constructor plus setters offer a field-by-field route. Getters return exactly what was stored
 * and no field is computed from another, so keeping sums consistent with counts rests with the
 * caller. toString prints every field, id first.
 */
package com.talleza.lcd.model.entity;

/**
 * 存款实体
 */
public class BanknotesSave {

    // 本次存入5毛张数
    private int fiveMao_banknotes_count;
    // 本次存入5毛总和
    private int fiveMao_banknotes_sun;
    // 本次存入一元张数
    private int one_banknotes_count;
    // 本次存入一元总和
    private int one_banknotes_sun;
    // 本次存入5元张数
    private int five_banknotes_count;
    // 本次存入5元总和
    private int five_banknotes_sun;
    // 本次存入10元张数
    private int ten_banknotes_count;
    // 本次存入10元总和
    private int ten_banknotes_sun;
    // 本次存入20元张数
    private int twenty_banknotes_count;
    // 本次存入20元总和
    private int twenty_banknotes_sun;
    // 本次存入50元张数
    private int fifty_banknotes_count;
    // 本次存入50元总和
    private int fifty_banknotes_sun;
    // 本次存入100元张数
    private int hundred_banknotes_count;
    // 本次存入100元总和
    private int hundred_banknotes_sun;
    // 存钞张数
    private int banknotes_count;
    // 存钞总和
    private int banknotes_sun;
    // 本次存入硬币数量
    private int coin_count;
    // 本次存入硬币总和
    private int coin_sun;
    
    /**
     * Boxed Long so an absent id stays null; only the constructor taking an id and setId assign
     * it, and toString prints it as null when unset.
     */
    private Long id;
    
    /**
     * Coin fields are set only by the 18- and 19-argument constructors or these setters; the
     * 16-argument constructor leaves them at 0.
     */
    public int getCoin_count() {
        return coin_count;
    }

    public void setCoin_count(int coin_count) {
        this.coin_count = coin_count;
    }

    public int getCoin_sun() {
        return coin_sun;
    }

    public void setCoin_sun(int coin_sun) {
        this.coin_sun = coin_sun;
    }
    
    /**
     * May return null; unboxing the result into a long without a check throws NullPointerException
     * for records built without an id.
     */
    public Long getId() {
		return id;
	}

	/**
	 * Accepts null, which returns the record to the unset-id state that toString shows as id=null.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * fiveMao pairs come first in declaration order and in the 16-argument constructor, but near
	 * the end of the 18- and 19-argument ones.
	 */
	public int getFiveMao_banknotes_count() {
        return fiveMao_banknotes_count;
    }

    public void setFiveMao_banknotes_count(int fiveMao_banknotes_count) {
        this.fiveMao_banknotes_count = fiveMao_banknotes_count;
    }

    /**
     * Returns the stored sum for this denomination; it is set independently of the count, so
     * setFiveMao_banknotes_count never changes it.
     */
    public int getFiveMao_banknotes_sun() {
        return fiveMao_banknotes_sun;
    }

    public void setFiveMao_banknotes_sun(int fiveMao_banknotes_sun) {
        this.fiveMao_banknotes_sun = fiveMao_banknotes_sun;
    }

    public int getOne_banknotes_count() {
        return one_banknotes_count;
    }

    public void setOne_banknotes_count(int one_banknotes_count) {
        this.one_banknotes_count = one_banknotes_count;
    }

    public int getOne_banknotes_sun() {
        return one_banknotes_sun;
    }

    public void setOne_banknotes_sun(int one_banknotes_sun) {
        this.one_banknotes_sun = one_banknotes_sun;
    }

    public int getFive_banknotes_count() {
        return five_banknotes_count;
    }

    public void setFive_banknotes_count(int five_banknotes_count) {
        this.five_banknotes_count = five_banknotes_count;
    }

    public int getFive_banknotes_sun() {
        return five_banknotes_sun;
    }

    public void setFive_banknotes_sun(int five_banknotes_sun) {
        this.five_banknotes_sun = five_banknotes_sun;
    }

    public int getTen_banknotes_count() {
        return ten_banknotes_count;
    }

    public void setTen_banknotes_count(int ten_banknotes_count) {
        this.ten_banknotes_count = ten_banknotes_count;
    }

    public int getTen_banknotes_sun() {
        return ten_banknotes_sun;
    }

    public void setTen_banknotes_sun(int ten_banknotes_sun) {
        this.ten_banknotes_sun = ten_banknotes_sun;
    }

    public int getTwenty_banknotes_count() {
        return twenty_banknotes_count;
    }

    public void setTwenty_banknotes_count(int twenty_banknotes_count) {
        this.twenty_banknotes_count = twenty_banknotes_count;
    }

    public int getTwenty_banknotes_sun() {
        return twenty_banknotes_sun;
    }

    public void setTwenty_banknotes_sun(int twenty_banknotes_sun) {
        this.twenty_banknotes_sun = twenty_banknotes_sun;
    }

    public int getFifty_banknotes_count() {
        return fifty_banknotes_count;
    }

    public void setFifty_banknotes_count(int fifty_banknotes_count) {
        this.fifty_banknotes_count = fifty_banknotes_count;
    }

    public int getFifty_banknotes_sun() {
        return fifty_banknotes_sun;
    }

    public void setFifty_banknotes_sun(int fifty_banknotes_sun) {
        this.fifty_banknotes_sun = fifty_banknotes_sun;
    }

    public int getHundred_banknotes_count() {
        return hundred_banknotes_count;
    }

    public void setHundred_banknotes_count(int hundred_banknotes_count) {
        this.hundred_banknotes_count = hundred_banknotes_count;
    }

    /**
     * Count and sum pairs are independent, so recording 3 hundred notes with
     * setHundred_banknotes_count(3) leaves hundred_banknotes_sun at whatever it was, which is 0 on
     * a fresh object.
     */
    public int getHundred_banknotes_sun() {
        return hundred_banknotes_sun;
    }

    public void setHundred_banknotes_sun(int hundred_banknotes_sun) {
        this.hundred_banknotes_sun = hundred_banknotes_sun;
    }

    /**
     * Overall note count, stored independently of the per-denomination counts, so updating one
     * denomination through its setter does not change it.
     */
    public int getBanknotes_count() {
        return banknotes_count;
    }

    public void setBanknotes_count(int banknotes_count) {
        this.banknotes_count = banknotes_count;
    }

    /**
     * banknotes_sun is a separate stored total, not the sum of the per-denomination sum fields;
     * setting one denomination's sum leaves it unchanged.
     */
    public int getBanknotes_sun() {
        return banknotes_sun;
    }

    public void setBanknotes_sun(int banknotes_sun) {
        this.banknotes_sun = banknotes_sun;
    }

    /**
     * Takes the note fields in declaration order, smallest denomination first, each count followed
     * by its sum, then the overall count and sum. Coin fields stay 0 and id stays null, so this
     * form covers deposits of notes only.
     */
    public BanknotesSave(int fiveMao_banknotes_count, int fiveMao_banknotes_sun, int one_banknotes_count, int one_banknotes_sun, int five_banknotes_count,
                         int five_banknotes_sun, int ten_banknotes_count, int ten_banknotes_sun, int twenty_banknotes_count, int twenty_banknotes_sun,
                         int fifty_banknotes_count, int fifty_banknotes_sun, int hundred_banknotes_count, int hundred_banknotes_sun, int banknotes_count,
                         int banknotes_sun) {
        super();
        this.fiveMao_banknotes_count = fiveMao_banknotes_count;
        this.fiveMao_banknotes_sun = fiveMao_banknotes_sun;
        this.one_banknotes_count = one_banknotes_count;
        this.one_banknotes_sun = one_banknotes_sun;
        this.five_banknotes_count = five_banknotes_count;
        this.five_banknotes_sun = five_banknotes_sun;
        this.ten_banknotes_count = ten_banknotes_count;
        this.ten_banknotes_sun = ten_banknotes_sun;
        this.twenty_banknotes_count = twenty_banknotes_count;
        this.twenty_banknotes_sun = twenty_banknotes_sun;
        this.fifty_banknotes_count = fifty_banknotes_count;
        this.fifty_banknotes_sun = fifty_banknotes_sun;
        this.hundred_banknotes_count = hundred_banknotes_count;
        this.hundred_banknotes_sun = hundred_banknotes_sun;
        this.banknotes_count = banknotes_count;
        this.banknotes_sun = banknotes_sun;
    }


    /**
     * Uses a different order from the 16-argument form: five through hundred first, then the
     * overall count and sum, then fiveMao, one and finally coin count and sum. Because every
     * parameter is int, positional mix-ups compile; passing (2, 10, ...) here sets
     * five_banknotes_count to 2 and five_banknotes_sun to 10, while the same two leading values in
     * the 16-argument form land in the fiveMao fields. id stays null.
     */
    public BanknotesSave(int five_banknotes_count, int five_banknotes_sun, int ten_banknotes_count, int ten_banknotes_sun,
                         int twenty_banknotes_count, int twenty_banknotes_sun, int fifty_banknotes_count, int fifty_banknotes_sun,
                         int hundred_banknotes_count, int hundred_banknotes_sun, int banknotes_count, int banknotes_sun,
                         int fiveMao_banknotes_count, int fiveMao_banknotes_sun, int one_banknotes_count, int one_banknotes_sun, int coin_count, int coin_sun) {
        super();
        this.five_banknotes_count = five_banknotes_count;
        this.five_banknotes_sun = five_banknotes_sun;
        this.ten_banknotes_count = ten_banknotes_count;
        this.ten_banknotes_sun = ten_banknotes_sun;
        this.twenty_banknotes_count = twenty_banknotes_count;
        this.twenty_banknotes_sun = twenty_banknotes_sun;
        this.fifty_banknotes_count = fifty_banknotes_count;
        this.fifty_banknotes_sun = fifty_banknotes_sun;
        this.hundred_banknotes_count = hundred_banknotes_count;
        this.hundred_banknotes_sun = hundred_banknotes_sun;
        this.banknotes_count = banknotes_count;
        this.banknotes_sun = banknotes_sun;
        this.fiveMao_banknotes_count = fiveMao_banknotes_count;
        this.fiveMao_banknotes_sun = fiveMao_banknotes_sun;
        this.one_banknotes_count = one_banknotes_count;
        this.one_banknotes_sun = one_banknotes_sun;
        this.coin_count = coin_count;
        this.coin_sun = coin_sun;
    }
    
    /**
     * Same parameter order as the 18-argument constructor with the id in front; passing null for
     * id gives the same object as that constructor.
     */
    public BanknotesSave(Long id, int five_banknotes_count, int five_banknotes_sun, int ten_banknotes_count, int ten_banknotes_sun,
            int twenty_banknotes_count, int twenty_banknotes_sun, int fifty_banknotes_count, int fifty_banknotes_sun,
            int hundred_banknotes_count, int hundred_banknotes_sun, int banknotes_count, int banknotes_sun,
            int fiveMao_banknotes_count, int fiveMao_banknotes_sun, int one_banknotes_count, int one_banknotes_sun, int coin_count, int coin_sun) {
        super();
        this.id = id;
        this.five_banknotes_count = five_banknotes_count;
        this.five_banknotes_sun = five_banknotes_sun;
        this.ten_banknotes_count = ten_banknotes_count;
        this.ten_banknotes_sun = ten_banknotes_sun;
        this.twenty_banknotes_count = twenty_banknotes_count;
        this.twenty_banknotes_sun = twenty_banknotes_sun;
        this.fifty_banknotes_count = fifty_banknotes_count;
        this.fifty_banknotes_sun = fifty_banknotes_sun;
        this.hundred_banknotes_count = hundred_banknotes_count;
        this.hundred_banknotes_sun = hundred_banknotes_sun;
        this.banknotes_count = banknotes_count;
        this.banknotes_sun = banknotes_sun;
        this.fiveMao_banknotes_count = fiveMao_banknotes_count;
        this.fiveMao_banknotes_sun = fiveMao_banknotes_sun;
        this.one_banknotes_count = one_banknotes_count;
        this.one_banknotes_sun = one_banknotes_sun;
        this.coin_count = coin_count;
        this.coin_sun = coin_sun;
    }
    

    /**
     * Every int field starts at 0 and id at null; callers fill the record through setters.
     */
    public BanknotesSave() {
        super();
    }

	/**
	 * Fields appear in the same order as the 18-argument constructor's parameters, with id first,
	 * which differs from declaration order.
	 */
	@Override
	public String toString() {
		return "BanknotesSave{" +
				"id=" + id +
				", five_banknotes_count=" + five_banknotes_count +
				", five_banknotes_sun=" + five_banknotes_sun +
				", ten_banknotes_count=" + ten_banknotes_count +
				", ten_banknotes_sun=" + ten_banknotes_sun +
				", twenty_banknotes_count=" + twenty_banknotes_count +
				", twenty_banknotes_sun=" + twenty_banknotes_sun +
				", fifty_banknotes_count=" + fifty_banknotes_count +
				", fifty_banknotes_sun=" + fifty_banknotes_sun +
				", hundred_banknotes_count=" + hundred_banknotes_count +
				", hundred_banknotes_sun=" + hundred_banknotes_sun +
				", banknotes_count=" + banknotes_count +
				", banknotes_sun=" + banknotes_sun +
				", fiveMao_banknotes_count=" + fiveMao_banknotes_count +
				", fiveMao_banknotes_sun=" + fiveMao_banknotes_sun +
				", one_banknotes_count=" + one_banknotes_count +
				", one_banknotes_sun=" + one_banknotes_sun +
				", coin_count=" + coin_count +
				", coin_sun=" + coin_sun +
				'}';
	}
}
