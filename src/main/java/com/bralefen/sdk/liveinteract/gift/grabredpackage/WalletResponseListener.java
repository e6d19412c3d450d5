package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjpay.wallet.WalletBean;
import com.bralefen.sdk.hjpay.wallet.WalletCache;

/**
 * After a grab: keeps the new balance and income, and tells the room's callback about the income.
 */
class WalletResponseListener implements ModelRequestListener<WalletBean> {
    final RedPacketGrabManager manager;

    WalletResponseListener(RedPacketGrabManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(WalletBean wallet) {
        if (wallet == null || wallet.account == null) {
            return;
        }
        WalletCache.setBalance(wallet.account.uid, wallet.account.balance);
        WalletCache.setIncome(wallet.account.uid, wallet.account.income);
        if (manager.listener != null) {
            long redpid = 0;
            try {
                redpid = Long.parseLong(manager.chatBean.redBean.tsId);
            } catch (RuntimeException e) {
                // a packet id that is not a number is passed as 0
            }
            manager.listener.onOpenRedPackage(wallet.account.income_p, redpid);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
    }
}
