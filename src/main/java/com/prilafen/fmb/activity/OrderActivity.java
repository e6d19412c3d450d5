/*
 * Shows the user's orders in three swipeable tabs. onCreate sets up the toolbar and fills a
 * ViewPagerAdapter with one OrderFragment per tab. It then links the TabLayout to the pager, so
 * the tabs take their labels from the adapter's page titles.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的订单页面
 */
@ContentView(R.layout.activity_order)
public class OrderActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.tabLayout)
    TabLayout mTabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupViewPager(mViewPager);
        // Must follow setupViewPager, because the TabLayout builds its tabs from the adapter
        // already set on the pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of these calls, so the types passed to
        // OrderFragment.newInstance run 0, 1, 2 for the unpaid, paid and completed tabs.
        adapter.add("待付款", 0);
        adapter.add("已付款", 1);
        adapter.add("已完成", 2);
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists, fragments and titles, indexed by page position; add appends to
     * both, so position i always has a matching title.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = new ArrayList<Fragment>();
        private List<String> mFragmentTitleList = new ArrayList<String>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void add(String title, int type) {
            // Each add call creates a new fragment, and FragmentPagerAdapter asks getItem for it
            // by position.
            Fragment fragment = OrderFragment.newInstance(type);
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
