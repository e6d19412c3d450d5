/*
 * Shows one product category as a paged grid with pull-to-refresh and load-more, and opens a
 * detail screen when an item is tapped. The category id comes from the arguments set by
 * newInstance and is sent as type_id on each request for a page of twelve. The refresh listeners
 * choose the page, and the reply handler clears the adapter on page 1 and appends on later pages.
 * productListResult keeps the last parsed reply, whose page number and total count drive the next
 * load-more.
 */
package com.prilafen.fmb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.GoodsDetailActivity;
import com.prilafen.fmb.adapter.GoodsCategoryAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.ProductListResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_goods_cate_sub)
public class GoodsCateSubFragment extends BaseFragment {

    /**
     * Keeps the category id in the arguments bundle, so it is still there when the system
     * recreates the fragment; getProductList reads it back under the same "type" key.
     */
    public static Fragment newInstance(int type) {
        GoodsCateSubFragment f = new GoodsCateSubFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @ViewInject(R.id.grid_view)
    GridView mGridView;

    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    GoodsCategoryAdapter mAdapter;
    ProductListResult productListResult;

    /**
     * Page last requested; reset to 1 on refresh and advanced from the reply's page number on
     * load-more.
     */
    int pageno = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new GoodsCategoryAdapter(getContext());
        mGridView.setAdapter(mAdapter);
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                getProductList(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Before any successful reply there is nothing to page from, so the load-more
                // spinner is just stopped.
                if (productListResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                } else {
                    int total = productListResult .getTotal_count();
                    int n = mAdapter.getCount();
                    // More pages remain while the server total exceeds the items shown: with a
                    // total of 30 and 12 items from page 1, page 2 is requested, and once page 3
                    // brings the grid to 30, loading stops.
                    if (total > n) {
                        pageno = productListResult .getPage_num()+1;
                        getProductList(pageno);
                    } else {
                        refreshLayout.finishRefreshLoadMore();
                    }
                }
            }
        });


        getProductList(1);
    }

    @Event(value = R.id.grid_view, type = AdapterView.OnItemClickListener.class)
    private void onGoodsItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter = (GoodsCategoryAdapter) parent.getAdapter();
        Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
        // The detail screen gets the id of the adapter item at the tapped position under
        // "product_id".
        intent.putExtra("product_id", mAdapter.getItem(position).getId());
        startActivity(intent);
    }

    private void getProductList(final int page) {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/list_product");
        params.addQueryStringParameter("type_id", String.valueOf(getArguments().getInt("type")));
        params.addQueryStringParameter("page_num", String.valueOf(page));
        params.addQueryStringParameter("page_size", "12");
        params.setCacheMaxAge(0);
        x.http().get(params, new Callback.CacheCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public boolean onCache(String result) {
                this.result = result;
                return false;
            }

            @Override
            public void onSuccess(String result) {
                this.result = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Flags the reply as unusable so onFinished skips parsing.
                hasError = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            // Runs after success, error or cancel, so the spinners stop whatever the outcome;
            // parsing only happens when no error was flagged and some text arrived.
            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();

                if (!hasError && result != null) {
                    logger.d("[%s]-%s", "/product/list_product", result);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();

                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    // The reply is parsed first as the common envelope to check ret_code, and only
                    // on "0" as the full product list, which then replaces productListResult.
                    if ("0".equals(baseResult.getRet_code())) {
                        productListResult = gson.fromJson(result, ProductListResult.class);
                        // page is the value captured when the request was made, so a page-1 reply
                        // clears the grid even if pageno has since changed.
                        if (page == 1) mAdapter.clear();
                        mAdapter.addAll(productListResult.getResult_list());
                    }
                }
            }
        });
    }
}
