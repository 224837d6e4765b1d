/*
 * Holds one payment submission as a plain mutable record: an id, the indent and plate_number
 * strings, four int money amounts, a change_type code, three int flags and a long date_time.
 * Values come in through one of two field-for-field constructors or through setters, and go out
 * through getters or toString. Nothing is computed, checked or cross-linked, so callers that fill
 * and read the record keep the amounts consistent with each other.
 */
package com.talleza.lcd.model.entity;

/**
 * 缴费信息表
 */
public class BanknotesSubmit {
    /**
     * Boxed Long, so an unassigned id stays null rather than 0. The constructor without an id and
     * the no-arg constructor both leave it null, while the int fields default to 0.
     */
    private Long   id;
    private String indent;
    private String plate_number;
    /**
     * The four money fields are plain ints with no unit or sign check, so negative values are
     * stored as given. No field is derived from another: for example, should_money 15 and
     * reality_money 20 do not set should_change_money here.
     */
    private int    should_money;//应收金额
    private int    reality_money;//实收金额
    private int    change_money;//找零金额
    private int    should_change_money;//应找零金额
    private int    change_type;

    /**
     * The three is_ flags are ints, not booleans, and any int is accepted. The code that writes
     * them decides which values count as set.
     */
    private int is_all_pay;//是否全部支付
    private int is_all_change;//是否全部找零
    private int is_print_invoice;

    private long date_time;

    /**
     * Builds a record before it has an id: every field except id is copied in parameter order, and
     * id stays null.
     */
    public BanknotesSubmit(String indent, String plate_number, int should_money, int reality_money, int change_money,
            int should_change_money, int change_type, int is_all_pay, int is_all_change, int is_print_invoice,
            long date_time) {
        this.indent = indent;
        this.plate_number = plate_number;
        this.should_money = should_money;
        this.reality_money = reality_money;
        this.change_money = change_money;
        this.should_change_money = should_change_money;
        this.change_type = change_type;
        this.is_all_pay = is_all_pay;
        this.is_all_change = is_all_change;
        this.is_print_invoice = is_print_invoice;
        this.date_time = date_time;
    }

    /**
     * Same as the other full constructor but also takes the id first. The rest of the argument
     * order matches the field declaration order.
     */
    public BanknotesSubmit(Long id, String indent, String plate_number, int should_money, int reality_money,
            int change_money, int should_change_money, int change_type, int is_all_pay, int is_all_change,
            int is_print_invoice, long date_time) {
        this.id = id;
        this.indent = indent;
        this.plate_number = plate_number;
        this.should_money = should_money;
        this.reality_money = reality_money;
        this.change_money = change_money;
        this.should_change_money = should_change_money;
        this.change_type = change_type;
        this.is_all_pay = is_all_pay;
        this.is_all_change = is_all_change;
        this.is_print_invoice = is_print_invoice;
        this.date_time = date_time;
    }

    /**
     * Leaves the strings and id null and every number 0, for callers that fill the fields through
     * setters.
     */
    public BanknotesSubmit() {

    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public int getChange_money() {
        return change_money;
    }

    public void setChange_money(int change_money) {
        this.change_money = change_money;
    }

    public int getShould_change_money() {
        return should_change_money;
    }

    public void setShould_change_money(int should_change_money) {
        this.should_change_money = should_change_money;
    }

    public int getChange_type() {
        return change_type;
    }

    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }

    public int getIs_all_pay() {
        return is_all_pay;
    }

    public void setIs_all_pay(int is_all_pay) {
        this.is_all_pay = is_all_pay;
    }

    public int getIs_all_change() {
        return is_all_change;
    }

    public void setIs_all_change(int is_all_change) {
        this.is_all_change = is_all_change;
    }

    public int getIs_print_invoice() {
        return is_print_invoice;
    }

    public void setIs_print_invoice(int is_print_invoice) {
        this.is_print_invoice = is_print_invoice;
    }

    public long getDate_time() {
        return date_time;
    }

    public void setDate_time(long date_time) {
        this.date_time = date_time;
    }

    @Override
    public String toString() {
        // A null id prints as the text null. Strings are wrapped in single quotes and numbers are
        // not, so a null indent shows as indent='null'.
        return "BanknotesSubmit{" +
                "id=" + id +
                ", indent='" + indent + '\'' +
                ", plate_number='" + plate_number + '\'' +
                ", should_money=" + should_money +
                ", reality_money=" + reality_money +
                ", change_money=" + change_money +
                ", should_change_money=" + should_change_money +
                ", change_type=" + change_type +
                ", is_all_pay=" + is_all_pay +
                ", is_all_change=" + is_all_change +
                ", is_print_invoice=" + is_print_invoice +
                ", date_time=" + date_time +
                '}';
    }
}
