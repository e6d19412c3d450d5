/*
 * Handles the server's answer to a host red packet for the fragment that sent it, which has
 * already taken the amount off its shown balance. Both paths first drop the answer for an
 * unavailable fragment and then hide the loading dialog. On success the balance is stored, the
 * packet is reported and the parent dialog closes; on failure the amount is refunded and the error
 * is shown.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.text.TextUtils;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletCache;

import org.json.JSONObject;

/**
 * The answer to a red packet for the host: on success the lowered balance is kept, the room is
 * told and the dialog closes; a refusal puts the coins back on the shown balance.
 */
class AnchorRedPacketListener implements JsonRequestListener {
    final RedPacketSendFragment fragment;
    final long amount;

    AnchorRedPacketListener(RedPacketSendFragment fragment, long amount) {
        this.fragment = fragment;
        this.amount = amount;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (fragment.isUnavailable()) {
            return;
        }
        fragment.loadingDialog.hideLoading();
        JSONObject data = response.optJSONObject("data");
        // With a balance of 500 and a packet of 100, the fragment already holds 400, and that 400
        // becomes the cached balance.
        WalletCache.setBalance(UserUtils.getUserId(), fragment.balance.get());
        ToastUtils.showShort(fragment.getActivity().getApplicationContext(),
                fragment.getResources().getString(R.string.live_interact_gift_red_package_send_success));
        // Without data the packet id is empty.
        fragment.onRedPacketSent(amount, data == null ? "" : data.optString("ts_id"));
        fragment.dismissParentDialog();
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        if (fragment.isUnavailable()) {
            return;
        }
        fragment.loadingDialog.hideLoading();
        // Refund: 400 plus 100 puts the shown 500 back.
        fragment.balance.set(fragment.balance.get() + amount);
        fragment.showBalance(fragment.balance.get());
        ToastUtils.showShort(fragment.getActivity().getApplicationContext(),
                TextUtils.isEmpty(errmsg) ? "红包发送失败，请稍后重试" : errmsg);
    }
}
