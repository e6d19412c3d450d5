/*
 * Shows a ViewPager together with a row of dot indicators, one dot per page, where the dot of the
 * selected page uses the light drawable. The pager's adapter is created once in init over an
 * internal list, and setAdapter refills that list and rebuilds the dots. Page changes from swipes
 * or setCurrentItem arrive through onPageSelected, which relights the dots.
 */
package com.prilafen.fmb.mvc.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage.ViewPagerAdapter;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;

import java.util.ArrayList;

public class ViewPagerDots extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private ViewPager vp;
	private ViewPagerAdapter adapter;
	private LinearLayout dotsPage;

	private int dotDrawDefault = R.drawable.icon_dots_default;
	private int dotDrawLight = R.drawable.icon_dots_light;

	/**
	 * setAdapter refills this same list instead of replacing it, then notifies the adapter built
	 * on it in init.
	 */
	private ArrayList<View> arrayList = new ArrayList<View>();
	
	public ViewPagerDots(Context context) {
		super(context);
		init();
	}

	public ViewPagerDots(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ViewPagerDots(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_viewpager_dots, this);
		vp = (ViewPager) findViewById(R.id.view_dots_pager);
		dotsPage = (LinearLayout) findViewById(R.id.dots_pager_layout);
		
		adapter = new ViewPagerAdapter(arrayList, null);
		vp.setAdapter(adapter);
		vp.addOnPageChangeListener(this);
	}

	private void initDots() {
		dotsPage.removeAllViews();
		// This is 4dp of padding on every side of each dot, converted to pixels.
		int paddingImage = UIHelper.dipToPx(getContext(), 4);
		for (int i = 0; i < vp.getAdapter().getCount(); i++) {
			ImageView dotItem = new ImageView(getContext());
			LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			dotItem.setLayoutParams(params);
			dotItem.setScaleType(ImageView.ScaleType.MATRIX);
			dotItem.setPadding(paddingImage, paddingImage, paddingImage, paddingImage);

			// The first dot starts lit. setAdapter then selects currentItem and relights the dot
			// for the page the pager shows.
			if (i == 0) {
				dotItem.setImageResource(dotDrawLight);
			} else {
				dotItem.setImageResource(dotDrawDefault);
			}
			// The tag holds the dot's page index.
			dotItem.setTag(i);
			dotsPage.addView(dotItem);
		}
	}

	private void setCurrentDot(int position) {
		// The dot count equals the page count because initDots builds one dot per page, so a valid
		// page index is also a valid child index.
		if (position >= 0 && position < vp.getAdapter().getCount() && dotsPage != null) {
			for (int i = 0; i < dotsPage.getChildCount(); i++) {
				ImageView iv = (ImageView) dotsPage.getChildAt(i);
				if (i == position) {
					iv.setImageResource(dotDrawLight);
				} else {
					iv.setImageResource(dotDrawDefault);
				}
			}
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentDot(position);		
	}

	public void setAdapter(ArrayList<View> arrayList) {
		setAdapter(arrayList, 0);
	}
	
	public void setAdapter(ArrayList<View> arrayList, int currentItem) {
		// Null or empty input is ignored, leaving the previous pages and dots in place.
		if (arrayList == null || arrayList.size() == 0) {
			return ;
		}
		
		this.arrayList.clear();
		this.arrayList.addAll(arrayList);
		// The adapter is notified first because initDots reads the page count from it.
		adapter.notifyDataSetChanged();
		initDots();
		// ViewPager clamps the index, so currentItem 7 with 3 pages selects page 2.
		vp.setCurrentItem(currentItem);
		// Setting the page it already shows fires no onPageSelected, so the dots are relit
		// directly from the page actually selected.
		setCurrentDot(vp.getCurrentItem());
	}

	
	public void setCurrentItem(int currentItem) {
		vp.setCurrentItem(currentItem);
	}
	
	/**
	 * The dots are redrawn at once so the new drawable shows without waiting for a page change.
	 */
	public void setDotsLightDrawable(int drawable) {
		this.dotDrawLight = drawable;
		setCurrentDot(vp.getCurrentItem());
	}

	public void setDotsDefaultDrawable(int drawable) {
		this.dotDrawDefault = drawable;
		setCurrentDot(vp.getCurrentItem());
	}

	/**
	 * Takes a colour value, not a resource id.
	 */
	public void setDotsBackground(int bgsColor) {
		dotsPage.setBackgroundColor(bgsColor);
	}
}
