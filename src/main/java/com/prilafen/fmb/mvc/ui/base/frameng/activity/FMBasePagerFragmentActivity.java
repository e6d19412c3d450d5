/*
 * Lays out a tabbed pager screen. A subclass calls one of the setContentView overloads to find the
 * ViewPager and PagerSlidingTabStrip. It then calls bindPagerFragment or bindPagerView to fill the
 * pager from its own getFragmentList or getViewList, plus getTitleArrays. Both bind paths style
 * the strip the same way, set an adapter, link the strip to the pager and select page 0. The two
 * view fields are shared by every method, so setContentView must run before any bind, getter or
 * page call.
 */
package com.prilafen.fmb.mvc.ui.base.frameng.activity;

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

public abstract class FMBasePagerFragmentActivity extends FMBaseFragmentActivity {

	/**
	 * 选项卡管理器
	 */
	private PagerSlidingTabStrip tab;
	/**
	 * 滑动管理器
	 */
	private ViewPager vp;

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

	/**
	 * 设置Fragment
	 */
	public void bindPagerFragment() {
		initTabs();
		vp.setAdapter(new ViewPagerStateFragmentAdapter(getSupportFragmentManager(), getTitleArrays(),
				getFragmentList()));
		// ViewPager treats a limit below 1 as its default of 1, so the neighbouring page on each
		// side stays loaded.
		vp.setOffscreenPageLimit(0);
		tab.setViewPager(vp);
		vp.setCurrentItem(0);
	}

	/**
	 * 设置View
	 */
	public void bindPagerView() {
		initTabs();
		vp.setAdapter(new ViewPagerAdapter(getViewList(), getTitleArrays()));
		vp.setOffscreenPageLimit(0);
		tab.setViewPager(vp);
		vp.setCurrentItem(0);
	}

	private void initTabs() {
		tab.setTextColorResource(R.color.font_secondary);
		tab.setShouldExpand(true);
		tab.setTextSize(UIHelper.dipToPx(this, 16f));
		tab.setIndicatorTextColor(true);
		tab.setIndicatorColorResource(R.color.color_theme);
		tab.setLightTextColorResource(R.color.font_main);
		tab.setUnderlineColorResource(R.color.line_bg);
		tab.setUnderlineHeight(UIHelper.dipToPx(this, 0.5f));
		tab.setIndicatorHeight(UIHelper.dipToPx(this, 2f));
	}

	/**
	 * 获取Fragment集合
	 */
	public abstract List<Fragment> getFragmentList();

	/**
	 * 获取View集合
	 */
	public abstract ArrayList<View> getViewList();

	/**
	 * 获取展示标题
	 */
	public abstract String[] getTitleArrays();

	public String getTtitle(int position) {
		// Reads the title from the bound adapter, so a bind method must have run first; a null
		// title becomes the string "null".
		return String.valueOf(vp.getAdapter().getPageTitle(position));
	}

	public void setCurrentItem(int position) {
		// Out-of-range positions, such as -1 or the page count itself, are ignored rather than
		// passed to the pager.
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

}
