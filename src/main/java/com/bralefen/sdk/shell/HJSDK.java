package com.bralefen.sdk.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.PartnerPaymentCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.global.GlobalKeyDef;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.login.LoginDialog;
import com.bralefen.sdk.login.LoginListenr;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;
import com.qihoo.livecloud.recorder.setting.PublishSettings;

/**
 * The partner app's entry into the live SDK: it signs the partner's user in (activating an SDK
 * account from the partner's uid and token, or refreshing the one already signed in) and then
 * opens the screen to broadcast, to watch a live stream or to watch a replay.
 */
public class HJSDK {

    static final String PREPARE_LIVE_ACTIVITY = "com.bralefen.sdk.live.ui.PrepareLiveActivity";
    static final String LIVE_PLAY_ACTIVITY = "com.bralefen.sdk.liveplay.liveplay.LivePlayActivity";
    static final String REPLAY_ACTIVITY = "com.bralefen.sdk.liveplay.replay.ReplayActivity";

    /** A feed of type 1 is live; any other type is a replay (as FocusInfo.type). */
    static final int TYPE_LIVE = 1;

    /**
     * 初始化: at the app's start, with its context and the SDK server's address (scheme, host
     * and port). The partner's source is the app's package unless the app set one.
     */
    public static void init(Context context, String serverUrl) {
        AppConfig.init(context.getApplicationContext());
        HttpConstant.setServer(serverUrl);
        PublishSettings.setServer(serverUrl);
        if (TextUtils.isEmpty(AppConstants.PARTNER_SOURCE)) {
            AppConstants.PARTNER_SOURCE = context.getPackageName();
        }
    }

    /**
     * 直播标签: sent with live.start.
     */
    public static void setTagName(String tagName) {
        AppConstants.PARTNER_TAG_NAME = tagName == null ? "" : tagName;
    }

    /**
     * 接入方充值: the SDK's wallet charge hands the payment to this callback.
     */
    public static void setPartnerPaymentCallback(PartnerPaymentCallback callback) {
        SDKCore.getInstance().mPartnerPaymentCallback = callback;
    }

    /**
     * 接入方分享: the rooms' share button and the SDK's web pages hand the share to this callback.
     */
    public static void setShareActionCallback(ShareActionCallback callback) {
        SDKCore.getInstance().mShareActionCallback = callback;
    }

    /**
     * 开播: opens the prepare screen; latitude/longitude may be null.
     */
    public static void startLive(Activity activity, String uid, String token, String latitude,
                                 String longitude) throws HjSdkException {
        Intent intent = screen(activity, uid, token, PREPARE_LIVE_ACTIVITY);
        intent.putExtra(GlobalKeyDef.KEY_LATITUDE, latitude);
        intent.putExtra(GlobalKeyDef.KEY_LONGITUDE, longitude);
        signInAndOpen(activity, uid, token, intent);
    }

    /**
     * 看直播或回放: info holds type, sn, liveId/replayId, channel, usign, background.
     */
    public static void watchLive(Activity activity, String uid, String token, Bundle info)
            throws HjSdkException {
        if (info == null) {
            throw new HjSdkException("no live info");
        }
        boolean live = info.getInt(GlobalKeyDef.KEY_PARAM_PLAY_TYPE) == TYPE_LIVE;
        Intent intent = screen(activity, uid, token, live ? LIVE_PLAY_ACTIVITY : REPLAY_ACTIVITY);
        intent.putExtras(info);
        signInAndOpen(activity, uid, token, intent);
    }

    private static Intent screen(Activity activity, String uid, String token, String className)
            throws HjSdkException {
        if (activity == null) {
            throw new HjSdkException("no activity");
        }
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            throw new HjSdkException("no uid or token");
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        return intent;
    }

    /**
     * Another partner user than the one signed in drops the SDK account first; the screen opens
     * once the login dialog reports success.
     */
    private static void signInAndOpen(final Activity activity, String uid, String token, final Intent intent) {
        if (AppConfig.getAppContext() == null) {
            AppConfig.init(activity.getApplicationContext());
        }
        if (TextUtils.isEmpty(AppConstants.PARTNER_SOURCE)) {
            AppConstants.PARTNER_SOURCE = activity.getPackageName();
        }
        if (!uid.equals(UserUtils.getThirdPartyId())) {
            UserUtils.clearUser(0);
            UserUtils.setThirdPartyId(uid);
        }
        UserManager.getInstance().setPartnerInfo(new ThirdPartyUserBean(uid, token));
        LoginDialog dialog = LoginDialog.newInstance(activity, new LoginListenr() {
            @Override
            public void onLoginResult(int code) {
                if (code == LOGIN_SUCCESS && !activity.isFinishing()) {
                    activity.startActivity(intent);
                }
            }
        });
        dialog.show();
        dialog.login();
    }
}
