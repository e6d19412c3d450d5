/*
 * Routes taps on chat room messages: red packet messages (type 35) go to a red packet manager that
 * the fragment holds and creates lazily, with the fragment as its callback, while any other type
 * opens the sender's entry through the fragment's chat room item handler, using the anchor's uid
 * and verified name.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.chat.ChatManager;
import com.bralefen.sdk.liveinteract.gift.grabredpackage.RedPacketGrabManager;

class ChatBeanListener implements ChatManager.ItemClickListener {

    final BaseInteractFragment fragment;

    ChatBeanListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ChatBean chatBean) {
        // Messages without an anchor are dropped for every type, red packets included.
        if (chatBean == null || chatBean.anchorBean == null) {
            return;
        }

        switch (chatBean.type) {
            // red packet message
            case 35:
                if (fragment.redPackage == null) {
                    // instantiate red packet logic for the user.
                    fragment.redPackage = new RedPacketGrabManager(fragment.getActivity(), fragment.mRelateId);
                    fragment.redPackage.setCallback(fragment);
                }
                // handle red packet click event.
                fragment.redPackage.handleClick(chatBean);
                break;
            default:
                fragment.onChatRoomItemClick(chatBean.anchorBean.uid, chatBean.anchorBean.getVerifiedName());
                break;
        }
    }
}
