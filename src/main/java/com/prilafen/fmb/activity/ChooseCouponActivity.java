/*
 * Shows the coupons passed in the intent and returns the tapped one to the caller; both returned
 * extras come from the same list entry the adapter was built from.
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

import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.ChooseCouponAdapter;
import com.prilafen.fmb.bean.ChooseCouponBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 选择优惠券: lists the coupons an order may use ("choose_coupon_bean"); the one tapped goes back
 * as coupon_id and coupon_money under result code 18.
 */
@ContentView(R.layout.activity_choose_coupon)
public class ChooseCouponActivity extends BaseAppCompatActivity {

    /**
     * A custom result code rather than RESULT_OK, so the caller has to compare against this
     * constant to pick up the coupon.
     */
    public static final int ACTIVITY_RESULT_COUPON = 18;

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.list_view)
    ListView mListView;

    ChooseCouponBean chooseCouponBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(mToolbar, mToolbarTitle, true);
        chooseCouponBean = (ChooseCouponBean) getIntent().getSerializableExtra("choose_coupon_bean");
        // Without a bean or its list no adapter is set, the list stays empty and no row can be
        // tapped.
        if (chooseCouponBean != null && chooseCouponBean.getResult_list() != null) {
            mListView.setAdapter(new ChooseCouponAdapter(this, chooseCouponBean));
        }
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onCouponItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter was built on this same bean, so the tapped position indexes its result list
        // directly.
        ChooseCouponBean.ResultListEntity entity = chooseCouponBean.getResult_list().get(position);
        Intent intent = new Intent();
        intent.putExtra("coupon_id", entity.getId());
        intent.putExtra("coupon_money", entity.getAmount());
        setResult(ACTIVITY_RESULT_COUPON, intent);
        finish();
    }
}
