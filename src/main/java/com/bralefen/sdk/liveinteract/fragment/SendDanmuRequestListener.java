/*
 * Handles the result of sending a danmu: on success it appends the message to the chat list,
 * notifies the fragment, for request code 250 also adds a fly comment and lowers the cached wallet
 * balance, and reports a task run. On failure it either rejoins the room or shows a mapped error.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.wallet.WalletCache;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.error.ErrorCodes;
import com.bralefen.sdk.liveinteract.fly.FlyCommentManager;

class SendDanmuRequestListener implements ModelRequestListener<BaseBean> {

    final BaseInteractFragment fragment;
    /**
     * Compared against 250 on success to choose the fly comment path.
     */
    final int requestCode;
    final ChatBean chatBean;


    SendDanmuRequestListener(BaseInteractFragment fragment, ChatBean chatBean, int requestCode) {
        this.fragment = fragment;
        this.chatBean = chatBean;
        this.requestCode = requestCode;

    }

    @Override
    public void onResponse(BaseBean result) {
        onSendSuccess(result);
    }

    public void onSendSuccess(BaseBean bean) {

        if (fragment.mChatManager != null) {
            fragment.mChatManager.addCommentData(chatBean);
        }

        fragment.onSendDanmuSuccess(fragment.mRootView);

        // 250: fly screen message, its price is taken from the cached balance
        if (fragment.flyManager != null && requestCode == 250) {
            fragment.flyManager.addFlyComment(chatBean);
            // The cached balance drops by the fly comment amount; e.g. 100 with an amount of 10
            // becomes 90.
            WalletCache.setBalance(UserUtils.getUserId(), (WalletCache.getBalance(UserUtils.getUserId()) - FlyCommentManager.getInstance().getAmount()));
        }

        // With relate id 123 this builds {"roomid":123}; the id is inserted without quotes.
        String param = "{\"roomid\":" + fragment.mRelateId + "}";
        TaskManager.getInstance().execTask(TaskManager.TaskId.SendDanMu, bean, param);
    }

    @Override
    public void onFailure(HttpError error, int errno, String message) {
        // giftCount limits rejoins: at 0, 1 and 2 the room is rejoined and the message is still
        // shown locally, and from 3 on the error path runs instead.
        if (ErrorCodes.needRejoin(errno) && fragment.giftCount < 3) {
            fragment.joinRoom();
            fragment.giftCount++;

            if (fragment.mChatManager != null) {
                fragment.mChatManager.addCommentData(chatBean);
            }
        } else {
            String errorMessage = ErrorCodes.getErrorMessage(errno);
            // The toast shows the mapped code message when it is non-empty.
            if (!TextUtils.isEmpty(errorMessage)) {
                ToastUtils.showShort(fragment.getActivity(), errorMessage);
            }
        }
    }
}
