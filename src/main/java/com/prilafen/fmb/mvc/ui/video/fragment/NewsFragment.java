/*
 * Shows a grid of new live videos that refreshes when the view is created, when it becomes visible
 * and when the network view asks for a retry. Pages load through one reused LiveNewsRequest.
 * Unlike the hot list, pageNum moves forward before a load-more is sent and moves back in
 * onFailure, so after a failure it again names the last page that loaded. The adapter reads the
 * same arrayList that onSuccess fills. Tapping an item either shows the login dialog or opens that
 * item's live content through the SDK.
 */
package com.prilafen.fmb.mvc.ui.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FMVideoEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.video.LiveNewsRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.VideoListAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseScrollFragment;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.NetworkView;
import com.prilafen.fmb.mvc.widget.refresh.RefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends FMBaseScrollFragment implements NetworkView.NetworkViewListener {
    private NestedGridView lv;
    private VideoListAdapter adapter;
    /**
     * The adapter holds this same list, and item clicks use the grid position as an index into it,
     * so it must stay in the order the adapter shows.
     */
    private List<Object> arrayList = new ArrayList<>();
    private LiveNewsRequest request = new LiveNewsRequest();
    private NetworkView mNetworkView;
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_activity_refresh_scroll, container, false);
        view.findViewById(R.id.navigation_view).setVisibility(View.GONE);
        // Puts the news content layout inside the refresh scroll view that the base class manages.
        bindRefreshScrollAdapter((RefreshScrollView) view.findViewById(R.id.refresh_scroll), R.layout.include_view_news_view);
        lv = (NestedGridView) view.findViewById(R.id.news_gridview);
        mNetworkView = (NetworkView) view.findViewById(R.id.network);
        mNetworkView.setmCallBack(this);
        // Item taps are handled by the inner listener below, which looks items up in arrayList.
        lv.setOnItemClickListener(new VideoOnItemClickListener());
        adapter = new VideoListAdapter(getActivity(), arrayList);
        lv.setAdapter(adapter);
        request.setOnResponseListener(this);
        // Request type 2 is set only once, because the same request object is reused for every
        // page.
        request.setRequestType(2);
        startRefreshState();
        return view;
    }

    public void httpRequest() {
        startRefreshState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes the grid again each time the fragment becomes visible to the user.
        if (isVisibleToUser) {
            startRefreshState();
        }
    }

    @Override
    public void networkErrorReload() {
        startRefreshState();
    }

    @Override
    public void onReload() {
        // A reload always starts at page 1 with loadMore false, so onSuccess clears the grid
        // first.
        pageNum = 1;
        request.setLoadMore(false);
        request.setPage_num(pageNum);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // The counter moves before the request is sent. For example, after pages 1 and 2 have
        // loaded, this sends page 3 and sets pageNum to 3, and a failure then puts it back to 2.
        pageNum++;
        request.setLoadMore(true);
        request.setPage_num(pageNum);
        request.executePost(false);
    }

    @Override
    public void onFailure(BaseResponse response) {
        super.onFailure(response);
        // A failed load-more gives its page back, so the next pull asks for it again.
        if (response.isLoadMore())
            pageNum--;
        if (!cheakNetwork())
            mNetworkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only status 0 changes the list. Any other status leaves the list as it is.
        if (response.getStatus() == 0) {
            mNetworkView.setVisibility(View.GONE);
            TableList tableList = (TableList) response.getData();
            // Only a reload clears the list, because loadMore has already counted the page.
            if (!response.isLoadMore())
                arrayList.clear();
            arrayList.addAll(tableList.getArrayList());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles taps on grid items. It uses the session's login state and the item's content bundle.
     */
    class VideoOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (FMWession.getInstance().isLogin()) {
                UISkipUtils.loginDialog(getActivity());
            } else {
                try {
                    // The tap position maps straight into arrayList, because the adapter was built
                    // on the same list. The cast expects every item to be an FMVideoEntity.
                    FMVideoEntity info = (FMVideoEntity) arrayList.get(position);
                    HJSDK.watchLive(getActivity(), String.valueOf(FMWession.getInstance().getLoginInfo().getId()), FMWession.getInstance().getToken(), info.getContentBundle());
                } catch (HjSdkException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
