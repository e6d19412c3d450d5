/*
 * Activity base that captures a ViewPager and tab strip right after its layout is inflated. On
 * request, it styles the strip and fills the pager with fragments or plain views from the abstract
 * getters. setContentView must run before any bind method, because both bind paths use the vp and
 * tab fields it sets. The shared fields are public, so subclasses can also read them directly.
 */
package com.prilafen.fmb.mvc.ui.base.dragtop;

import android.support.v4.app.Fragment;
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
 * 拥有拖拽顶部View并且子View为Fragment的Activity基类
 */
public abstract class STBaseDragTopPagerFragmentActivity extends STBaseDragTopFragmentActivity {
    public ViewPager vp;
    public PagerSlidingTabStrip tab;


    /**
     * Looks up the pager and strip by the default ids R.id.view_pager and R.id.tabs. If the layout
     * lacks them, the fields are null and later binds fail.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        vp = (ViewPager) findViewById(R.id.view_pager);
        tab = (PagerSlidingTabStrip) findViewById(R.id.tabs);
    }

    public void setContentView(int layoutResID, int viewPageId, int tabsId) {
        super.setContentView(layoutResID);
        vp = (ViewPager) findViewById(viewPageId);
        tab = (PagerSlidingTabStrip) findViewById(tabsId);
    }

    public void bindPagerFragment() {
        bindPagerFragment(0);
    }

    /**
     * Fragments are managed by the activity's support fragment manager. limit is the number of
     * pages kept on each side. The no-argument form passes 0, which ViewPager raises to 1.
     */
    public void bindPagerFragment(int limit) {
        initTabs();
        vp.setAdapter(new ViewPagerStateFragmentAdapter(getSupportFragmentManager(), getTitleArrays(), getFragmentList()));
        tab.setViewPager(vp);
        vp.setOffscreenPageLimit(limit);
        vp.setCurrentItem(0);
    }

    public void bindPagerView() {
        initTabs();
        vp.setAdapter(new ViewPagerAdapter(getViewList(), getTitleArrays()));
        tab.setViewPager(vp);
        vp.setOffscreenPageLimit(0);
        vp.setCurrentItem(0);
    }


    /**
     * Unlike the fragment bases, this styling adds divider lines and a thicker 4dp indicator.
     */
    private void initTabs() {
        tab.setTextColorResource(R.color.color_919191);
        tab.setShouldExpand(true);
        tab.setTextSize(UIHelper.dipToPx(this, 16));
        tab.setIndicatorTextColor(true);
        tab.setDividerColor(R.color.color_919191);
        tab.setIndicatorColorResource(R.color.font_main);
        tab.setLightTextColorResource(R.color.font_main);
        tab.setUnderlineColorResource(R.color.white);
        tab.setUnderlineHeight(UIHelper.dipToPx(this, 0.5f));
        tab.setIndicatorHeight(UIHelper.dipToPx(this, 4));
        tab.setDividerVerLine(true);
    }


    public String getTtitle(int position) {
        return String.valueOf(vp.getAdapter().getPageTitle(position));
    }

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

    public abstract List<Fragment> getFragmentList();

    public abstract String[] getTitleArrays();

    public abstract ArrayList<View> getViewList();
}
