/*
 * Holds a charge flow's callbacks and fetches the signed-in user's balance. queryBalance sends the
 * wallet request; BalanceListener stores the balance under the user id in WalletManager, then
 * reports it, or the failure, to listener.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletBean;
import com.bralefen.sdk.hjpay.wallet.WalletManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What both charge flows share: the screen told of their results, and the balance query.
 */
public class ChargeBase {
    /**
     * Stays null until a subclass sets it; every report is then skipped, though the balance is
     * still stored.
     */
    public H5ChargeHelper.ChargeCallbacks listener;

    /**
     * Loads the signed-in user's balance (pocket.getMyPocket), keeps it in WalletManager and tells
     * the listener.
     */
    public void queryBalance() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", UserUtils.getUserToken());
        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getWallet, params);
        // The token goes into the URL through formatUrlByMethod, and the reply is parsed as a
        // WalletBean.
        HttpClient.addRequest(new ModelRequest<WalletBean>(0, url, new BalanceListener()));
    }

    class BalanceListener implements ModelRequestListener<WalletBean> {
        @Override
        public void onResponse(WalletBean wallet) {
            // A reply without an account counts as a zero balance, and that zero is stored too.
            long balance = wallet.account == null ? 0 : wallet.account.balance;
            WalletManager.setBalance(UserUtils.getUserId(), balance);
            if (listener != null) {
                listener.onBalanceLoaded(balance);
            }
        }

        @Override
        public void onFailure(HttpError error, int errno, String msg) {
            if (listener != null) {
                listener.onBalanceLoadFailed();
            }
        }
    }
}
