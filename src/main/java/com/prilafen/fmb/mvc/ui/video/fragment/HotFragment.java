/*
 * Shows a refreshable list of hot live items inside the base class's pull-to-refresh scroll view.
 * Every reload and load-more goes through one reused LiveHotRequest, and its responses come back
 * to onSuccess and onFailure here. A reload starts again at page 1 and replaces the shared
 * arrayList, while a load-more asks for the next page and appends to it. pageNum only moves
 * forward after a load-more succeeds, so a failed load-more asks for the same page again. When a
 * request fails with no connection, the network view is shown, and its reload button starts a new
 * refresh.
 */
package com.prilafen.fmb.mvc.ui.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjdata.bean.FocusData;
import com.bralefen.sdk.hjdata.bean.FocusInfo;
import com.bralefen.sdk.hjsquare.SquareApi;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.video.LiveHotRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.HostVideoListAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseScrollFragment;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

import java.util.ArrayList;
import java.util.List;

public class HotFragment extends FMBaseScrollFragment implements NetworkView.NetworkViewListener {
    private LiveHotRequest request = new LiveHotRequest();
    private NetworkView mNetworkView;
    private FMNoScrollListView lv;
    private HostVideoListAdapter adapter;
    /**
     * The adapter holds this same list. It is always changed in place and never replaced, so every
     * change must be followed by notifyDataSetChanged.
     */
    private List<Object> arrayList = new ArrayList<>();
    /**
     * Last page that loaded successfully. It starts at 1 and onReload resets it to 1.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_activity_refresh_scroll, container, false);
        view.findViewById(R.id.navigation_view).setVisibility(View.GONE);
        // Puts the hot-list content layout inside the refresh scroll view that the base class
        // manages.
        bindRefreshScrollAdapter((RefreshScrollView) view.findViewById(R.id.refresh_scroll), R.layout.include_view_hot_view, false);
        lv = (FMNoScrollListView) view.findViewById(R.id.lv);
        mNetworkView = (NetworkView) view.findViewById(R.id.network);
        mNetworkView.setmCallBack(this);
        adapter = new HostVideoListAdapter(getActivity(), arrayList);
        lv.setAdapter(adapter);
        // Request type 2 is set only once, because the same request object is reused for every
        // page.
        request.setRequestType(2);
        // Responses to this request arrive at this fragment's onSuccess and onFailure.
        request.setOnResponseListener(this);
        startRefreshState();
        return view;
    }

    public void httpRequest() {
        startRefreshState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the list again each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            startRefreshState();
        }
    }

    /**
     * Fetches up to 4 live feed items from SquareApi and appends them to the shared list. A failed
     * fetch is ignored.
     */
    private void getListData() {
        int pagesize = 4;
        SquareApi.getLiveList("live", pagesize, null, new ModelRequestListener<FocusData>() {
            @Override
            public void onResponse(FocusData topicVideosData) {
                List<FocusInfo> videos = topicVideosData.feeds;
                arrayList.addAll(videos);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(HttpError error, int errno, String msg) {

            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onReload() {
        // A reload always starts at page 1 with loadMore false, so onSuccess clears the list
        // before it adds the new items.
        pageNum = 1;
        request.setLoadMore(false);
        request.setPage_num(pageNum);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        request.setLoadMore(true);
        // Requests pageNum + 1 but leaves pageNum unchanged. For example, after page 2 has loaded
        // this asks for page 3, and if that fails the next attempt asks for 3 again.
        request.setPage_num(pageNum + 1);
        request.executePost(false);
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // The network view appears only when there is no connection. Other failures leave the list
        // and the view as they are.
        if (!cheakNetwork())
            mNetworkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only status 0 changes the list. Any other status leaves the list and the network view
        // untouched.
        if (response.getStatus() == 0) {
            mNetworkView.setVisibility(View.GONE);
            TableList tableList = (TableList) response.getData();
            // A reload replaces the old items. A load-more keeps them and records that the next
            // page has now loaded.
            if (!response.isLoadMore())
                arrayList.clear();
            else
                pageNum++;
            arrayList.addAll(tableList.getArrayList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void networkErrorReload() {
        startRefreshState();
    }

    /**
     * Builds a share popup with fixed title, content, logo and URL texts and shows it.
     */
    public void shareLive() {
        PopupShareView popupShareView = new PopupShareView(getActivity());
        popupShareView.setWechatTitle("xxxx");
        popupShareView.setWechatMomentsTitle("xxx");
        popupShareView.setContent("xxxx");
        popupShareView.setLogo("xxx");
        popupShareView.setUrl("xxxx");
        popupShareView.showPopupWindow();
    }
}
