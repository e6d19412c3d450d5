/*
 * Base fragment that locates a ViewPager and tab strip in its view, styles the strip, and fills
 * the pager with child fragments or plain views from the abstract getters. A bind method, called
 * once the view exists, sets the vp and tab fields that the other methods read. Before that, title
 * and selection calls find vp null. It also lets callers swap the strip's layout parameters.
 */
package com.prilafen.fmb.mvc.ui.base.frameng;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.ViewPagerAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.ViewPagerStateFragmentAdapter;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.widget.viewpager.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public abstract class FMBasePagerFragment extends FMBaseFragment {

    private ViewPager vp;
    private PagerSlidingTabStrip tab;

    public void bindPagerFragment(FragmentManager fm) {
        bindPagerFragment(fm, R.id.view_pager, R.id.tabs);
    }

    /**
     * fm is the manager that adds and removes the page fragments. This needs a created view.
     * Styling comes before the adapter, and the strip is linked only after the pager has its
     * adapter.
     */
    public void bindPagerFragment(FragmentManager fm, int viewPageId, int tabsId) {
        vp = (ViewPager) getView().findViewById(viewPageId);
        tab = (PagerSlidingTabStrip) getView().findViewById(tabsId);
        initTabs();
        vp.setAdapter(new ViewPagerStateFragmentAdapter(fm, getTitleArrays(), getFragmentList()));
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
        // ViewPager treats 0 as 1, keeping one neighbour page alive on each side.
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

    public String getTtitle(int position) {
        return String.valueOf(vp.getAdapter().getPageTitle(position));
    }

    /**
     * Guards against indexes outside the adapter: with 4 pages, only 0 to 3 change the selection.
     */
    public void setCurrentItem(int position) {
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

    /**
     * Before any bind the strip is null, and the call silently does nothing.
     */
    public void setTabsLayoutParam(ViewGroup.LayoutParams layoutParams) {
        if (null != tab) {
            tab.setLayoutParams(layoutParams);
        }
    }


    public abstract List<Fragment> getFragmentList();

    public abstract String[] getTitleArrays();

    public abstract ArrayList<View> getViewList();
}
