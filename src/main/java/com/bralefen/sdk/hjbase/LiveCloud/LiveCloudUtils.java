/*
 * Builds LiveCloud SDK configuration objects from the app environment and the login state. It
 * produces a general config whose session id starts with record_, a config for playing one replay,
 * and publish settings. Nothing is cached, so each call reads login state, network type and time
 * afresh.
 */
package com.bralefen.sdk.hjbase.LiveCloud;

import android.content.Context;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.hjbase.global.AppEvn;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.qihoo.livecloud.recorder.setting.PublishSettings;
import com.qihoo.livecloud.tools.LiveCloudConfig;
import com.qihoo.livecloud.tools.MD5;

import java.util.Random;

public class LiveCloudUtils {

    /**
     * Logged-out users get the uid 00000000 instead of a user id. The token comes from
     * UserUtils.getUserUsign either way.
     */
    public static LiveCloudConfig getConfig(Context context){
        LiveCloudConfig mConfig = new LiveCloudConfig();
        mConfig.setCid(AppEvn.getCid());
        mConfig.setVer(AppEvn.getInstance().getVersionName());
        if (UserUtils.isLogin()){
            mConfig.setUid(UserUtils.getUserId());
        }else {
            mConfig.setUid("00000000");
        }
        mConfig.setBid(AppEvn.getBid());
        // The session id is the MD5 of the current millisecond time joined with a random int, so
        // repeated calls get distinct ids unless both inputs repeat.
        mConfig.setSid("record_" + MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt())));
        mConfig.setMid(AppEvn.getInstance().getDeviceId());
        mConfig.setNet(NetworkUtils.getNetWorkTypeToString(context));
        mConfig.setRid("non");
        mConfig.setToken(UserUtils.getUserUsign());
        return mConfig;
    }

    /**
     * Unlike getConfig, this sets the channel and the business id to fixed strings, and it signs
     * the token per replay instead of taking it from the user session.
     */
    public static LiveCloudConfig getReplayConfig(Context context,String replayId){
        LiveCloudConfig mConfig = new LiveCloudConfig();
        mConfig.setCid("huikan_" + "bralefen");
        if (UserUtils.isLogin()){
            mConfig.setUid(UserUtils.getUserId());
        }else{
            mConfig.setUid("00000000");
        }
        mConfig.setVer(AppEvn.getInstance().getVersionName());
        // The timestamp is in seconds and is computed once, because the same string goes into the
        // signed token and into setTs. Computing it twice could cross a second boundary and make
        // the two disagree.
        String ts = String.valueOf(System.currentTimeMillis()/1000);
        mConfig.setToken(MD5.encryptMD5("channel__huikan_bralefen" + "sn__" + replayId  + "ts__" + ts + "key_" + "TOKEN_KEY_PLACEHOLDER"));
        mConfig.setTs(ts);
        mConfig.setSid("m3u8_" + MD5.encryptMD5(String.valueOf(System.currentTimeMillis()) + String.valueOf(new Random().nextInt())));
        mConfig.setMid(AppEvn.getInstance().getDeviceId());
        mConfig.setNet(NetworkUtils.getNetWorkTypeToString(context));
        mConfig.setRid(replayId);
        mConfig.setBid("bralefen");
        return mConfig;
    }

    public static PublishSettings getPublishSetting(String relayID){
        PublishSettings publishSettings = new PublishSettings();
        publishSettings.setVersion(AppEvn.getInstance().getVersionCode());
        publishSettings.setMax_retry(3);
        publishSettings.setConnect_timeout(0);
        publishSettings.setSend_timeout(0);
        publishSettings.setAuto_close(0);
        publishSettings.setSrc_type(1001);
        publishSettings.setLog_level(7);
        publishSettings.setLog_module(0);
        publishSettings.setLog_path("");
        // A null or empty relayID leaves the session id at whatever PublishSettings holds by
        // default.
        if (!TextUtils.isEmpty(relayID)) publishSettings.setSid(relayID);
        return publishSettings;
    }
}
