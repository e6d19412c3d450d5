/*
 * Handles the reply to RedPacketGrabManager's packet-detail request. It clears the manager's
 * in-flight flag and closes the loading indicator. When the reply parses, it opens the packet
 * dialog with content type 2903 and the parsed details.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;

class GetRedPacketListener implements HttpListener {
    final RedPacketGrabManager manager;
    GetRedPacketListener(RedPacketGrabManager manager) {
        this.manager=manager;
    }
    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }

    public void handleResponse(String data) {
        manager.redPacketRequesting=false;
        // A dismissed loading indicator means the reply is dropped and no dialog appears.
        // loadingDismissed starts true, so a getRedPacket(false) call made with no loading shown
        // earlier never opens one.
        if (manager.loadingDismissed){
            return;
        }
        manager.dismissLoading();
        if (!TextUtils.isEmpty(data)){
            DialogPackageInfoBean packageInfoBean=PackageInfoParser.parse(data);
            if (packageInfoBean!=null){
                manager.showPackageDialog(2903,packageInfoBean);
            }
        }
    }

    @Override
    public void onFailure(HttpError e) {
        manager.redPacketRequesting=false;
        manager.dismissLoading();
        ToastUtils.showShort(manager.activity,"网络不太好~");
    }
}
