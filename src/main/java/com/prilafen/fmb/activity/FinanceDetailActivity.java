/*
 * Two-tab product screen: it titles itself from the intent's type, fills a ViewPager with the buy
 * and more-details fragments, then ties the TabLayout to it.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.fragment.FinanceDetailBuyFragment;
import com.prilafen.fmb.fragment.FinanceDetailMoreFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 理财产品详情: buying (balance and deposit) and the product's detail pictures, one tab each.
 */
@ContentView(R.layout.activity_finance_qa)
public class FinanceDetailActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.tabLayout)
    TabLayout mTabLayout;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(mToolbar, mToolbarTitle, true);
        // Type 1 gets the current-product title; 2, the default when no extra is given, and any
        // other value get the fixed-term title.
        int type = getIntent().getIntExtra("type", 2);
        mToolbarTitle.setText(type == 1 ? "活期产品详情" : "定期产品详情");
        // Reuses the pager adapter nested in FinanceQAActivity; the tabs follow the order of the
        // add calls below.
        FinanceQAActivity.ViewPagerAdapter adapter = new FinanceQAActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.add(FinanceDetailBuyFragment.newInstance(), "立即购买");
        adapter.add(FinanceDetailMoreFragment.newInstance(), "更多详情");
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
