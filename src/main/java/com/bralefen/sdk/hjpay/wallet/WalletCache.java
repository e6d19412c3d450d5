package com.bralefen.sdk.hjpay.wallet;

/**
 * The same store as WalletManager, under the name the gift screens use.
 */
public class WalletCache extends WalletManager {

    public static void setIncome(String uid, long income) {
        saveTotalCoin(uid, income);
    }
}
