/*
 * Lists members in a paged list. The view binds a ListView to MemberListAdapter over the base
 * class's arrayList, and one MemberListRequest, which reports back to this fragment, is reused for
 * every page. A refresh resets paging to page 1, and a load-more asks for the page after pageNum.
 */
package com.prilafen.fmb.mvc.ui.insurance.details.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.insurance.MemberListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.MemberListAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;

public class MemberFragmentView extends FMBaseTableFragment {
    private MemberListRequest request = new MemberListRequest();
    /**
     * Number of the last page taken in. After a reload and two successful load-mores it is 3.
     */
    private int pageNum = 1;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_details_fmb_view, container, false);
        bindListFooterAdapter((ListView)view.findViewById(R.id.lv), new MemberListAdapter(getActivity(), arrayList), true);
        return view;
    }


    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before the refresh starts, so the first response already reaches this
        // fragment.
        request.setOnResponseListener(this);
        startRefreshState();
    }


    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onReload() {
        pageNum = 1;
        request.setPage_num(pageNum);
        request.setLoadMore(false);
        request.execute(false);
    }

    @Override
    public void loadMore() {
        // Asks for the next page; pageNum advances only when that page arrives, so a failed
        // request is asked for again by the next loadMore.
        request.setPage_num(pageNum + 1);
        request.setLoadMore(true);
        request.execute(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only a load-more response with status 0 moves pageNum on. A reload response leaves it at
        // 1, as onReload set it.
        if (response.getStatus() == 0 && response.isLoadMore()) {
            pageNum++;
        }
    }
}
