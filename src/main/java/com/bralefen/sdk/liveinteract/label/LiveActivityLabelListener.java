/*
 * Receives the activity-label list for one anchor and applies it to the owning
 * LiveActivityLabelView: it stores the list on the view, loads label images into the view's two
 * image slots and decides which slots, and the view itself, are shown. The view creates one
 * listener per request in getInformation and passes the anchor id it asked for. Each callback
 * first drops the result when the view's context is gone or the view has since moved to another
 * anchor. An empty or missing list is routed to onFailure, which hides everything.
 */
package com.bralefen.sdk.liveinteract.label;

import android.text.TextUtils;
import android.view.View;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class LiveActivityLabelListener implements ModelRequestListener<LiveActivityLabelListBean> {

    final LiveActivityLabelView labelView;
    /**
     * Anchor id captured when the request was sent; it is compared with the view's current
     * authorUid so that a late response for a previous anchor is ignored.
     */
    final String requestAuthorId;

    LiveActivityLabelListener(LiveActivityLabelView labelView, String requestAuthorId) {
        this.labelView = labelView;
        this.requestAuthorId = requestAuthorId;
    }

    @Override
    public void onResponse(LiveActivityLabelListBean response) {
        handleLabelList(response);
    }

    public void handleLabelList(LiveActivityLabelListBean list) {
        if (labelView.isContextInvalid()) {
            return;
        }
        if (!TextUtils.equals(requestAuthorId, labelView.authorUid)) {
            return;
        }
        // A null response, a null inner list or zero entries all count as failure; errmsg is empty
        // here, so onFailure logs nothing and just hides the labels.
        if (list == null || list.list == null || list.list.size() <= 0) {
            onFailure(null, -1, "");
            return;
        }
        labelView.labelListBean = list;
        // In label-test mode, and only when both test values are set, the first label's image and
        // link are overwritten before anything is displayed.
        if (SDKCore.getInstance().isEnableLabelTest()
                && SDKCore.getInstance().testLabelImage != null
                && SDKCore.getInstance().testLabelUrl != null) {
            labelView.labelListBean.list.get(0).image = SDKCore.getInstance().testLabelImage;
            labelView.labelListBean.list.get(0).url = SDKCore.getInstance().testLabelUrl;
        }
        List<LiveActivityLabelBean> urls = labelView.labelListBean.list;
        labelView.hasLabels = true;
        LogUtils.d("ywl", urls.toString());
        // 只有一个标签或单个显示模式时, 只显示第一个标签
        if (urls.size() == 1 || labelView.singleLabelMode) {
            ImageLoader.getInstance().displayImage(urls.get(0).image, labelView.firstLabelView);
            labelView.firstLabelView.setVisibility(View.VISIBLE);
            labelView.secondLabelView.setVisibility(View.GONE);
            labelView.setVisibility(View.VISIBLE);
        } else {
            // Reached with two or more labels; only entries 0 and 1 are displayed, and any further
            // entries are ignored.
            if (list.list.size() > 1) {
                labelView.firstLabelView.setVisibility(View.VISIBLE);
                labelView.secondLabelView.setVisibility(View.VISIBLE);
                labelView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(urls.get(0).image, labelView.firstLabelView);
                ImageLoader.getInstance().displayImage(urls.get(1).image, labelView.secondLabelView);
            }
        }

        // 如果之前不让显示的话 设置Visiable为Gone
        if (!labelView.visibleFlag) {
            // hasLabels and the stored list stay set, so a later setVisiableShow(true) shows the
            // labels again without sending a new request.
            labelView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String errmsg) {
        if (labelView.isContextInvalid()) {
            return;
        }
        if (!TextUtils.equals(requestAuthorId, labelView.authorUid)) {
            return;
        }
        if (!TextUtils.isEmpty(errmsg)) {
            LogUtils.d("ywl", errmsg);
        }
        labelView.firstLabelView.setVisibility(View.GONE);
        labelView.secondLabelView.setVisibility(View.GONE);
        labelView.setVisibility(View.GONE);
    }
}
