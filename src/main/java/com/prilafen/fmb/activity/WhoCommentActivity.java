/*
 * Lists, page by page, the bill comments returned for the logged-in user, whose token comes from
 * the Hawk login result. Pull-to-refresh reloads page 1 and load-more asks for the next page. The
 * pageno field and the last parsed page in myBillCommentResult are shared between the refresh
 * listener and the request callbacks. Tapping a row opens IncomeDetailActivity for that row's
 * bill.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.MyBillCommentAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.MyBillCommentResult;
import com.prilafen.fmb.service.SyncInfoService;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_who_comment)
public class WhoCommentActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;
    @ViewInject(R.id.list_view)
    ListView mListView;

    int pageno = 1;
    /**
     * Page size sent to the server; a page holding exactly this many rows is taken to mean more
     * may follow.
     */
    int pagesize = 12;

    MyBillCommentAdapter mAdapter;
    /**
     * Holds only the most recent successful page, not the whole list; load-more looks at its size.
     */
    MyBillCommentResult myBillCommentResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mAdapter = new MyBillCommentAdapter(this);
        mListView.setAdapter(mAdapter);

        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                getMineBillComment(pageno);
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                if (myBillCommentResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                    return;
                } else if (myBillCommentResult.getResult_list() != null && myBillCommentResult.getResult_list().size() == pagesize) {
                    pageno++;
                    getMineBillComment(pageno);
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });
        getMineBillComment(1);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's bill id comes from the adapter behind the clicked list.
        mAdapter = (MyBillCommentAdapter) parent.getAdapter();
        Intent intent = new Intent(WhoCommentActivity.this, IncomeDetailActivity.class);
        intent.putExtra("billid", mAdapter.getItem(position).getBill_id());
        startActivity(intent);
    }

    /**
     * Sends nothing when no login result is cached. The pageno parameter shadows the field; page 1
     * clears the adapter before its rows are added, and later pages append.
     */
    private void getMineBillComment(final int pageno) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult != null) {
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/mine_bill_comment");
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            params.addQueryStringParameter("page_num", String.valueOf(pageno));
            params.addQueryStringParameter("page_size", String.valueOf(pagesize));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onFinished() {
                    // Both spinners are stopped after success or error alike, whichever one
                    // started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }

                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/bill/mine_bill_comment", result);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if ("0".equals(baseResult.getRet_code())) {
                        // The sync runs only when the server reports ret_code "0", before the page
                        // itself is parsed.
                        SyncInfoService.sync(WhoCommentActivity.this, 8000);
                        myBillCommentResult = gson.fromJson(result, MyBillCommentResult.class);
                        if (pageno == 1) {
                            mAdapter.clear();
                        }
                        if (myBillCommentResult != null && myBillCommentResult.getResult_list() != null && myBillCommentResult.getResult_list().size() > 0) {
                            mAdapter.addAll(myBillCommentResult.getResult_list());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the load-more step only if the field still holds the failed page:
                    // after page 3 fails the field goes back to 2, so the next load-more asks for
                    // page 3 again. Page 1 is never rolled back.
                    if (pageno > 1 && WhoCommentActivity.this.pageno == pageno) {
                        WhoCommentActivity.this.pageno = pageno - 1;
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }
            });
        }

    }
}
