/*
 * Shows one sticker category as a paged grid, loaded from the paster_list endpoint nine items at a
 * time, with pull-down refresh and load-more. The category comes from the "type" argument set by
 * newInstance. Tapping a sticker posts a SelectPasterImgEvent with its URL on EventBus. Each
 * request's outcome is gathered in the callback and applied only in onFinished.
 */
package com.prilafen.fmb.fragment;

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
import com.prilafen.fmb.adapter.PasterImageAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.PasterListResult;
import com.prilafen.fmb.event.SelectPasterImgEvent;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_sticker_picker_sub)
public class StickerPickerSubFragment extends BaseFragment {

    @ViewInject(R.id.grid_view)
    GridView mGridView;

    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    PasterImageAdapter mAdapter;
    /**
     * Last parsed page; load-more checks only whether this page was full.
     */
    PasterListResult pasterListResult;
    /**
     * Page last loaded successfully; it changes only after a good response, never when a request
     * starts.
     */
    int pageno = 1;
    int pagesize = 9;

    /**
     * getPasterList reads the "type" argument, so the fragment must be created through this
     * method.
     */
    public static Fragment newInstance(int type) {
        StickerPickerSubFragment f = new StickerPickerSubFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new PasterImageAdapter(getContext());
        mGridView.setAdapter(mAdapter);

        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                getPasterList(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (pasterListResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                    return;
                }
                // A full page of 9 means more stickers may exist. The next page is requested
                // without touching pageno, which onFinished sets only on success, so a failed
                // load-more needs no rollback.
                if (pasterListResult != null && pasterListResult.getResult_list() != null
                        && pasterListResult.getResult_list().size() == pagesize) {
                    getPasterList(pageno + 1);
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });

        getPasterList(pageno);
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.grid_view)
    private void onGoodsItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter = (PasterImageAdapter) parent.getAdapter();
        PasterListResult.ResultListEntity entity = mAdapter.getItem(position);
        if (entity != null) {
            String url = entity.getPaster_url();
            EventBus.getDefault().post(new SelectPasterImgEvent(url));
        }

    }

    /**
     * Fetches one page of stickers for this fragment's type.
     */
    private void getPasterList(final int page) {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/bill/paster_list");
        params.addQueryStringParameter("type_id", String.valueOf(getArguments().getInt("type")));
        params.addQueryStringParameter("page_num", String.valueOf(page));
        params.addQueryStringParameter("page_size", String.valueOf(pagesize));
        // Max cache age is 0. onCache returning false tells xUtils not to trust the cache, so the
        // network request still runs, and onSuccess overwrites any cached text.
        params.setCacheMaxAge(0);
        x.http().get(params, new Callback.CacheCallback<String>() {
            // Per-request state that lets onFinished decide whether to parse.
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
                hasError = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onCancelled(CancelledException cex) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                // Parses only when no error occurred and some text arrived. On "0" the page
                // replaces the grid (page 1) or extends it, and its number becomes pageno.
                if (!hasError && result != null) {
                    logger.d("[%s]-%s", "/product/list_product", result);
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if ("0".equals(baseResult.getRet_code())) {
                        pasterListResult = gson.fromJson(result, PasterListResult.class);
                        pageno = page;
                        if (page == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(pasterListResult.getResult_list());
                    }
                }
            }
        });
    }

}
