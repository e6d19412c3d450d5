/*
 * Lists a circle's members page by page and opens a member's profile on tap. The circle id must be
 * set through setId before the activity is created. onActivityCreated registers this fragment as
 * the response listener and immediately loads page 1, and loadMore fetches each following page.
 */
package com.prilafen.fmb.mvc.ui.circle.details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MemberEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleMemberListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MemberListAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.utils.UISkipUtils;

public class FansFragmentView extends FMBaseTableFragment{

    private String id;
    /**
     * One request object serves every page; only the page number and loadMore flag change between
     * calls.
     */
    private CircleMemberListRequest request = new CircleMemberListRequest();
    private int pageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_details_fmb_view, container, false);
        bindListFooterAdapter((ListView) rootView.findViewById(R.id.lv), new MemberListAdapter(getActivity(), arrayList), true);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        request.setOnResponseListener(this);
        onReload();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        // Uses the adapter row at the clicked position and opens that member's profile by their
        // numeric id.
        MemberEntity info = (MemberEntity) tableAdapter.getItem(position);
        UISkipUtils.startOtherUserActivity(getActivity(), String.valueOf(info.getId()));
    }

    @Override
    public void onReload() {
        // A reload restarts at page 1 with loadMore false, so the base fragment can tell a fresh
        // list from an appended page.
        pageNum = 1;
        request.setCircle_id(id);
        request.setPageNum(pageNum);
        request.setLoadMore(false);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        // Asks for the next page; pageNum advances when it arrives. After a reload and two
        // loaded pages, the next request asks for page 3.
        request.setCircle_id(id);
        request.setPageNum(pageNum + 1);
        request.setLoadMore(true);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0 && response.isLoadMore()) {
            pageNum++;
        }
    }

    public void setId(String id) {
        this.id = id;
    }

}
