/*
 * Reads an interest record from JSON into two ids, three amounts and an update time, using opt
 * lookups so that absent keys give 0. Each amount is read independently. In the sample, balance
 * equals valid plus interest, but this class neither computes nor checks that relation.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class BillInterestEntity {
    /**
     * id : 3842
     * user_id : 1
     * interest_amount : 0.46575342465753425
     * valid_amount : 5000
     * balance_amount : 5000.46575342465753425
     * update_time : 1492147200000
     */
    private int id;
    private int user_id;
    /**
     * Doubles hold about 15 to 17 significant digits, so a sample value like 0.46575342465753425
     * is kept only approximately, and money shown from it needs rounding.
     */
    private double valid_amount;
    private double balance_amount;
    private double interest_amount;
    /**
     * A long, since millisecond-sized values like the sample 1492147200000 exceed the int range.
     */
    private long update_time;
    public BillInterestEntity(JSONObject jo) {
        this.id                     = jo.optInt("id",0);
        this.user_id                = jo.optInt("user_id",0);
        this.valid_amount           = jo.optDouble("valid_amount",0);
        this.balance_amount         = jo.optDouble("balance_amount",0);
        this.interest_amount        = jo.optDouble("interest_amount",0);
        this.update_time            = jo.optLong("update_time",0);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public double getInterest_amount() {
        return interest_amount;
    }

    public void setInterest_amount(double interest_amount) {
        this.interest_amount = interest_amount;
    }

    public double getValid_amount() {
        return valid_amount;
    }

    public void setValid_amount(double valid_amount) {
        this.valid_amount = valid_amount;
    }

    public double getBalance_amount() {
        return balance_amount;
    }

    public void setBalance_amount(double balance_amount) {
        this.balance_amount = balance_amount;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
