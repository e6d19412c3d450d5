package com.bralefen.sdk.hjpay.wallet;

/**
 * A host's pocket account: what the host's lives earned.
 */
public class PocketBean {
    public long income;

    public long getIncome() {
        return income;
    }
}
