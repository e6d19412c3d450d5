/*
 * Main screen's finance tab. The view fields carry xUtils @ViewInject bindings to
 * fragment_finance; onViewCreated puts three pages into FinanceQAActivity's ViewPagerAdapter on
 * the child fragment manager and links the tab layout to the pager.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.FinanceQAActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The finance tab of the main screen: regular, current and stock products, one page each.
 */
@ContentView(R.layout.fragment_finance)
public class FinanceFragment extends BaseFragment {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;

    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @ViewInject(R.id.tabLayout)
    TabLayout mTabLayout;

    @ViewInject(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar's own title is cleared so only the toolbar_title text shows 理财.
        mToolbar.setTitle("");
        mToolbarTitle.setText("理财");
        // The child fragment manager makes the page fragments belong to this fragment and follow
        // its lifecycle.
        FinanceQAActivity.ViewPagerAdapter adapter = new FinanceQAActivity.ViewPagerAdapter(getChildFragmentManager());
        // Pages are added in tab order: regular, current, stock.
        adapter.add(FinanceRegularFragment.newInstance(), "定期");
        adapter.add(FinanceCurrentFragment.newInstance(), "活期");
        adapter.add(FinanceStockFragment.newInstance(), "股票");
        mViewPager.setAdapter(adapter);
        // Must come after setAdapter, since the tabs are built from the pager's adapter and its
        // page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
