/*
 * Handles the reply to the grab request sent by RedPacketGrabManager.grabRedPacket. It always
 * clears grabInProgress. Unless the loading indicator was already dismissed, it parses the reply
 * and branches on errno: some codes show a toast, some open the packet dialog, 2903 chains a
 * getRedPacket(false) request, and 0 also refreshes the wallet. An empty reply, a parse failure or
 * an unknown code is routed to onFailure(null).
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.parser.ModelParser;

class GrabResponseListener implements HttpListener{
    final RedPacketGrabManager manager;
    GrabResponseListener(RedPacketGrabManager manager) {
        this.manager=manager;
    }


    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        LogUtils.d("GradPackageManager","StartGrabPackageInfo:onResponse:data:",response);
        manager.grabInProgress=false;
        // When the loading indicator was already dismissed, the result is discarded and only
        // dismissLoading is still called.
        if (manager.loadingDismissed){
            manager.dismissLoading();
        }else if (!TextUtils.isEmpty(response)){
            ModelParser<DialolgGrabBean> parser=new ModelParser<DialolgGrabBean>();
            DialolgGrabBean grabInfo=parser.parse(response, DialolgGrabBean.class);
            LogUtils.d("GradPackageManager","StartGrabPackageInfo:onResponse:","grabInfo:",grabInfo);
            if (grabInfo!=null){
                if (grabInfo.errno==2901){
                    ToastUtils.showShort(manager.activity,"红包不存在~");
                    manager.dismissLoading();
                }else if (grabInfo.errno==2904){
                    //红包过期
                    ToastUtils.showShort(manager.activity,"红包已过期~");
                    manager.dismissLoading();
                }else if (grabInfo.errno==2902){
                    manager.dismissLoading();
                    manager.showPackageDialog(2902,null);
                }else if (grabInfo.errno==2903){
                    // Loading stays open here and GetRedPacketListener closes it when the detail
                    // reply arrives. Since getRedPacket(false) does not show it again,
                    // loadingDismissed keeps the value left by the grab.
                    manager.getRedPacket(false);
                }else if (grabInfo.errno==0){
                    manager.getWallet();
                    manager.dismissLoading();
                    manager.showPackageDialog(0,null);
                }else {
                    onFailure(null);
                }
            }else {
                onFailure(null);
            }
        }else {
            onFailure(null);
        }
    }

    @Override
    public void onFailure(HttpError e) {
        // e is null when this is called from handleResponse, so the log shows null for parse and
        // code failures.
        LogUtils.d("GradPackageManager","StartGrabPackageInfo:onFailure:e:",e);
        manager.grabInProgress=false;
        // Both branches close the loading, but only a still-visible indicator also gets the
        // network toast.
        if (manager.loadingDismissed){
            manager.dismissLoading();
        }else {
            manager.dismissLoading();
            ToastUtils.showShort(manager.activity,"网络不太好~");
        }
    }
}
