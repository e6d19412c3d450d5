/*
 * Receives the result WeChat sends back after an authorization request and routes it by two stored
 * config flags, "wx" and "WX_LOGIN". onCreate and onNewIntent pass each incoming intent to the
 * WeChat API, which calls back onResp. On success under "绑定" the auth code is stored and settings
 * opens; under "登录" the code is stored and broadcast. Both flags are then cleared and the activity
 * closes. onSuccess handles a server response, refreshing the index and registering the push alias
 * on status 0.
 */
package com.prilafen.fmb.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.jpush.JpushAPI;

/**
 * 微信登陆
 */
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler,
                                                                      OnResponseListener {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI              api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxlogin2);
        // api must be created here before handleIntent, and onNewIntent relies on this field
        // already being set.
        api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent when the activity is reused
        // rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Any request coming from WeChat is shown as a failure toast and the activity closes
        // without handling it.
        Toast.makeText(this, "失败", Toast.LENGTH_LONG).show();
        this.finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        // Both flags are read before branching because every path below clears them.
        String wx = FMWession.getConfigString(this, "wx");
        String WX_LOGIN = FMWession.getConfigString(this, "WX_LOGIN");

        // errCode 0 means approval; only then is resp cast to SendAuth.Resp, so the cast assumes
        // the response answers an auth request.
        if (resp.errCode == 0) {
            // "绑定" is checked before "登录", so if both flags are set only this branch runs.
            if ("绑定".equals(wx)) {
                String code = ((SendAuth.Resp) resp).code;
                FMWession.setConfigString(this, "code", code + "");
                UISkipUtils.startSetting(this);
            } else if ("登录".equals(WX_LOGIN)) {
                String code = ((SendAuth.Resp) resp).code;
                FMWession.setConfigString(this, "code", code + "");
                Bundle data = new Bundle();
                data.putString("code", code);
                ReceiverUtils.sendReceiver(ReceiverUtils.LOGIN_WEIXIN, data);
            }

            // Clearing both flags stops a later response from being routed by stale state.
            FMWession.setConfigString(this, "wx", null);
            FMWession.setConfigString(this, "WX_LOGIN", null);
            this.finish();
        } else {
            if ("绑定".equals(wx)) {
                UISkipUtils.startSetting(this);
            } else {
                // The WXLogin flag is reset before jumping, so the login screen is reopened once
                // per set flag.
                if (FMWession.getInstance().getWXLogin()) {
                    FMWession.getInstance().setWXLogin(false);
                    UISkipUtils.startLoginActivity(this);
                }
            }
            FMWession.setConfigString(this, "wx", null);
            FMWession.setConfigString(this, "WX_LOGIN", null);
            this.finish();
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {
    }

    @Override
    public void onSuccess(final BaseResponse response) {
        // Any status other than 0 shows a message and reopens the login screen.
        if (response.getStatus() == 0) {
            ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INDEX, null);
            FMWession.getInstance().setRefreshUser(true);
            ToastHelper.toastMessage(this, getResourcesStr(R.string.toast_login_succeed));
            // 提交别名给极光
            JpushAPI.getInsert().setAlias();
            this.finish();
        } else {
            UISkipUtils.showMes(this, "登录失败");
            UISkipUtils.startLoginActivity(this);
            this.finish();
        }
    }

    public String getResourcesStr(int resourcesId) {
        return this.getResources().getString(resourcesId);
    }
}
