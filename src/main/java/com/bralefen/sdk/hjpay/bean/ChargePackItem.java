package com.bralefen.sdk.hjpay.bean;

/**
 * One charge pack: its coins (amount), price in yuan (rmb), its virtual currency's name and rate
 * (yuan per coin) for partner packs, and an optional bonus text.
 */
public class ChargePackItem {
    public String pack_id;
    public String amount;
    public String rmb;
    public String pack_desc;
    public String virtual_name;
    public double virtual_rate;

    /**
     * 0 when amount is not a whole number.
     */
    public long getAmountValue() {
        try {
            return Long.parseLong(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
