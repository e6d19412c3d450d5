/*
 * Handles the reply to the send request made by GiftPanel.sendRedPacket. A reply with errno 0
 * saves the already reduced balance to WalletManager, shows a success toast, reports the packet
 * with its ts_id through the panel and closes the parent dialog. Every other outcome goes to
 * onFailure, which adds the deducted amount back and picks a toast by errno. Both paths return
 * early once the panel's activity is gone.
 */
package com.bralefen.sdk.liveinteract.gift.redpacket;

import android.text.TextUtils;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.ChargeResult;
import com.bralefen.sdk.hjpay.wallet.WalletManager;

import org.json.JSONObject;

class SendRedPacketListener implements JsonRequestListener {
    final GiftPanel panel;
    /**
     * amount is what sendRedPacket subtracted and is kept so it can be undone; shares is the
     * packet count reported on success.
     */
    final long amount;
    final int shares;

    SendRedPacketListener(GiftPanel panel, long amount, int shares) {
        this.panel = panel;
        this.amount = amount;
        this.shares = shares;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (panel.isUnavailable()) {
            return;
        }
        // loadingDialog was created in sendRedPacket before the request went out, so it is set by
        // the time this runs.
        panel.loadingDialog.hideLoading();
        String encrypted = "";
        int err = -1;
        String msg = "";
        // A null or empty response keeps err at -1 and msg empty, and ends in onFailure with the
        // generic toast.
        String result = response == null ? null : response.toString();
        if (!TextUtils.isEmpty(result)) {
            // The request has already decoded the response; its JSON is read again as text for
            // errno and errmsg.
            encrypted = result;
            try {
                // A missing key or bad JSON throws; the trace is printed and control falls to
                // onFailure with whatever was read so far. For example, errno 2212 without errmsg
                // leaves msg empty, so the generic text is shown.
                JSONObject obj = new JSONObject(encrypted);
                err = obj.getInt("errno");
                msg = obj.getString("errmsg");
                if (err == 0) {
                    // The balance field already holds the reduced value, so saving it brings the
                    // cache in line with the display.
                    WalletManager.save(UserUtils.getUserId(), panel.balance.get());
                    ToastUtils.showShort(
                            panel.getActivity().getApplicationContext(),
                            panel.getResources().getString(R.string.live_interact_gift_red_package_send_success));

                    ChargeResult chargeResult = new ChargeResult();
                    String tsId = obj.getJSONObject("data").getString("ts_id");
                    // ts_id comes from the data object and is passed on in the chat message.
                    panel.onRedPacketSent(amount, tsId, shares);
                    panel.dismissParentDialog();

                    new com.bralefen.sdk.liveinteract.gift.bean.RedPacketEvent().sent = true;

                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onFailure(null, err, msg);
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        // Restore the balance deducted before sending
        if (panel.isUnavailable()) {
            return;
        }
        panel.loadingDialog.hideLoading();
        // Adds back the amount sendRedPacket subtracted and shows the result; e.g. a balance of
        // 100 after sending 20 returns to 120.
        panel.balance.set(panel.balance.get() + amount);
        panel.showBalance(panel.balance.get());
        // Fixed messages cover errno 2210, 2211 and 1104. For 2212 the server's errmsg is shown
        // when present. Any other errno, including -1 from an unreadable reply, shows the generic
        // failure text.
        if (errno == 2210) {
            ToastUtils.showShort(
                    panel.getActivity().getApplicationContext(),
                    "账号由于安全问题被冻结或锁定，请联系客服");
        } else if (errno == 2211) {
            ToastUtils.showShort(
                    panel.getActivity().getApplicationContext(),
                    "对方账号异常，礼物发送失败");
        } else if (errno == 1104) {//Invalid login information
            ToastUtils.showShort(
                    panel.getActivity().getApplicationContext(),
                    "登录信息无效，请重新登录");
        } else if (errno == 2212) {
            //errmsg is not empty, displays the error message, otherwise a prompt for failure
            if (TextUtils.isEmpty(errmsg)) {
                ToastUtils.showShort(
                        panel.getActivity().getApplicationContext(),
                        "红包发送失败，请稍后重试");
            } else {
                ToastUtils.showShort(
                        panel.getActivity().getApplicationContext(),
                        errmsg);
            }
        } else {
            ToastUtils.showShort(
                    panel.getActivity().getApplicationContext(),
                    "红包发送失败，请稍后重试");
        }
    }
}
