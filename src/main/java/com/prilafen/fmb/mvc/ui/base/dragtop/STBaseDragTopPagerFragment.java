/*
 * Base fragment that finds a ViewPager and tab strip in its own view, styles the strip, and fills
 * the pager with either child fragments or plain views from the abstract getters. A subclass calls
 * one bind method once its view exists. That call sets the shared vp and tab fields, which the
 * title, selection and getter methods then read. Calling those methods before a bind finds vp
 * null.
 */
package com.prilafen.fmb.mvc.ui.base.dragtop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.ViewPagerAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.ViewPagerStateFragmentAdapter;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 拥有拖拽顶部View并且子View为Fragment的基类
 */
public abstract class STBaseDragTopPagerFragment extends STBaseDragTopFragment {

    private ViewPager vp;
    private PagerSlidingTabStrip tab;

    public void bindPagerFragment(FragmentManager fm) {
        bindPagerFragment(fm, R.id.view_pager, R.id.tabs);
    }

    /**
     * getView() is non-null only after the fragment's view is created, so this must run from
     * onViewCreated or later. The pager gets its adapter before the strip is linked to it, and
     * page 0 is selected last.
     */
    public void bindPagerFragment(FragmentManager fm, int viewPageId, int tabsId) {
        vp = (ViewPager) getView().findViewById(viewPageId);
        tab = (PagerSlidingTabStrip) getView().findViewById(tabsId);
        initTabs();
        vp.setAdapter(new ViewPagerStateFragmentAdapter(fm, getTitleArrays(), getFragmentList()));
        // ViewPager raises any limit below 1 to 1, so one page on each side of the current one
        // stays created.
        vp.setOffscreenPageLimit(0);
        tab.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    public void bindPagerView() {
        bindPagerView(R.id.view_pager, R.id.tabs);
    }

    public void bindPagerView(int viewPageId, int tabsId) {
        vp = (ViewPager) getView().findViewById(viewPageId);
        tab = (PagerSlidingTabStrip) getView().findViewById(tabsId);
        initTabs();
        vp.setAdapter(new ViewPagerAdapter(getViewList(), getTitleArrays()));
        vp.setOffscreenPageLimit(0);
        tab.setViewPager(vp);
        vp.setCurrentItem(0);
    }

    private void initTabs() {
        tab.setTextColorResource(R.color.font_secondary);
        tab.setShouldExpand(true);
        tab.setTextSize(UIHelper.dipToPx(getActivity(), 16));
        tab.setIndicatorTextColor(true);
        tab.setIndicatorColorResource(R.color.color_theme);
        tab.setLightTextColorResource(R.color.font_main);
        tab.setUnderlineColorResource(R.color.line_bg);
        tab.setUnderlineHeight(UIHelper.dipToPx(getActivity(), 0.5f));
        tab.setIndicatorHeight(UIHelper.dipToPx(getActivity(), 2));
    }

    /**
     * Returns the adapter's title as text; a null title becomes the string "null".
     */
    public String getTtitle(int position) {
        return String.valueOf(vp.getAdapter().getPageTitle(position));
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions are ignored: with 3 pages, 2 is selected, while 3 or -1 do
        // nothing.
        if (position >= 0 && position < vp.getAdapter().getCount()) {
            vp.setCurrentItem(position);
        }
    }

    public ViewPager getViewPager() {
        return vp;
    }

    public PagerSlidingTabStrip getPageTabStrip() {
        return tab;
    }

    public abstract List<Fragment> getFragmentList();

    public abstract String[] getTitleArrays();

    public abstract ArrayList<View> getViewList();
}
