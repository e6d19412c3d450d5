/*
 * Shows a paged gift ranking for one author. Rows are fetched by a signed POST that carries the
 * viewer's id and token, and they are drawn by a GiftRankAdapter backed by the shared rankItems
 * list. refresh shows the loading view and requests the first page. loadRank sends at most one
 * request at a time, guarded by isLoading. GiftRankResponseListener then writes offset, hasMore
 * and rankItems back into these package-private fields and picks the visible state view.
 * GiftRankRefreshListener drives pull-to-refresh and load-more through loadRank.
 */
package com.bralefen.sdk.liveinteract.ranklist.GiftRank;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.liveinteract.ranklist.BaseRankFragment;
import com.bralefen.views.listview.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 礼物排行Fragment
 */
public class GiftRankFragment extends BaseRankFragment implements View.OnClickListener {
    private static final String TAG = GiftRankFragment.class.getSimpleName();
    Context context;
    RefreshListView listView;
    public GiftRankAdapter adapter;
    private View rootView;
    private String uid;
    private View errorView;
    private View emptyView;

    /**
     * Start of the next page as returned by the last successful response; only a refresh resets it
     * to 0, so a failed page is requested again with the same offset.
     */
    int offset = 0;
    private int pageSize = 40;
    /**
     * Starts true so the first load-more is allowed; each successful response overwrites it with
     * the server's more flag.
     */
    boolean hasMore = true;
    /**
     * Set while a request is in flight and cleared by the response listener on success or failure;
     * loadRank sends nothing while it is set.
     */
    boolean isLoading;

    ArrayList<RankGiftItemBean> rankItems = new ArrayList<>();
    private View loadingView;

    /**
     * The author id is kept in the arguments bundle under "uid" so it survives fragment
     * re-creation.
     */
    public static GiftRankFragment newInstance(String uid) {
        GiftRankFragment fragment = new GiftRankFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle arguments = getArguments();
        uid = arguments != null ? arguments.getString("uid") : null;
        // Without an author id no view is built, and Android then skips onViewCreated, so no
        // request is sent.
        if (TextUtils.isEmpty(uid)){
            return null;
        }
        rootView = inflater.inflate(R.layout.live_interact_fragment_host_rank_list_view, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    private void initViews(View rootView) {
        listView= (RefreshListView) rootView.findViewById(R.id.list_view);
        loadingView = rootView.findViewById(R.id.focus_loading_view);
        errorView = rootView.findViewById(R.id.focus_network_error_view);
        emptyView = rootView.findViewById(R.id.focus_empty_view);
        TextView hint = (TextView) rootView.findViewById(R.id.jump_follow_text);
        hint.setText("快来成为ta的守护");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) hint.getLayoutParams();
        layoutParams.setMargins(0, DensityUtil.dip2px(AppConfig.getAppContext(),17), 0, 0);
        hint.setLayoutParams(layoutParams);
        ImageView nullIv = (ImageView) rootView.findViewById(R.id.empty_iv);
        nullIv.setImageResource(R.drawable.hj_ui_host_rank_list_empty_icon);
        errorView.setOnClickListener(this);
        rootView.findViewById(R.id.jump_follow_btn).setVisibility(View.GONE);
        // The adapter is built on rankItems, the same list the response listener clears and
        // appends to.
        adapter = new GiftRankAdapter(context,rankItems, "金币");
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new GiftRankRefreshListener(this));
    }


    /**
     * Always a reset load: offset returns to 0 and the listener drops the old items before adding
     * the first page.
     */
    public void refresh() {
        showLoading();
        loadRank(true);
    }

    void loadRank(boolean refresh) {
        // The footer is re-enabled even when a request is already running and this call sends
        // nothing.
        listView.setFooterRefreshEnable(true);
        if (!isLoading) {
            isLoading = true;
            Map<String, String> query = new HashMap<>();
            // Before the request is built, the URL gets an "f" query parameter set to
            // AppConstants.ES_FROM.
            query.put("f", AppConstants.ES_FROM);
            String url = HttpUtils.formatUrlByMethod(HttpConstant.RANK.disGiftSend, query);
            // The listener captures the refresh flag, so its callback knows whether to replace the
            // items or append to them.
            SecurityPostModelRequest request = new SecurityPostModelRequest<RankGiftDataBean>(url, new GiftRankResponseListener(GiftRankFragment.this, refresh));
            if (refresh) {
                offset = 0;
            }
            request.addSecurityPostParameter("offset", offset);
            // feed_uid is the ranked author and uid is the signed-in user; both are sent as
            // integers, so Integer.parseInt throws NumberFormatException if either id is not a
            // decimal number.
            request.addSecurityPostParameter("feed_uid", Integer.parseInt(uid));
            request.addSecurityPostParameter("uid", Integer.parseInt(UserUtils.getUserId()));
            request.addSecurityPostParameter("token", UserUtils.getUserToken());
            HttpClient.addRequest(request);
        }
    }

    /**
     * Used after a failed load that left rows on screen: the footer stays active while more pages
     * exist, otherwise it is disabled and marked as having no more.
     */
    final void updateFooter() {
        if (hasMore) {
            listView.setFooterRefreshEnable(true);
            listView.setFooterRefreshNoMore(false);
        } else {
            listView.setFooterRefreshEnable(false);
            listView.setFooterRefreshNoMore(true);
        }
    }


    /**
     * Each of showList, showError, showLoading and showEmpty makes one state view visible and
     * hides the other three.
     */
    final void showList() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    final void showError() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    final void showEmpty() {
        listView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the error view is given this listener, so tapping it restarts from the first page.
        if (v.getId() == R.id.focus_network_error_view) {
            refresh();
        }
    }



    /**
     * Here the follow flag lives on the row itself; each row whose uid matches and whose flag
     * differs is updated and the list is redrawn.
     */
    @Override
    public void updateFollowState(String uid, boolean isFollowed) {
        if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            ArrayList<RankGiftItemBean> rankItemBeanList = adapter.getItems();
            for (int position = 0; position < rankItemBeanList.size(); position++) {
                RankGiftItemBean rankItemBean = rankItemBeanList.get(position);
                if (TextUtils.equals(rankItemBean.uid, uid) && rankItemBean.isFollowed != isFollowed) {
                    rankItemBean.isFollowed = isFollowed;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
