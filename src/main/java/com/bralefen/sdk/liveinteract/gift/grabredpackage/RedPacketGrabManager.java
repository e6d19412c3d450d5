/*
 * Drives red-packet interaction for one feed. A click on a chat message either posts a grab
 * request or fetches the packet's detail list, depending on redBean.type. Requests go through
 * HttpClient with GrabResponseListener or GetRedPacketListener, which read and write this object's
 * package-private fields. grabInProgress and redPacketRequesting allow one request of each kind at
 * a time, and loadingDismissed tells the listeners whether the loading indicator was closed, so
 * they drop late replies. Results end in showPackageDialog, which needs chatBean set by
 * handleClick.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostStringRequest;
import com.bralefen.sdk.imchat.push.bean.ChatBean;
import com.bralefen.sdk.liveinteract.gift.listener.LoadingDismissListener;
import com.bralefen.sdk.liveinteract.gift.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class RedPacketGrabManager implements LoadingDismissListener{
    FragmentActivity activity;
    RedPacketDialogFragment packageDialog=null;
    ChatBean chatBean;
    String feedId;
    LoadingDialog loadingDialog;
    boolean grabInProgress=false;
    boolean redPacketRequesting=false;
    /**
     * Starts true, so a reply that arrives with no loading shown is treated as dismissed.
     * showLoading sets it false and onLoadingDismissed sets it back to true.
     */
    boolean loadingDismissed=true;
    OnOpenRedPackageListener listener=null;
    private int pageLength=100;
    private boolean pending=false;
    public RedPacketGrabManager(FragmentActivity activity,String feedId) {
        this.activity=activity;
        this.feedId=feedId;
    }
    public void setCallback(OnOpenRedPackageListener n){
        listener=n;
    }
    /**
     * chatBean is stored before the type check, so even a type other than 1, 2 or 3 replaces the
     * message that later dialogs use.
     */
    public void handleClick(ChatBean chatBean){
        this.chatBean=chatBean;
        if (chatBean.redBean.type==1||chatBean.redBean.type==2){
            grabRedPacket();
        }else if (chatBean.redBean.type==3){
            getRedPacket(true);
        }
    }
    public void grabRedPacket(){
        // Ignores clicks while a grab is pending. GrabResponseListener clears the flag on every
        // reply and every failure.
        if (grabInProgress){
            return;
        }
        if (chatBean!=null){
            showLoading();
            Map<String,String> param=new HashMap<String,String>();
            param.put("f", AppConstants.ES_FROM);
            String url=HttpUtils.formatUrlByMethod(HttpConstant.WALLET.grabRedPacket, param);
            SecurityPostStringRequest request=new SecurityPostStringRequest(url,new GrabResponseListener(RedPacketGrabManager.this));
            request.addSecurityPostParameter("sender",chatBean.sender.uid);
            request.addSecurityPostParameter("ts_id",chatBean.redBean.tsId);
            request.addSecurityPostParameter("feedid",feedId);
            // liveid is set on the message object itself, so the bundle that showPackageDialog
            // builds later carries this feed id.
            chatBean.liveid=feedId;
            // Set before queuing, so a second click made before the reply returns is blocked.
            grabInProgress=true;
            HttpClient.addRequest(request);
            LogUtils.d("GradPackageManager","StartGrabPackageInfo:request.getUrl:",request.getUrl());
        }
    }

    final void showPackageDialog(int contentType, DialogPackageInfoBean detailBean) {
        if(chatBean== null){
            return;
        }
        // A new fragment is created on each call and shown under the tag df. detailBean may be
        // null, as it is for the 2902 and 0 grab results.
        packageDialog=new RedPacketDialogFragment();
        FragmentTransaction transaction= activity.getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        Bundle bundle=new Bundle();
        bundle.putParcelable("packageinfo",chatBean);
        bundle.putParcelable("packagedetail",detailBean);
        bundle.putInt("type",contentType);
        packageDialog.setArguments(bundle);
        packageDialog.show(transaction,"df");
    }
    private void showLoading() {
        if (loadingDialog==null){
            loadingDialog=new LoadingDialog(activity);
            // The loading dialog is created once and then reused, with this manager passed in as
            // its dismiss listener.
            loadingDialog.setup(false, this);
        }
        loadingDialog.showLoading();
        loadingDismissed=false;
    }
    final void dismissLoading(){
        if (loadingDialog!=null){
            loadingDialog.dismissLoading();
        }
    }
    public void getRedPacket(boolean showPack){
        // Returns silently when there is no chatBean or a detail request is pending. With showPack
        // false the loading indicator is skipped, so a call chained from a grab reply keeps the
        // grab's indicator.
        if (chatBean==null||redPacketRequesting){
            return;
        }
        if (showPack){
            showLoading();
        }
        Map<String,String> param=new HashMap<String,String>();
        param.put("f", AppConstants.ES_FROM);
        String url=HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getRedPacket, param);
        SecurityPostStringRequest request=new SecurityPostStringRequest(url,new GetRedPacketListener(RedPacketGrabManager.this));
        request.addSecurityPostParameter("sender", chatBean.sender.uid);
        request.addSecurityPostParameter("ts_id", chatBean.redBean.tsId);
        // Requests the first page only, with start 0 and length pageLength (100).
        request.addSecurityPostParameter("start", "0");
        request.addSecurityPostParameter("length", String.valueOf(pageLength));
        redPacketRequesting=true;
        HttpClient.addRequest(request);
    }
    @Override
    public void onLoadingDismissed() {
        loadingDismissed=true;
    }
    final void getWallet() {
        WalletResponseListener responseListener=new WalletResponseListener(RedPacketGrabManager.this);
        HttpClient.addRequest(new SecurityPostModelRequest<>(HttpConstant.WALLET.getWallet,responseListener));
    }

}
