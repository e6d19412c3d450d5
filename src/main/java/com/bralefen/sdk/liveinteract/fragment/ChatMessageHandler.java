/*
 * Feeds chat messages posted to this Handler into the fragment's chat list, but only while the
 * fragment is of replay type; in any other fragment type every message is ignored. Messages whose
 * what is 9, 10, 11, 18 or 41 are appended as they are, while follow messages (17) are appended
 * only when they concern the current author.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bralefen.sdk.imchat.push.bean.ChatBean;

/**
 * Handler for delivering chat message from outside.
 */
class ChatMessageHandler extends Handler {

    final BaseInteractFragment fragment;

    ChatMessageHandler(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.fragmentType == BaseInteractFragment.TYPE_REPLAY) {
            switch (msg.what) {
                case 9:
                case 11:
                case 18:
                case 41:
                    fragment.mChatManager.addCommentData((ChatBean) msg.obj);
                    break;
                case 10:
                    fragment.mChatManager.addCommentData((ChatBean) msg.obj);
                    break;
                // follow
                case 17:

                    ChatBean chatBean = (ChatBean) msg.obj;

                    // A follow message counts only if its anchor or the followed user has the
                    // author's uid; with no author loaded yet, nothing is shown.
                    if (fragment.mAuthorBean != null
                            && chatBean != null
                            && chatBean.anchorBean != null
                            && chatBean.following != null
                            && (TextUtils.equals(chatBean.anchorBean.uid, fragment.mAuthorBean.uid)
                            || TextUtils.equals(chatBean.following.uid, fragment.mAuthorBean.uid))) {

                        if (fragment.mChatManager != null) {
                            fragment.mChatManager.addCommentData((ChatBean) msg.obj);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
