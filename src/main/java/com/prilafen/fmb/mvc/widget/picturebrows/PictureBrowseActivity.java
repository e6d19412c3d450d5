/*
 * Shows a list of picture URLs as full-screen pages you can swipe, with a position label. onCreate
 * parses the extras into urls, attaches a PicturePagerAdapter to the pager and registers itself as
 * the page listener, then jumps to the requested page. The adapter builds one network image view
 * per page from urls, and a tap on any page finishes the activity.
 */
package com.prilafen.fmb.mvc.widget.picturebrows;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pictures, paged sideways. Extras: "urls", the picture URLs joined by commas (a
 * trailing comma is fine), and "position", the one shown first. A tap closes it.
 */
public class PictureBrowseActivity extends Activity implements ViewPager.OnPageChangeListener {

	private final List<String> urls = new ArrayList<String>();
	private TextView tvIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_browse);
		String joined = getIntent().getStringExtra("urls");
		if (joined != null) {
			// split drops trailing empty pieces and the trim check skips blank ones, so "a.jpg,
			// ,b.jpg," gives two URLs.
			for (String url : joined.split(",")) {
				if (url.trim().length() > 0) {
					urls.add(url.trim());
				}
			}
		}
		tvIndex = (TextView) findViewById(R.id.tv_picture_index);
		ViewPager pager = (ViewPager) findViewById(R.id.picture_pager);
		pager.setAdapter(new PicturePagerAdapter());
		pager.addOnPageChangeListener(this);
		int position = getIntent().getIntExtra("position", 0);
		// Any out-of-range position falls back to the first page, and so does every position when
		// the list is empty.
		if (position < 0 || position >= urls.size()) {
			position = 0;
		}
		pager.setCurrentItem(position, false);
		// The label is filled by hand so it shows even when the pager reports no page change, as
		// when opening on page 0.
		onPageSelected(position);
	}

	@Override
	public void onPageSelected(int position) {
		// The label is one-based, so position 2 of 5 pictures reads "3/5"; it stays blank when
		// there are no pictures.
		tvIndex.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its image view itself, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			FMNetImageView imageView = new FMNetImageView(PictureBrowseActivity.this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.loadImage(urls.get(position));
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
