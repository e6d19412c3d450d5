/*
 * Shows two swipeable pages, a DonateFragment and then a PlayRecordFragment, under a sliding tab
 * strip whose titles come from the user_play_record string array. onCreate builds the fragment
 * list and styles the strip in initTab. It then gives the list to a TabPagerAdapter, sets that
 * adapter on the pager, and only after that hands the pager to the strip. Finally it applies
 * currentColor to the indicator.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.ui.base.frameng.activity.FMBaseFragmentActivity;
import com.prilafen.fmb.mvc.ui.user.fragment.DonateFragment;
import com.prilafen.fmb.mvc.ui.user.fragment.PlayRecordFragment;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

public class PlayRecordActivity extends FMBaseFragmentActivity {

    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    private TabPagerAdapter pagerAdapter;
    /**
     * Holds the indicator colour last applied by changeColor. onCreate applies font_main through
     * changeColor, the same colour as the indicator colour resource set in initTab.
     */
    private int currentColor = 0xFFFFFF;

    /**
     * List order is tab order: index 0 is the donate page and index 1 the play record page. Each
     * index needs a matching entry in the adapter's TITLES array.
     */
    ArrayList<Fragment> fragmentlist = new ArrayList<Fragment>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_play_record);

        navigationView.setTitle(R.string.title_user_play_record, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.view_pager);

        // The order of these two adds decides which title from the string array each page gets.
        fragmentlist.add(new DonateFragment());
        fragmentlist.add(new PlayRecordFragment());

        // init
        initTab();
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragmentlist);
        pager.setAdapter(pagerAdapter);

        // Converts 4 dp to pixels for this screen's density, e.g. 8 px at density 2.0, and uses it
        // as the gap between adjacent pages while swiping.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // give the tabs view a reference to the view pager
        tabs.setViewPager(pager);

        currentColor = getResources().getColor(R.color.font_main);
        changeColor(currentColor);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 0:
                    break;
            }
        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Read once, when the adapter is built. getPageTitle indexes it by page position, so the
         * array needs at least as many entries as the fragment list, or an
         * ArrayIndexOutOfBoundsException is thrown.
         */
        private final String[] TITLES = getResources().getStringArray(R.array.user_play_record);
        private ArrayList<Fragment> fragmentlist;

        public TabPagerAdapter(FragmentManager fm,ArrayList <Fragment> list) {
            super(fm);
            // Stores a reference to the activity's list, so the activity and the adapter work on
            // the same pages.
            fragmentlist = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, not from the title array.
            return fragmentlist.size();
        }

        @Override
        public android.support.v4.app.Fragment getItem(final int position) {
            // Returns the instance already built for that position. FragmentPagerAdapter calls
            // this only when it holds no fragment for the position yet.
            return fragmentlist.get(position);
        }
    }

    /**
     * Styles the strip: grey text, tabs stretched across the width, and font_main for the
     * indicator and the light text colour. Pixel sizes are converted from dp with
     * UIHelper.dipToPx.
     */
    private void initTab() {
        tabs.setTextColorResource(R.color.color_919191);
        tabs.setShouldExpand(true);
        tabs.setTextSize(UIHelper.dipToPx(this, 16));
        tabs.setIndicatorTextColor(true);
        tabs.setDividerColor(R.color.color_919191);
        tabs.setIndicatorColorResource(R.color.font_main);
        tabs.setLightTextColorResource(R.color.font_main);
        tabs.setUnderlineColorResource(R.color.white);
        tabs.setUnderlineHeight(UIHelper.dipToPx(this, 0.5f));
        tabs.setIndicatorHeight(UIHelper.dipToPx(this, 4));
        tabs.setDividerVerLine(true);
    }

    /**
     * Sets the colour on the indicator directly and records it in currentColor.
     */
    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
        currentColor = newColor;
    }

}
