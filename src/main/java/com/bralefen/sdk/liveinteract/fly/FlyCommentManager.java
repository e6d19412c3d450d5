/*
 * Holds the fly-screen configuration, an id and an amount, in a lazily created singleton.
 * isFlyReady reports true only after a response has set ready and a non-empty flyId. Otherwise it
 * starts a request whose FlyCommentListener fills the fields later, so the current call still
 * returns false. prefetch makes the same call and discards the result.
 */
package com.bralefen.sdk.liveinteract.fly;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.Request.SecurityJsonRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 飞屏弹幕配置管理
 */
public class FlyCommentManager {


    /**
     * Written by FlyCommentListener when a response arrives, which is why these fields are
     * package-visible.
     */
    String flyId = "";
    int amount = 0;
    boolean ready = false;

    private FlyCommentManager() {

    }

    private static FlyCommentManager instance = null;

    /**
     * Creates the instance on the first call, checking for null again inside the class lock.
     */
    public static FlyCommentManager getInstance() {
        if (instance == null) {
            synchronized (FlyCommentManager.class) {
                if (instance == null) {
                    instance = new FlyCommentManager();
                }
            }
        }
        return instance;
    }

    public boolean isFlyReady(){
        boolean flyReady = false;
        // Each call made while not ready issues its own request.
        if(ready&&!TextUtils.isEmpty(flyId)){
            flyReady = true;
        }else{
            requestFlyList();
        }

        return flyReady;
    }

    public String getFlyId() {
        return flyId;
    }

    public int getAmount() {
        return amount;
    }

    public void prefetch() {
        // 未就绪时 isFlyReady() 会发起请求
        isFlyReady();
    }

    private void requestFlyList() {
        // With the gift view turned off no request is made, so the manager cannot become ready.
        if(!SDKCore.getInstance().showGiftView){
            return;
        }
        LogUtils.d("FlyCommentManager", "getFlyList");
        JsonRequestListener listener = new FlyCommentListener(this);
        Map<String, String> args = new HashMap<String, String>();
        // f and token go into the URL, while platform, start and length are sent as security POST
        // parameters.
        args.put("f", AppConstants.ES_FROM);
        args.put("token",UserUtils.getUserToken());

        String requestUrl = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.flyComment,
                args);
        LogUtils.d("FlyCommentManager", "getFlyList:url:",HttpConstant.WALLET.flyComment);

        SecurityJsonRequest request = new SecurityJsonRequest(
                requestUrl, listener);
        request.addSecurityPostParameter("platform", "1");
        request.addSecurityPostParameter("start", "0");
        request.addSecurityPostParameter("length", "10");
        HttpClient.addRequest(request);
    }
}
