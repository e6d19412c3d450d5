/*
 * Partner message channel owned by LiveInteractFragment, created in onCreateView with the current
 * time as its seed. Message 1001 carries a String that becomes the fragment's label text, shown
 * only while comments are visible. Message 1002 asks the fragment to close through
 * notifyInvokeClose. Other codes are ignored.
 */
package com.bralefen.sdk.live.ui;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.partner.PartnerMessage;
import com.bralefen.sdk.hjbase.partner.PartnerMsgChannel;

class LivePartnerChannel extends PartnerMsgChannel {
    final LiveInteractFragment fragment;

    LivePartnerChannel(LiveInteractFragment baseFragment, long seed) {
        super(seed);
        fragment = baseFragment;
    }

    @Override
    public void onPartnerMessage(PartnerMessage msg) {
        LogUtils.d("GNM673", "Live--onPartnerMessage");
        switch (msg.what) {
            case 1001:
                if (fragment.labelText != null) {
                    // msg.msg is cast to String, so a payload of another type throws
                    // ClassCastException.
                    String text = (String) msg.msg;
                    LogUtils.d("GNM673", "----------msg=" + text);
                    // Empty text or hidden comments only hide the label and leave its previous
                    // text in place.
                    if (!TextUtils.isEmpty(text) && fragment.isShowComment) {
                        fragment.labelText.setText(text);
                        fragment.labelText.setVisibility(View.VISIBLE);
                    } else {
                        fragment.labelText.setVisibility(View.GONE);
                    }
                }
                break;
            case 1002:
                fragment.notifyInvokeClose();
                break;
            default:
                break;
        }
    }
}
