package com.bralefen.sdk.hjpay.bean;

/**
 * Posted on the event bus after a charge: whether coins arrived, and how many.
 */
public class ChargeResult {
    public boolean success;
    public long amount;
}
