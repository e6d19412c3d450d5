/*
 * Receives the wallet request's result for RedPacketSendFragment and copies the account balance
 * into the fragment's balance field, its balance text and WalletCache.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBean;
import com.bralefen.sdk.hjpay.wallet.WalletCache;

class WalletResponseListener implements ModelRequestListener<WalletBean> {
    final RedPacketSendFragment fragment;

    WalletResponseListener(RedPacketSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(WalletBean bean) {
        onWalletLoaded(bean);
    }

    public void onWalletLoaded(WalletBean bean) {
        // Skipped when the fragment is gone or the body has no account. Cache writes are keyed by
        // the account's uid and also store the income.
        if (!fragment.isUnavailable() && bean != null && bean.account != null) {
            fragment.balance.set(bean.account.balance);
            fragment.showBalance(fragment.balance.get());
            WalletCache.setBalance(bean.account.uid, fragment.balance.get());
            WalletCache.setIncome(bean.account.uid, bean.account.income);
        }
    }

    /**
     * Failures are ignored, leaving the balance and the cache as they were.
     */
    @Override
    public void onFailure(HttpError error, int responseCode, String response) {

    }
}
