/*
 * Shows the user's collected (favourited) products as a paged list with pull-to-refresh and
 * load-more. getCollects requests one page of 12 and, when the response's ret_code is "0", either
 * replaces the adapter's contents (page 1) or appends to them (later pages). myCollectResult keeps
 * the last successful page, and load-more uses its total_count and page_num to choose the next
 * page or to stop. Tapping a row opens GoodsDetailActivity for that product's id.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.CollectAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.MyCollectResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_collect)
public class CollectActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    /**
     * 1-based page number of the most recent request; a refresh resets it to 1.
     */
    int pageno = 1;
    /**
     * Holds only the last successful page; load-more reads its total_count and page_num.
     */
    MyCollectResult myCollectResult;
    CollectAdapter mCollectAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollectAdapter = new CollectAdapter(this);
        mListView.setAdapter(mCollectAdapter);
        // Loads the first page as soon as the list and adapter are in place.
        getCollects(pageno);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                getCollects(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // If no page has loaded successfully yet, there is nothing to page from, so the
                // spinner is simply stopped.
                if(myCollectResult == null){
                    refreshLayout.finishRefreshLoadMore();
                }else {
                    int total = myCollectResult.getTotal_count();
                    // For example, with total_count 30 and 24 rows shown after page 2, the next
                    // request is page 3; once the rows reach 30, load-more just stops.
                    if(total > mCollectAdapter.getCount()){
                        pageno = myCollectResult.getPage_num()+1;
                        getCollects(pageno);
                    }else {
                        refreshLayout.finishRefreshLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * xUtils binds this method as the item-click listener of list_view; the adapter is read back
     * from the list before the clicked item is looked up.
     */
    @Event(type = AdapterView.OnItemClickListener.class, value = { R.id.list_view })
    private void onMessageItemClick(AdapterView<?> list, View view, int i, long l){
        mCollectAdapter = (CollectAdapter) list.getAdapter();
        Intent intent = new Intent(this,GoodsDetailActivity.class);
        intent.putExtra("product_id",mCollectAdapter.getItem(i).getId());
        intent.putExtra("from_home_slider",true);
        startActivity(intent);
    }

    //获取我收藏的产品列表
    private void getCollects(final int page){
        LoginResult result = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/my_collect");
        params.addQueryStringParameter("token", result.getResult().getTokenUserId());
        params.addQueryStringParameter("page_num", String.valueOf(page));
        // Page size 12 fixes how many rows each page adds, and so how many load-more rounds reach
        // total_count.
        params.addQueryStringParameter("page_size", "12");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
                // Both indicators are finished in every callback, because either a refresh or a
                // load-more may have started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                new SweetAlertDialog(CollectActivity.this,SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("网络不给力!")
                        .setConfirmText("确定")
                        .show();
            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onSuccess(String response) {
                logger.d("[%s]-%s","/product/my_collect",response);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                Gson gson = new Gson();
                // The response is parsed first only as BaseResult to check ret_code; any code
                // other than "0" leaves the list as it was and shows nothing.
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                if("0".equals(baseResult.getRet_code())){
                    myCollectResult = gson.fromJson(response,MyCollectResult.class);
                    // Clearing only for page 1 makes a refresh replace the list while load-more
                    // appends to it.
                    if(page == 1){
                        mCollectAdapter.clear();
                    }
                    if(myCollectResult != null && myCollectResult.getResult_list() != null && myCollectResult.getResult_list().size()>0){
                        mCollectAdapter.addAll(myCollectResult.getResult_list());
                    }
                }

            }
        });
    }
}
