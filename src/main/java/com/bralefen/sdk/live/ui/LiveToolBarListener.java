/*
 * Callbacks the live toolbar invokes for share, comment, hide-comment and mute actions.
 */
package com.bralefen.sdk.live.ui;

import android.app.Activity;

interface LiveToolBarListener {
    // 分享
    void onShare(Activity act);

    // 评论
    void onCommentClick();

    // 隐藏评论
    void onHideCommentClick();

    // 静音切换
    void onMuteToggle();
}
