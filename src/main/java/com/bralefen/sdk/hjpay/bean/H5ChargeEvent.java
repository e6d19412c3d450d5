package com.bralefen.sdk.hjpay.bean;

/**
 * Posted when the H5 cashier page ends: whether the user says the payment went through.
 */
public class H5ChargeEvent {
    public boolean success;
}
