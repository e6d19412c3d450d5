/*
 * Builds a composite view from a layout holding a PagerSlidingTabStrip, a ViewPager and a tv_live
 * view that opens a tag-choosing screen. init styles the strip. One of the setAdapter overloads
 * must be called before setCurrentItem or getTtitle, because both read the pager's adapter. Each
 * overload installs either a fragment-state adapter or a view adapter, binds the strip to the
 * pager and shows page 0.
 */
package com.prilafen.fmb.mvc.widget.viewpager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.ViewPagerAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.ViewPagerStateFragmentAdapter;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class TabStripViewPager extends RelativeLayout {

	private PagerSlidingTabStrip tabs;
	private ViewPager vp;
	private ViewPagerAdapter viewAdapter;
	private ViewPagerStateFragmentAdapter fragmentAdapter;

	public TabStripViewPager(Context context) {
		this(context, null);
	}

	public TabStripViewPager(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabStripViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.include_tabs_page_view, this);
		
		findViewById(R.id.tv_live).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The cast requires this view's context to be an Activity, otherwise a click
				// throws ClassCastException.
				UISkipUtils.startChooseTagActivity((Activity)getContext());
			}
		});
		
		// setting the id's of tabs and viewpager
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		vp = (ViewPager) findViewById(R.id.view_pager);

		// default tabs properties
		tabs.setTextColorResource(R.color.font_main);
		tabs.setShouldExpand(true);
		// Sizes are given in dp and converted to pixels for the current screen density.
		tabs.setTextSize(UIHelper.dipToPx(getContext(), 16));
		tabs.setIndicatorTextColor(true);// 滑动渐变色
		tabs.setIndicatorColorResource(R.color.font_main);
		tabs.setLightTextColorResource(R.color.font_secondary);
		tabs.setUnderlineColorResource(R.color.white);//underline color
		tabs.setUnderlineHeight(UIHelper.dipToPx(getContext(), 0.5f));
		tabs.setIndicatorHeight(UIHelper.dipToPx(getContext(), 2));
	}
	
	public void setAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titles) {
		fragmentAdapter = new ViewPagerStateFragmentAdapter(fm, titles, fragmentList);

		vp.setAdapter(fragmentAdapter);
		// ViewPager treats limits below 1 as 1, so one page on each side is still kept alive.
		vp.setOffscreenPageLimit(0);
		
		// The strip is bound only after the adapter is set, because it takes page count and titles
		// from the pager's adapter.
		tabs.setViewPager(vp);
		vp.setCurrentItem(0);
	}

	public void setAdapter(ArrayList<View> viewList, String[] titles) {
		viewAdapter = new ViewPagerAdapter(viewList, titles);

		vp.setAdapter(viewAdapter);
		vp.setOffscreenPageLimit(0);
		
		tabs.setViewPager(vp);
		vp.setCurrentItem(0);
	}
	
	public void setCurrentItem(int position) {
		// Out-of-range positions are ignored; with 3 pages, position 3 or -1 leaves the current
		// page unchanged.
		if (position >= 0 && position < vp.getAdapter().getCount()) {
			vp.setCurrentItem(position);
		}
	}

	public PagerSlidingTabStrip getPagerTabs() {
		return tabs;
	}

	public ViewPager getViewPager() {
		return vp;
	}

	/**
	 * @param position
	 * @return the title of the pager.
	 */
	public String getTtitle(int position) {
		// A null page title comes back as the string "null".
		return String.valueOf(vp.getAdapter().getPageTitle(position));
	}
}
