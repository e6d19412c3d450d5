/*
 * Answers the sharing SDK's two share hooks. Each reads a title, text, image and link from the
 * given Bundle and opens a PopupShareView with them through one share helper.
 */
package com.prilafen.fmb.mvc.ui;

import android.app.Activity;
import android.os.Bundle;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

/**
 * Shares a live (its title, host, cover and share page) or one of the SDK's web pages through the
 * app's share popup.
 */
public class FMShareActionCallback implements ShareActionCallback {

    @Override
    public void onCustomShare(Activity activity, Bundle shareData, PartnerResultCallback callback) {
        // For liveID 12 and sn ab this gives liveID=12&sn=ab, which is appended directly to the
        // html_share_live string. That resource must therefore end with whatever separator the
        // page address needs, and a missing key is formatted as null.
        String query = String.format("liveID=%s&sn=%s", shareData.getString(KEY_LVIEID), shareData.getString(KEY_SN));
        share(activity, shareData.getString(KEY_TITLE), shareData.getString(KEY_AUTHOR_NICK), shareData.getString(KEY_COVER),
                String.format("%s%s", activity.getString(R.string.html_share_live), query));
    }

    @Override
    public void onCustomH5Share(Activity activity, Bundle shareData, PartnerResultCallback callback) {
        share(activity, shareData.getString(KEY_H5_TITLE), shareData.getString(KEY_H5_DESC),
                shareData.getString(KEY_H5_IMAGEURL), shareData.getString(KEY_H5_URL));
    }

    private static void share(Activity activity, String title, String content, String logo, String url) {
        PopupShareView popupShareView = new PopupShareView(activity);
        // The same title is used for both WeChat targets.
        popupShareView.setWechatTitle(title);
        popupShareView.setWechatMomentsTitle(title);
        popupShareView.setContent(content);
        popupShareView.setLogo(logo);
        popupShareView.setUrl(url);
        popupShareView.showPopupWindow();
    }
}
