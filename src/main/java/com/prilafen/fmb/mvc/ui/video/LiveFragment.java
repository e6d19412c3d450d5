/*
 * Hosts the video section as a tab strip over a view pager with two pages, a HotFragment first and
 * a NewsFragment second, titled from a string array. Setup happens in onActivityCreated, once the
 * view exists: the tabs are styled, the pages are created and handed to the pager adapter, the
 * strip is tied to the pager, and the indicator is coloured. A button opens either the
 * tag-choosing screen or a login dialog depending on the session. shareLive forwards to the first
 * page.
 */
package com.prilafen.fmb.mvc.ui.video;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseFragment;
import com.prilafen.fmb.mvc.ui.video.fragment.HotFragment;
import com.prilafen.fmb.mvc.ui.video.fragment.NewsFragment;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;

public class LiveFragment extends FMBaseFragment {

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private TabPagerAdapter pagerAdapter;
    /**
     * Indicator colour last applied by changeColor; onCreateView applies font_secondary, as initTab
     * does.
     */
    private int currentColor = 0xFFFFFF;
    ArrayList<Fragment> fragmentlist = new ArrayList<>();
    private int tab_index = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, because getView() only returns the
        // inflated layout after onCreateView has returned it.
        tabs = (PagerSlidingTabStrip) getView().findViewById(R.id.tabs);
        pager = (ViewPager) getView().findViewById(R.id.view_pager);

        getView().findViewById(R.id.tv_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog(getActivity());
                } else {
                    UISkipUtils.startChooseTagActivity((Activity) getContext());

                }

            }
        });
        initTab();
        // The order matters: shareLive casts index 0 to HotFragment, and the titles in
        // vidoe_title_array are matched to pages by position.
        fragmentlist.add(new HotFragment());
        fragmentlist.add(new NewsFragment());
        pagerAdapter = new TabPagerAdapter(getFragmentManager(), fragmentlist);
        pager.setAdapter(pagerAdapter);

        // 4 dp converted to pixels for the current screen density, e.g. 8 px on a density of 2.0.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
        // Applies the same indicator colour initTab already set, but also records it in
        // currentColor.
        currentColor = getResources().getColor(R.color.font_secondary);
        changeColor(currentColor);
    }




    private void initTab() {
        tabs.setTextColorResource(R.color.font_main);
        tabs.setShouldExpand(true);
        tabs.setTextSize(UIHelper.dipToPx(getContext(), 17));
        tabs.setIndicatorTextColor(true);
        tabs.setIndicatorColorResource(R.color.font_secondary);
        tabs.setLightTextColorResource(R.color.font_secondary);
        tabs.setUnderlineColorResource(R.color.white);
        tabs.setUnderlineHeight(UIHelper.dipToPx(getContext(), 0.5f));
        tabs.setIndicatorHeight(UIHelper.dipToPx(getContext(), 2f));
    }



    /**
     * Keeps currentColor in step with the indicator, so the last applied colour can be read back.
     */
    private void changeColor(int newColor) {
        tabs.setIndicatorColor(newColor);
        currentColor = newColor;
    }


    class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The titles are read once per adapter; the array needs at least as many entries as
         * fragmentlist, or getPageTitle throws ArrayIndexOutOfBoundsException.
         */
        private final String[] TITLES = getResources().getStringArray(R.array.vidoe_title_array);
        private ArrayList<Fragment> fragmentlist;

        public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            // Keeps the fragment's own list rather than a copy, so getCount follows any change to
            // it.
            this.fragmentlist = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return fragmentlist.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Records the position in the fragment's tab_index each time the adapter has to create
            // a page.
            tab_index = position;

            return fragmentlist.get(position);
        }
    }


    public void shareLive() {
        // Works only after onActivityCreated has filled the list; before that, get(0) throws
        // IndexOutOfBoundsException.
        HotFragment hotFragment = (HotFragment) fragmentlist.get(0);
        hotFragment.shareLive();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume broadcasts UPDATA_MESSAGE with no extra data.
        ReceiverUtils.sendReceiver(ReceiverUtils.UPDATA_MESSAGE, null);
    }


}
