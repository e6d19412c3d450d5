/*
 * Shows the activities the user created in two swipeable tabs, all and finished, each backed by
 * its own fragment. The tab titles carry counts read from the launching intent. onCreate fills the
 * titles, styles the tab strip, builds the two fragments and adapter, and then attaches the strip
 * to the pager. The inner adapter takes the page count from its fragment list and the titles from
 * the activity's TITLES array by the same index.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.activity.fragment.AllActivityFragmentView;
import com.prilafen.fmb.mvc.ui.activity.fragment.FinishActivityFragmentView;
import com.prilafen.fmb.mvc.ui.base.frameng.activity.FMFragmentActivity;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;
import com.prilafen.fmb.mvc.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 创建的活动列表
 */

public class UserCreateActivityListActivity extends FMFragmentActivity implements View.OnClickListener {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    public  TabPagerAdapter pagerAdapter;
    public AllActivityFragmentView allActivityFragmentView; //全部活动Fragment
    public  String[] TITLES = null; //设置标题栏
    /**
     * Replaced in onCreate by the font_secondary colour through changeColor; the starting value is
     * never applied to the strip.
     */
    private int currentColor = 0xFFFFFF; //指示器颜色
    ArrayList<Fragment> fragmentlist = new ArrayList<Fragment>();
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_create_view);
        // Missing extras default to 0, so the titles then read e.g. "全部的(0)".
        int totalCount = getIntent().getIntExtra("totalCount",0); //全部
        int finishCount = getIntent().getIntExtra("finishCount",0);//已结束
        TITLES   = getResources().getStringArray(R.array.activity_title_array); //标题栏
        // The resource array must have at least two entries; entries 0 and 1 are overwritten, and
        // any further entries are never shown because the count comes from the two fragments.
        TITLES[0]="全部的("+totalCount+")";
        TITLES[1]="已结束("+finishCount+")";
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle(R.string.title_user_create_activity,new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                finish();
            }
        }); //标题栏
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.view_pager);

        initTab(); //初始化tab

        allActivityFragmentView = new AllActivityFragmentView();
        fragmentlist.add(allActivityFragmentView); //全部活动
        fragmentlist.add(new FinishActivityFragmentView());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragmentlist);
        pager.setAdapter(pagerAdapter);
        // 4 dp turned into pixels for the current screen, e.g. 8 px at density 2.0, used as the
        // gap between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // The strip builds its tabs from the pager's adapter, so the adapter is set first.
        tabs.setViewPager(pager);
        // Applies the indicator colour, matching the one set in initTab.
        currentColor = getResources().getColor(R.color.font_secondary);
        changeColor(currentColor);
    }

    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
         currentColor = newColor;

    }


    //初始化tab
    private void initTab(){
        tabs.setTextColorResource(R.color.font_main);
        tabs.setShouldExpand(true);
        tabs.setTextSize(UIHelper.dipToPx(this,16));
        tabs.setIndicatorTextColor(true);
        tabs.setIndicatorColorResource(R.color.font_secondary);
        tabs.setLightTextColorResource(R.color.font_secondary);
        tabs.setUnderlineColorResource(R.color.white);
        tabs.setUnderlineHeight(UIHelper.dipToPx(this,0.5f));
        tabs.setIndicatorHeight(UIHelper.dipToPx(this,2));
        tabs.setIndicatorDividerPadding(UIHelper.dipToPx(this,25));
    }


    /**
     * Pairs each fragment with the title at the same index; FragmentPagerAdapter keeps created
     * fragments in the manager rather than recreating them.
     */
    class TabPagerAdapter  extends FragmentPagerAdapter  {
        private ArrayList<Fragment> fragmentlist;
        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> List) {
            super(fm);
            fragmentlist = List;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // TITLES must be at least as long as fragmentlist or this index goes out of range.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentlist.get(position);
        }
    }




    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Makes the pager re-read the count and titles from the adapter.
     */
    public void UpData(){
        pagerAdapter.notifyDataSetChanged();
    }

}
