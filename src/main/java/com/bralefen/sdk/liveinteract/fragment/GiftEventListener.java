/*
 * Relays gift panel events to the fragment: clearing gifts turns the head, fly screen and praise
 * views off and dismissing the panel turns them back on. An incoming gift chat message updates the
 * author's income, the chat list and the gift manager's queue.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.view.GiftView;

class GiftEventListener implements GiftView.GiftCallBack {

    final BaseInteractFragment fragment;

    GiftEventListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGiftCleared() {
        fragment.onHeadStatusChange(false);
        fragment.onFlyScreenStatusChange(false);
        fragment.onPraiseViewStatusChange(false);
    }

    @Override
    public void onPanelDismissed() {
        fragment.onHeadStatusChange(true);
        fragment.onFlyScreenStatusChange(true);
        fragment.onPraiseViewStatusChange(true);
    }

    @Override
    public void onGiftSent(GiftBean giftInfo, int price, String tips, ChatBean bean) {}


    @Override
    public void onChatMessage(ChatBean bean) {
        // Messages missing a sender or a receiver are ignored entirely.
        if (bean == null || bean.sender == null || bean.receiver == null) {
            return;
        }

        if (bean.giftInfo != null) {
            // Income is added only when the gift's receiver is the room's author and the income
            // view exists; e.g. a running total of 500 and a discounted price of 30 passes 530 to
            // addIncome.
            final String currentUid = fragment.mAuthorBean == null ? null : fragment.mAuthorBean.uid;
            final String receiverUid = bean.receiver.uid;
            if (fragment.mAuthorBean != null && TextUtils.equals(currentUid, receiverUid)
                    && fragment.incomeView != null) {
                long income = bean.giftInfo.getAfterDiscountPrice() + fragment.mTotalIncome;
                fragment.addIncome(income, false);
            }
            if (fragment.mChatManager != null) {
                fragment.mChatManager.addCommentData(bean);
            }
            fragment.ensureGiftViews();
            if (fragment.giftManager != null) {
                fragment.giftManager.addGift(bean);
            }
        } else if (bean.redBean != null){
            EventAgentWrapper.onEvent(fragment.getActivity(), "audience_gift_readpacket_send_success");
        }
    }

    @Override
    public void onGiftMessageSent(ChatBean bean) {
        if (fragment.mNoticeAnimView != null) {
            fragment.mNoticeAnimView.showNotice(bean, true);
        }
    }
}
