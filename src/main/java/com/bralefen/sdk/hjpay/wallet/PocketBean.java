package com.bralefen.sdk.hjpay.wallet;

/**
 * A host's pocket account: what the host's lives earned.
 */
public class PocketBean {
    public String uid;
    public long balance;
    public long income;
    public long income_p;

    public long getIncome() {
        return income;
    }
}
