/*
 * Holds one funds record parsed from a JSON object: two int ids, a long update_time and three
 * double amounts. The class stores the values as received and never relates the amounts to one
 * another, and the setters overwrite single fields.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class CircleFundsDtoEntity {

    private int id;

    private int circle_id;

    private double grand_total_amount;

    /**
     * Held as a long, so time values beyond the int range fit without truncation.
     */
    private long update_time;

    private double valid_amount;

    private double balance_amount;

    /**
     * Each key falls back to zero, so {"circle_id":3,"balance_amount":12.5} gives circle_id 3 and
     * balance_amount 12.5, while id, update_time and the other amounts are 0.
     */
    public CircleFundsDtoEntity(JSONObject json) {
        this.id = json.optInt("id", 0);
        this.circle_id = json.optInt("circle_id", 0);
        this.grand_total_amount = json.optDouble("grand_total_amount", 0);
        this.update_time = json.optLong("update_time", 0);
        this.valid_amount = json.optDouble("valid_amount", 0);
        this.balance_amount = json.optDouble("balance_amount", 0);
    }

    public double getBalance_amount() {
        return balance_amount;
    }

    public void setBalance_amount(double balance_amount) {
        this.balance_amount = balance_amount;
    }

    public int getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(int circle_id) {
        this.circle_id = circle_id;
    }

    public double getGrand_total_amount() {
        return grand_total_amount;
    }

    public void setGrand_total_amount(double grand_total_amount) {
        this.grand_total_amount = grand_total_amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public double getValid_amount() {
        return valid_amount;
    }

    public void setValid_amount(double valid_amount) {
        this.valid_amount = valid_amount;
    }
}
