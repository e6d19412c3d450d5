/*
 * Click listener for the follow control in a chat row. It reads the row's ChatBean from the
 * clicked view's tag. A logged-in user follows or unfollows that bean's anchor through
 * UserHttpManager, and a logged-out user is sent to the login screen.
 */
package com.bralefen.sdk.liveinteract.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.user.LoginAndRegisterActivity;
import com.bralefen.sdk.user.UserHttpManager;

class FollowOnClickListener implements View.OnClickListener {

    final ChatAdapter outer;

    FollowOnClickListener(ChatAdapter chatAdapter) {
        this.outer = chatAdapter;
    }

    @Override
    public void onClick(View view) {
        ChatBean chatBean = (ChatBean) view.getTag();
        if (UserUtils.isLogin()) {
            // A missing tag or anchor makes a logged-in click do nothing.
            if ((chatBean != null) && (chatBean.anchorBean != null)) {
                // The current followed flag picks the request, and no callback is passed, so
                // nothing in this listener updates the flag afterwards.
                if (chatBean.anchorBean.followed) {
                    UserHttpManager.getInstance().followCancel(chatBean.anchorBean.uid, null);
                } else {
                    UserHttpManager.getInstance().followUser(chatBean.anchorBean.uid, chatBean.liveid, null);
                }
            }
        } else {
            ((Activity) this.outer.context).startActivityForResult(new Intent(this.outer.context, LoginAndRegisterActivity.class), 100);
        }
    }
}
