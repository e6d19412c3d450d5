/*
 * Shows ready-made views as pages. instantiateItem detaches a view from any old parent before
 * adding it to the pager, and destroyItem takes it out again. getItemPosition makes the pager
 * rebuild every page after notifyDataSetChanged, and a null list gives zero pages.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of ready-made views, titled by the array (which may be null).
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<View> viewList;
	private String[] titles;

	public ViewPagerAdapter(List<View> viewList) {
		this(viewList, null);
	}

	public ViewPagerAdapter(List<View> viewList, String[] titles) {
		this.viewList = viewList;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return viewList == null ? 0 : viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		// addView throws IllegalStateException for a child that already has a parent, so a view
		// still attached to some container is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the pager that every current page is gone, so notifyDataSetChanged
		// destroys and recreates all pages from viewList.
		return POSITION_NONE;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// A null array, or a position past its end, gives no title: with 2 titles and 3 views,
		// page 2 is untitled.
		return titles != null && position < titles.length ? titles[position] : null;
	}
}
