/*
 * Banner that pages PictureBrowsInfo images in a ViewPager above a row of dots and can advance on
 * a timer. setAdapterByObj replaces the list, rebuilds pages and dots, returns to page 0 and hides
 * the banner when the list is empty. Every change that affects timing goes through restartPlaying,
 * which removes any pending advance before posting a new one, so at most one is queued. The timer
 * runs only while attached, with autoplay on and two or more pictures. It pauses while the user
 * drags a page and starts again once paging settles.
 */
package com.prilafen.fmb.mvc.widget.picturebrows;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures (PictureBrowsInfo) paged sideways with a row of dots. With auto playing on,
 * it moves to the next picture every skip time, going back to the first after the last unless
 * one-shot is set. A tap on a picture reports its position.
 */
public class PictureBrowsWiget extends FrameLayout implements ViewPager.OnPageChangeListener {

	public enum PictureType {
		FIT_XY, CENTER_CROP, FIT_CENTER
	}

	public interface OnBannerItemClickListener {
		void onItemClick(int position, View clickView);
	}

	private final ViewPager viewPager;
	private final LinearLayout dotsLayout;
	private final List<PictureBrowsInfo> list = new ArrayList<PictureBrowsInfo>();
	/**
	 * Main-looper handler, so each advance runs on the UI thread that owns the pager.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnBannerItemClickListener listener;
	private PictureType pictureType = PictureType.CENTER_CROP;
	private int dotsDrawable = 0;
	private boolean autoPlaying = false;
	private boolean oneShot = false;
	private long skipMillis = 3000;

	private final Runnable skipRunnable = new Runnable() {
		@Override
		public void run() {
			// Each run reposts itself after moving, so one post keeps the banner cycling. With 3
			// pictures on page 2, the next is page 0, unless one-shot is set, which stops the
			// timer there.
			int count = list.size();
			if (!autoPlaying || count < 2) {
				return;
			}
			int next = viewPager.getCurrentItem() + 1;
			if (next >= count) {
				if (oneShot) {
					return;
				}
				next = 0;
			}
			viewPager.setCurrentItem(next, true);
			handler.postDelayed(this, skipMillis);
		}
	};

	public PictureBrowsWiget(Context context) {
		this(context, null);
	}

	public PictureBrowsWiget(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dotsLayout = new LinearLayout(context);
		dotsLayout.setGravity(Gravity.CENTER);
		LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		dotsParams.bottomMargin = dp(8);
		addView(dotsLayout, dotsParams);
		viewPager.setAdapter(new BannerAdapter());
		viewPager.addOnPageChangeListener(this);
	}

	private int dp(float value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}

	/**
	 * Shows the PictureBrowsInfo entries of the list (other entries are skipped).
	 */
	public void setAdapterByObj(ArrayList<Object> objects) {
		list.clear();
		for (Object o : objects) {
			if (o instanceof PictureBrowsInfo) {
				list.add((PictureBrowsInfo) o);
			}
		}
		// getItemPosition returns POSITION_NONE, so this rebuilds every page from the new list.
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.setCurrentItem(0, false);
		// Dots are built after the reset to page 0, so the first dot starts selected.
		initDots();
		setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
		restartPlaying();
	}

	public List<PictureBrowsInfo> getList() {
		return list;
	}

	public void setAutoPlaying(boolean autoPlaying) {
		this.autoPlaying = autoPlaying;
		restartPlaying();
	}

	/**
	 * Seconds each picture stays before the next one.
	 */
	public void setSkipLongTime(int seconds) {
		// Long arithmetic converts seconds to milliseconds, e.g. 5 becomes 5000. The pending
		// advance restarts with the new delay.
		this.skipMillis = seconds * 1000L;
		restartPlaying();
	}

	public void setOneShot(boolean oneShot) {
		// Checked only when the timer reaches the last picture, so no restart is needed.
		this.oneShot = oneShot;
	}

	public void setPictureType(PictureType pictureType) {
		this.pictureType = pictureType;
		// Rebuilding the pages applies the new scale type to each picture.
		viewPager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * Drawable of one dot; its selected state marks the current picture.
	 */
	public void setDotsDrawable(int drawableId) {
		this.dotsDrawable = drawableId;
		initDots();
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		this.listener = listener;
	}

	private void restartPlaying() {
		handler.removeCallbacks(skipRunnable);
		// Without a window the timer stays off; onAttachedToWindow calls this again.
		if (autoPlaying && list.size() > 1 && isAttachedToWindow()) {
			handler.postDelayed(skipRunnable, skipMillis);
		}
	}

	private void initDots() {
		dotsLayout.removeAllViews();
		// No dots without a drawable or with fewer than two pictures, and onPageSelected then has
		// nothing to update.
		if (dotsDrawable == 0 || list.size() < 2) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setImageResource(dotsDrawable);
			dot.setSelected(i == viewPager.getCurrentItem());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = lp.rightMargin = dp(3);
			dotsLayout.addView(dot, lp);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		restartPlaying();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(skipRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dotsLayout.getChildCount(); i++) {
			dotsLayout.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// A drag pauses the timer. When paging settles, including after an automatic move, the
		// timer restarts with a full delay and replaces the post the runnable made.
		if (state == ViewPager.SCROLL_STATE_DRAGGING) {
			handler.removeCallbacks(skipRunnable);
		} else if (state == ViewPager.SCROLL_STATE_IDLE) {
			restartPlaying();
		}
	}

	private class BannerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			FMNetImageView imageView = new FMNetImageView(getContext());
			switch (pictureType) {
				case FIT_XY:
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					break;
				case FIT_CENTER:
					imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					break;
				default:
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					break;
			}
			imageView.loadImage(list.get(position).getPoster_img_url());
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(position, v);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are not reused; a destroyed page's view is simply removed.
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
