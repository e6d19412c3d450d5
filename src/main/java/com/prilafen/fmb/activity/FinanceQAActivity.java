/*
 * Shows a two-tab help screen for one of two product kinds, chosen by the integer "type" extra.
 * onCreate sets up the toolbar, picks the title from the type and fills a pager with an attributes
 * page and a Q&A page, each built with the same type. It then links the TabLayout to the pager, so
 * tab labels come from the adapter's page titles. The toolbar's Up arrow closes the screen.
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
import com.prilafen.fmb.fragment.FinanceGoodAttrFragment;
import com.prilafen.fmb.fragment.FinanceQAFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_finance_qa)
public class FinanceQAActivity extends BaseAppCompatActivity {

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
        // An empty toolbar title leaves the text set on mToolbarTitle as the only visible title.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A missing extra defaults to 1. Any other value, such as 0 or 2, picks the fixed-term
        // title, while both fragments still receive the raw value.
        int type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            mToolbarTitle.setText("活期产品说明与问题");
        } else {
            mToolbarTitle.setText("定期产品说明与问题");
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these add calls sets the tab order: position 0 is the attributes page and
        // position 1 is the Q&A page.
        adapter.add(FinanceGoodAttrFragment.newInstance(type), "产品属性");
        adapter.add(FinanceQAFragment.newInstance(type), "常见问与答");
        mViewPager.setAdapter(adapter);
        // This runs after setAdapter so the tabs are built from the adapter's getPageTitle values.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists, so position p in getItem and getPageTitle
     * always describes the same page.
     */
    public static class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();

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

        /**
         * Appends to both lists together to keep their indexes aligned. Both calls in onCreate run
         * before the adapter is given to the pager.
         */
        public void add(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
