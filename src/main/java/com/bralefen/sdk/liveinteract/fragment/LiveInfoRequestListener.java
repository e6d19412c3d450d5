/*
 * Handles the room info request: for a response about the same relate id it stores the feed and
 * author on the fragment and copies the watch and praise counts. It then asks the fragment to
 * refresh, build its views and request the author's wallet info.
 */
package com.bralefen.sdk.liveinteract.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusInfo;

class LiveInfoRequestListener implements ModelRequestListener<FocusInfo> {

    final BaseInteractFragment fragment;

    final String relateId;

    LiveInfoRequestListener(BaseInteractFragment fragment, String relateId) {
        this.fragment = fragment;
        this.relateId = relateId;
    }

    @Override
    public void onResponse(FocusInfo info) {
        handleLiveInfo(info);
    }

    public void handleLiveInfo(FocusInfo info) {
        Activity activity = fragment.getActivity();
        // A response arriving after the activity is gone or finishing is ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (info != null && info.feed != null && info.author != null) {
            // A response for another room is dropped without any toast; only a missing feed or
            // author shows the failure message.
            if (TextUtils.equals(info.feed.relateid, relateId)) {
                fragment.feedInfo = info.feed;
                fragment.mAuthorBean = info.author;
                fragment.mChatManager.setLiveAuchorBean(fragment.mAuthorBean);

                // update current watches.
                fragment.watches = fragment.feedInfo.watches;
                // update praise count
                fragment.praiseNum = fragment.feedInfo.praises;

                fragment.notifyDataChanged(info.author.uid);

                fragment.onGetLiveInfo(info);
                fragment.initHeadAndWatchViews(relateId, info.author.uid);
                fragment.initOtherViews(relateId, info.author.uid);
                // Reads mAuthorBean, which was set above from info.author, so that author's wallet
                // data is requested.
                fragment.requestPocketInfo(fragment.mAuthorBean.uid);
            }
        } else {
            ToastUtils.showShort(fragment.getActivity(), "获取数据失败~");
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String message) {
        fragment.onGetLiveInfoFailure(error, errno, message);
    }
}
