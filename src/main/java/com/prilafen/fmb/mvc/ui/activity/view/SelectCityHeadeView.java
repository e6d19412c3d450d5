/*
 * Header for a city picker that shows the located city and a grid of cities loaded from the
 * server. A tap on a grid city broadcasts it and closes the picker activity. initView inflates the
 * layout, binds the grid to an adapter over arrayList, fills the city label from the stored Baidu
 * location and then starts the request. onSuccess refills that same list in place and refreshes
 * the adapter.
 */
package com.prilafen.fmb.mvc.ui.activity.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivityCityEntity;
import com.prilafen.fmb.mvc.api.data.BaiDuLocationEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityCityRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.SelectCityHotAdapter;
import com.prilafen.fmb.mvc.ui.activity.SelectCityActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;

import java.util.ArrayList;

/**
 * 选择城市-头部视图
 * 
 */
public class SelectCityHeadeView extends LinearLayout implements View.OnClickListener, OnResponseListener,AdapterView.OnItemClickListener {

    private NestedGridView mNestedGridView;
    private SelectCityHotAdapter mAdapter;
    private TextView tv_user_city;
    private TextView tv_gprs_city;
    
    /**
     * Set only by the constructor that takes the activity; onItemClick calls finish on it.
     */
    private SelectCityActivity mSelectCityActivity;

    /**
     * The adapter is built over this list, and onSuccess clears and refills it in place before
     * notifying the adapter.
     */
    private ArrayList<Object> arrayList = new ArrayList<Object>();

    public SelectCityHeadeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SelectCityHeadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectCityHeadeView(Context context, SelectCityActivity mSelectCityActivity) {
        super(context);
        this.mSelectCityActivity = mSelectCityActivity;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.head_select_city_view, this);
        mNestedGridView = (NestedGridView) findViewById(R.id.gridview);
        mNestedGridView.setOnItemClickListener(this);
        tv_user_city = (TextView) findViewById(R.id.tv_gprs_city);
        tv_gprs_city = (TextView) findViewById(R.id.tv_gprs_city);
        mAdapter = new SelectCityHotAdapter(getContext(), arrayList);
        mNestedGridView.setAdapter(mAdapter);
        BaiDuLocationEntity info = FMWession.getInstance().getBaiDuAPILocation();
        // A missing city name shows the locating placeholder; otherwise the label reads the 当前：
        // prefix followed by the stored name.
        initCity(String.format("当前：%s", StringUtils.isEmpty(info.getCity_name())?"定位中..": info.getCity_name()));
        // Runs during construction, so the request starts as soon as the view is built.
        httpRequest();
    }

    public void initCity(String city) {
        tv_gprs_city.setText(city);
    }

    private void httpRequest() {
        ActivityCityRequest request = new ActivityCityRequest();
        request.setOnResponseListener(this);
        request.setType(2);
        // Tags this call with 3, and onSuccess accepts only responses carrying that tag.
        request.setRequestType(3);
        request.setFlg(false);
        request.executePost(false);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Status 0 is the only accepted result; other statuses, and onFailure, leave the grid as
        // it was.
        if (response.getStatus() == 0) {
            if (response.getRequestType() == 3) {
                TableList tableList = (TableList) response.getData();
                // Clearing first makes each reply replace the list rather than add to it.
                arrayList.clear();
                arrayList.addAll(tableList.getArrayList());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityCityEntity info = mAdapter.getItem(position);
        // A null item is ignored and the picker stays open.
        if (info != null) {
            Bundle bundle = new Bundle();
            bundle.putString("city_name", info.getCarea_name());
            bundle.putString("city_code", info.getCarea_code());
            // The city goes out as a broadcast under the city_name and city_code keys, so the
            // receiver of INDEX_ACTIVITY_SELECT_CITY must read those keys.
            ReceiverUtils.sendReceiver(ReceiverUtils.INDEX_ACTIVITY_SELECT_CITY, bundle);
            mSelectCityActivity.finish();
        }
    }

}
