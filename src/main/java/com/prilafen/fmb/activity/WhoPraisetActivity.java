/*
 * Lists praises on the user's bills page by page from mine_bill_praise. pageno is shared between
 * the refresh listener and the request callback: pull to refresh resets it to 1, load-more
 * advances it only when the last page was full, and a failed load-more steps it back. Page 1
 * results replace the list, later pages append, and each success also calls SyncInfoService.sync.
 * A row opens IncomeDetailActivity with the bill id.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.MyBillPraiseAdapter;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.MyBillPraisetResult;
import com.prilafen.fmb.service.SyncInfoService;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 谁赞了我: the praises on the user's bills, newest first; a row opens the bill.
 */
@ContentView(R.layout.activity_who_comment)
public class WhoPraisetActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.list_view)
    ListView mListView;

    /**
     * The page last requested, counted from 1.
     */
    int pageno = 1;
    /**
     * Also the full-page test: only a page with exactly 12 rows lets load-more ask for the next
     * one.
     */
    int pagesize = 12;
    MyBillPraiseAdapter mAdapter;
    MyBillPraisetResult myBillPraisetResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(mToolbar, mToolbarTitle, true);
        mAdapter = new MyBillPraiseAdapter(this);
        mListView.setAdapter(mAdapter);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                getMineBillPraise(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // A short page ends paging, e.g. 7 rows on page 2 stops, while exactly 12 asks for
                // page 3; if a full page was the last, the next request comes back short or empty
                // and paging stops there.
                if (myBillPraisetResult != null && myBillPraisetResult.getResult_list() != null
                        && myBillPraisetResult.getResult_list().size() == pagesize) {
                    pageno++;
                    getMineBillPraise(pageno);
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
        getMineBillPraise(1);
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, IncomeDetailActivity.class);
        intent.putExtra("billid", mAdapter.getItem(position).getBill_id());
        startActivity(intent);
    }

    /**
     * The parameter shadows the field; the callbacks use it as the page this request was for.
     */
    private void getMineBillPraise(final int pageno) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            // Without a cached login no request is made.
            return;
        }
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/mine_bill_praise");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        params.addQueryStringParameter("page_num", String.valueOf(pageno));
        params.addQueryStringParameter("page_size", String.valueOf(pagesize));
        x.http().get(params, new ResultCallback<MyBillPraisetResult>("/bill/mine_bill_praise", MyBillPraisetResult.class) {
            @Override
            public void onFinished() {
                // Both indicators are stopped whichever one started the request, after success or
                // failure.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Rolls back a failed load-more, e.g. page 3 failing sets pageno back to 2 so the
                // next load-more asks for page 3 again; it is skipped when a refresh has already
                // moved pageno elsewhere.
                if (pageno > 1 && WhoPraisetActivity.this.pageno == pageno) {
                    WhoPraisetActivity.this.pageno = pageno - 1;
                }
            }

            @Override
            protected void onResult(MyBillPraisetResult result) {
                SyncInfoService.sync(WhoPraisetActivity.this, 8000);
                // Kept so onRefreshLoadMore can check the size of the last page.
                myBillPraisetResult = result;
                // Page 1 replaces the rows; later pages are appended below them.
                if (pageno == 1) {
                    mAdapter.clear();
                }
                if (myBillPraisetResult.getResult_list() != null) {
                    mAdapter.addAll(myBillPraisetResult.getResult_list());
                }
            }
        });
    }
}
