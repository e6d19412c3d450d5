/*
 * Receives the server wallet requested by GiftPanel.loadWallet. A wallet with an account
 * overwrites the panel's balance, shows it, and saves both balance and income to WalletManager
 * under the account's uid. A null wallet or account changes nothing, and request failures are
 * ignored, so the cached value that refreshBalance showed stays on screen.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBean;
import com.bralefen.sdk.hjpay.wallet.WalletManager;

class WalletLoadListener implements ModelRequestListener<WalletBean> {
    final GiftPanel panel;

    WalletLoadListener(GiftPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onResponse(WalletBean response) {
        onWalletLoaded(response);
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {

    }

    public void onWalletLoaded(WalletBean wallet) {
        if (panel.isDestroyed()) {
            return;
        }
        if (wallet != null && wallet.account != null) {
            panel.balance.set(wallet.account.balance);
            panel.showBalance(panel.balance.get());
            WalletManager.save(wallet.account.uid, panel.balance.get());
            WalletManager.saveTotalCoin(wallet.account.uid, wallet.account.income);
        }
    }
}
