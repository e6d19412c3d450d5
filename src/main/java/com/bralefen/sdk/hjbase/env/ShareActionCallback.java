/*
 * Partner hook for sharing. The SDK passes an Activity and a Bundle whose entries are keyed by the
 * constants here, and the partner reports the outcome through PartnerResultCallback. The keys
 * cover both in-app content and H5 pages.
 */
package com.bralefen.sdk.hjbase.env;

import android.app.Activity;
import android.os.Bundle;

/**
 * 接入方分享回调接口
 */
public interface ShareActionCallback {
    //分享的内容标题
    String KEY_TITLE = "title";
    //分享的对应跳转url
    String KEY_H5_URL = "url";
    //默认参数shareto
    String KEY_H5_SHARETO = "shareto";
    //分享的内容描述
    String KEY_H5_DESC = "desc";
    //分享的图标
    String KEY_H5_IMAGEURL = "imageUrl";

    //H5分享对应id
    String KEY_H5_RELATEID = "releateId";

    String KEY_LVIE_TYPE = "type";


    //APP分享的相关参数
    String KEY_UID = "UID";
    String KEY_AUTHOR_NICK = "authorNick";
    String KEY_AUTHORUID = "authorUID";
    String KEY_LVIEID = "liveID";
    String KEY_COVER = "cover";
    String KEY_SN = "sn";

    /**
     * Same string as KEY_TITLE, so both constants address the same Bundle entry.
     */
    String KEY_H5_TITLE = "title";


    void onCustomShare(Activity activity, Bundle shareData, PartnerResultCallback callback);

    /**
     * H5回调分享
     *
     * @param activity
     * @param shareData
     * @param callback
     */
    void onCustomH5Share(Activity activity, Bundle shareData, PartnerResultCallback callback);
}
