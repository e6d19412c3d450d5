/*
 * Receives partner messages for a live play and applies them to the interact fragment: what 1001
 * carries text for the fragment's label, and what 1002 makes the fragment request a close.
 */
package com.bralefen.sdk.liveplay.liveplay;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;

class LivePlayPartnerChannel extends PartnerMsgChannel {
    final LivePlayInteractFragment activity;

    LivePlayPartnerChannel(LivePlayInteractFragment activity, long sessionID) {
        super(sessionID);
        this.activity = activity;
    }

    @Override
    public void onPartnerMessage(PartnerMessage msg) {
        LogUtils.d("GNM673","LivePlay--onPartnerMessage");
        switch (msg.what) {
            case 1001:
                if (activity.labelText != null) {
                    // The payload is cast to String. The label is shown only for non-empty text
                    // while comments are showing; otherwise it is hidden, e.g. an empty string
                    // hides it.
                    String showText = (String) msg.msg;
                    LogUtils.d("GNM673","----------msg="+showText);
                    if (!TextUtils.isEmpty(showText) && activity.isShowComment) {
                        activity.labelText.setText(showText);
                        activity.labelText.setVisibility(View.VISIBLE);
                    } else {
                        activity.labelText.setVisibility(View.GONE);
                    }
                }

                break;
            case 1002:
                activity.notifyInvokeClose();
                break;
        }
    }
}
