/*
 * Describes one SKU as a flat, Serializable holder: ids, a name, stock, a finance id, invest
 * amount, limits, income text, return and invest types, and a market price. Each getter and setter
 * only reads or assigns its private field, with no checks. It overlaps ProductListResult's
 * SkuListEntity but differs in fields and in one field's type, so moving data between them is a
 * field-by-field copy.
 */
package com.prilafen.fmb.bean;

import java.io.Serializable;

/**
 * Serializable without any custom write or read logic, so default Java serialization of the listed
 * fields applies.
 */
public class SkuBean implements Serializable{
    private int id;
    private int product_id;
    private String sku1_name;
    private int stock;
    /**
     * finance_id exists here but not in ProductListResult's SKU entry, which in turn has state,
     * create_time, asset_target and the two multiples that this class lacks.
     */
    private int finance_id;
    /**
     * A double, so decimal amounts are stored as binary approximations.
     */
    private double invest_money;
    private int time_limit;
    /**
     * Kept as text, so it can hold a formatted figure; no numeric parsing happens here.
     */
    private String annual_income;//年化收益
    private String return_type;//还款方式
    private int invest_type;//投资模式
    /**
     * A String here but a double in ProductListResult's SKU entry, so copying between the two
     * needs a conversion such as String.valueOf or Double.parseDouble.
     */
    private String interest_income;//利息收益
    /**
     * time_limit and day_limit are separate ints; no rule here links them or fixes their units.
     */
    private int day_limit;
    /**
     * Declared last but its accessors come first; like the other amounts it is a double with no
     * rounding applied.
     */
    private double market_price;

    public double getMarket_price() {
        return market_price;
    }

    public void setMarket_price(double market_price) {
        this.market_price = market_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getSku1_name() {
        return sku1_name;
    }

    public void setSku1_name(String sku1_name) {
        this.sku1_name = sku1_name;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getFinance_id() {
        return finance_id;
    }

    public void setFinance_id(int finance_id) {
        this.finance_id = finance_id;
    }

    public double getInvest_money() {
        return invest_money;
    }

    public void setInvest_money(double invest_money) {
        this.invest_money = invest_money;
    }

    public int getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public void setAnnual_income(String annual_income) {
        this.annual_income = annual_income;
    }

    public String getReturn_type() {
        return return_type;
    }

    public void setReturn_type(String return_type) {
        this.return_type = return_type;
    }

    public int getInvest_type() {
        return invest_type;
    }

    public void setInvest_type(int invest_type) {
        this.invest_type = invest_type;
    }

    public String getInterest_income() {
        return interest_income;
    }

    public void setInterest_income(String interest_income) {
        this.interest_income = interest_income;
    }

    public int getDay_limit() {
        return day_limit;
    }

    public void setDay_limit(int day_limit) {
        this.day_limit = day_limit;
    }
}
