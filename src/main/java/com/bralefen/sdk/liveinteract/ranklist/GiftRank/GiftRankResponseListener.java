/*
 * Applies the result of one gift rank request to GiftRankFragment. On success it stores the
 * server's offset and more flag, replaces or extends the item list, settles the header and footer,
 * and shows either the empty view or the list. On failure it keeps any loaded rows and shows the
 * error view only when nothing is listed.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.app.Activity;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;

import java.util.ArrayList;

class GiftRankResponseListener implements ModelRequestListener<RankGiftDataBean> {
    final GiftRankFragment fragment;
    /**
     * True for a first-page load, which clears the old items before the new page is added.
     */
    final boolean reset;

    GiftRankResponseListener(GiftRankFragment fragment, boolean reset) {
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public void onResponse(RankGiftDataBean data) {
        onRankLoaded(data);
    }

    public void onRankLoaded(RankGiftDataBean data) {
        // The context is the activity saved in onCreateView; once it is gone or finishing the
        // result is ignored.
        if(fragment.context==null||((Activity)  fragment.context).isFinishing()){
            return;
        }
        fragment.isLoading = false;
        ArrayList<RankGiftItemBean> itemBeanArrayList = new ArrayList<>();
        // A null body adds nothing and leaves offset and hasMore unchanged.
        if (data != null) {
            fragment.offset = data.offset;
            itemBeanArrayList = data.rank;
            fragment.hasMore = data.more;
        }
        if (reset) {
            fragment.rankItems.clear();
        }
        if(itemBeanArrayList!=null&&!itemBeanArrayList.isEmpty()){
            fragment.rankItems.addAll(itemBeanArrayList);
            fragment.adapter.setItems(fragment.rankItems);
        }
        fragment.listView.setHeaderRefreshFinish(true);
        fragment.listView.onRefreshComplete();
        if (fragment.hasMore) {
            fragment.listView.setFooterRefreshNoMore(false);
        } else {
            fragment.listView.setFooterRefreshNoMore(true);
        }
        if (fragment.adapter.getCount() == 0) {
            fragment.showEmpty();
        } else {
            fragment.showList();
        }

        // 不足20条且还有更多时继续加载下一页
        if (fragment.adapter.getCount() < 20 && fragment.hasMore) {
            // Example: a first page of 8 rows with more set triggers another request at once from
            // the returned offset; if the next page adds 20, the count is 28 and loading stops.
            fragment.loadRank(false);
        }
    }

    @Override
    public void onFailure(HttpError httpError, int status, String message) {
        if(fragment.context==null||((Activity)  fragment.context).isFinishing()){
            return;
        }
        fragment.isLoading = false;
        fragment.listView.setHeaderRefreshFinish(true);
        // With nothing listed, the error view replaces the list; otherwise the rows stay and the
        // footer follows hasMore, so the same offset can be retried.
        if (fragment.adapter.getCount() == 0) {
            fragment.listView.setFooterRefreshEnable(false);
            fragment.listView.setFooterRefreshNoMore(true);
            fragment.showError();
        } else {
            fragment.showList();
            fragment.updateFooter();
        }
        fragment.listView.onRefreshComplete();
    }
}
