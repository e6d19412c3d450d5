/*
 * Lists the policy holders for one order. The intent's "id" extra is sent as the order number of a
 * request that runs on each reload. This class has no onSuccess override and adds no response
 * handling of its own, and tapping a row does nothing.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceApplicantionRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.InsurancePersonListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseTableActivity;
import com.prilafen.fmb.mvc.widget.refresh.RefreshListView;

/**
 * 标题：保险投保人列表页面
 * 描述：保险投保人列表页面
 */
public class InsurancePersonListActivity extends FMBaseTableActivity {

    /**
     * 投保人列表请求
     */
    private InsuranceApplicantionRequest request = new InsuranceApplicantionRequest();
    /**
     * Unlike the detail screens, this id is read as a String extra and used as an order number.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_navigation_refresh_list_view);

        navigationView.setTitle(R.string.title_guaranteeslip_info, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id = getIntent().getStringExtra("id");

        // The adapter shares arrayList with the base class, so rows come from whatever the base
        // class puts there.
        bindRefreshAdapter((RefreshListView) findViewById(R.id.refresh_lv), new InsurancePersonListAdapter(getBaseContext(),
                arrayList), false);
        // 分割线
        getListView().setDividerHeight(0);

        // The order number must be set before startRefreshState triggers the first reload.
        request.setOrder_num(id);
        request.setOnResponseListener(this);

        // 启动刷新
        startRefreshState();
    }

    /**
     * 重新加载
     */
    @Override
    public void onReload() {
        // Each reload re-posts the same order number; loadMore is empty, so there is one page
        // only.
        request.executePost(false);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


}
