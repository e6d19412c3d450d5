package com.bralefen.sdk.hjpay.wallet;

import com.bralefen.sdk.hjbase.utils.PreferenceManager;

/**
 * The coins each user last had (balance) and earned (total coins), kept in the preferences.
 */
public class WalletManager {

    public static long getBalance(String uid) {
        return PreferenceManager.getLong("wallet_balance_" + uid, 0L);
    }

    public static void setBalance(String uid, long balance) {
        PreferenceManager.setLong("wallet_balance_" + uid, balance);
    }

    public static void save(String uid, long balance) {
        setBalance(uid, balance);
    }

    public static void saveTotalCoin(String uid, long income) {
        PreferenceManager.setLong("wallet_income_" + uid, income);
    }
}
