/*
 * Pages through the user's account records with UserFBAccountRequest and shows only the rows that
 * keeps accepts. onReload asks for page 1 and loadMore for the page after pageNum; the parent's
 * onSuccess fills arrayList, then this class drops the rows keeps rejects and refreshes the
 * adapter. Subclasses change the filter by overriding keeps, as DonateFragment inverts it.
 */
package com.prilafen.fmb.mvc.ui.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserFBAccountEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.UserFBAccountRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.AccountListAdapter;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseTableFragment;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

import java.util.Iterator;

/**
 * 支付记录: the user's F-coin records of recharges and withdrawals, paged.
 */
public class PlayRecordFragment extends FMBaseTableFragment {

    private UserFBAccountRequest request = new UserFBAccountRequest();
    private int pageNum = 1;
    /**
     * Page of the request in flight; it becomes pageNum only on a status-0 answer, so a failed
     * load-more asks for the same page again: with pageNum 2, loadMore requests 3, and on failure
     * pageNum stays 2.
     */
    private int requestedPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_play_record, container, false);
        bindRefreshAdapter((RefreshListView) view.findViewById(R.id.refresh_lv), new AccountListAdapter(getActivity(), arrayList), true);
        setEmptyView(view.findViewById(R.id.tv_empty));
        // Set before onReload so that the first answer reaches this fragment.
        request.setOnResponseListener(this);
        onReload();
        return view;
    }

    /**
     * Whether the list shows this record: recharges and withdrawals, not gifts (log types 3, 4).
     */
    protected boolean keeps(UserFBAccountEntity.ResultListBean record) {
        return record.getLog_type() != 3 && record.getLog_type() != 4;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            pageNum = requestedPage;
        }
        // Runs after super.onSuccess has added the page, over the whole list, and casts each row
        // to ResultListBean.
        for (Iterator<Object> it = arrayList.iterator(); it.hasNext(); ) {
            if (!keeps((UserFBAccountEntity.ResultListBean) it.next())) {
                it.remove();
            }
        }
        tableAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReload() {
        pageNum = 1;
        requestedPage = pageNum;
        request.setPage_num(pageNum);
        request.setLoadMore(false);
        request.executePost(false);
    }

    @Override
    public void loadMore() {
        requestedPage = pageNum + 1;
        request.setPage_num(requestedPage);
        request.setLoadMore(true);
        request.executePost(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
