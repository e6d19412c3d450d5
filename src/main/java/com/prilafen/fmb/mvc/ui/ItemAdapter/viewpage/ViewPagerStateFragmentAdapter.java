/*
 * Pages through a list of fragments. FragmentStatePagerAdapter asks getItem for the fragment at
 * each position as pages are created. A null list gives zero pages.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pager over a list of fragments, titled by the array (which may be null).
 */
public class ViewPagerStateFragmentAdapter extends FragmentStatePagerAdapter {

	private String[] titles;
	private List<Fragment> fragmentList;

	public ViewPagerStateFragmentAdapter(FragmentManager fm, String[] titles, List<Fragment> fragmentList) {
		super(fm);
		this.titles = titles;
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// The listed instance itself is returned, not a new one, so each position always maps to
		// the same fragment object.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles work as in ViewPagerAdapter: with 2 titles, position 2 or any later position
		// gives null.
		return titles != null && position < titles.length ? titles[position] : null;
	}
}
