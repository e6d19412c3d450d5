/*
 * Holds the pocket reply's account; ChargeBase reads a null account as a zero balance.
 */
package com.bralefen.sdk.hjpay.wallet;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * A user's pocket (pocket.getMyPocket / pocket.getPocket): data.account.
 */
public class WalletBean extends BaseBean {
    public Account account;

    public static class Account {
        public String uid;
        public long balance;
        public long income;
        public long income_p;
    }
}
