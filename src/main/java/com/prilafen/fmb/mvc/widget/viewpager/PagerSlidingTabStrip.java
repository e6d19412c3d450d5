/*
 * Draws a horizontally scrolling row of text tabs, one per adapter page, with a thin underline
 * across the row and an indicator bar that slides between tabs as the pager moves. setViewPager
 * attaches the inner PageListener to the pager. Its callbacks write currentPosition and
 * currentPositionOffset, which onDraw, tabColor and scrollToChild all read, and it passes each
 * event on to the optional delegate listener. notifyDataSetChanged rebuilds the tabs from the
 * adapter and reads pager, so it needs setViewPager to have run first. The style setters store a
 * value and then redraw or restyle the tabs.
 */
package com.prilafen.fmb.mvc.widget.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of text tabs above a ViewPager, one per page title, with a sliding indicator under the
 * current tab. Tapping a tab shows its page. With setIndicatorTextColor(true) the current tab's
 * text takes the light text colour, blending while the pager scrolls.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/**
	 * Holds the tab TextViews in adapter order, so child index equals page position; onDraw,
	 * scrollToChild and updateTabStyles all rely on that.
	 */
	private final LinearLayout tabsContainer;
	/**
	 * A single listener instance lets setViewPager remove it before adding it, so calling
	 * setViewPager again keeps exactly one registration.
	 */
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private ViewPager pager;

	private int tabCount;
	/**
	 * Page at the left of the visible area, as ViewPager reports it in onPageScrolled.
	 */
	private int currentPosition = 0;
	/**
	 * Fraction in [0, 1) of the way from currentPosition toward the next page; 0 means the pager
	 * rests on currentPosition.
	 */
	private float currentPositionOffset = 0f;

	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int textColor = 0xFF666666;
	/**
	 * A value of 0 counts as unset: tabColor then uses textColor for every tab, even with
	 * indicatorTextColor on.
	 */
	private int lightTextColor = 0;
	private boolean indicatorTextColor = false;
	private boolean dividerVerLine = false;
	private boolean shouldExpand = false;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int dividerWidth;
	/**
	 * Pixels cut from each end of the indicator bar; 0 makes the bar span the whole tab.
	 */
	private int indicatorDividerPadding = 0;
	private int tabPadding;
	private int tabTextSize;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the container to the strip's width, so weighted tabs (shouldExpand) can share
		// the full width.
		setFillViewport(true);
		// ViewGroups skip onDraw by default; without this the underline and indicator would never
		// be painted.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		indicatorHeight = dp(3);
		underlineHeight = dp(1);
		dividerPadding = dp(12);
		dividerWidth = dp(1);
		tabPadding = dp(24);
		// Converted to pixels once; updateTabStyles applies it with COMPLEX_UNIT_PX so it is not
		// scaled a second time.
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		dividerPaint.setStrokeWidth(dividerWidth);
	}

	/**
	 * Truncates toward zero; at density 1.5, 3 dp gives 4.5 and becomes 4 px.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	/**
	 * The adapter must already be set, since its count and titles build the tabs right away.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.removeOnPageChangeListener(pageListener);
		pager.addOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * Call after the adapter's count or titles change. The offset is reset to 0 so the indicator
	 * sits fully under the pager's current item.
	 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		tabCount = pager.getAdapter().getCount();
		for (int i = 0; i < tabCount; i++) {
			CharSequence title = pager.getAdapter().getPageTitle(i);
			// A null title gives an empty tab, so tabs stay in step with pages.
			addTextTab(i, title == null ? "" : title.toString());
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
	}

	private void addTextTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is fixed when the tab is built; after the adapter changes, tabs must be
				// rebuilt to keep clicks matching pages.
				pager.setCurrentItem(position);
			}
		});
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		// Expanded tabs get width 0 with weight 1 and split the container evenly. This only
		// affects tabs built afterwards, which is why setShouldExpand rebuilds.
		LinearLayout.LayoutParams lp = shouldExpand
				? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		tabsContainer.addView(tab, position, lp);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			// Guards the cast, since the container is only filled by addTextTab.
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTextColor(tabColor(i));
			}
		}
	}

	/**
	 * Text colour of tab i: the light colour on the current tab (blended while scrolling) when
	 * indicatorTextColor is on, else the text colour.
	 */
	private int tabColor(int i) {
		// Without the flag, or with no light colour set, every tab uses the plain text colour.
		if (!indicatorTextColor || lightTextColor == 0) {
			return textColor;
		}
		// Only the current tab and the next one get weight. For example, currentPosition 2 and
		// offset 0.25 give tab 2 weight 0.75 and tab 3 weight 0.25; every other tab keeps weight 0
		// and so textColor.
		float weight = 0f;
		if (i == currentPosition) {
			weight = 1f - currentPositionOffset;
		} else if (i == currentPosition + 1) {
			weight = currentPositionOffset;
		}
		return blend(textColor, lightTextColor, weight);
	}

	/**
	 * Mixes each ARGB channel linearly and truncates. With weight 0.5, a channel going from 102 to
	 * 255 gives 178.5, which becomes 178.
	 */
	private static int blend(int from, int to, float weight) {
		float inv = 1f - weight;
		int a = (int) (Color.alpha(from) * inv + Color.alpha(to) * weight);
		int r = (int) (Color.red(from) * inv + Color.red(to) * weight);
		int g = (int) (Color.green(from) * inv + Color.green(to) * weight);
		int b = (int) (Color.blue(from) * inv + Color.blue(to) * weight);
		return Color.argb(a, r, g, b);
	}

	/**
	 * Scrolls so that the tab's centre, shifted by offset pixels, lines up with the strip's
	 * centre. With tab left 300, tab width 100, strip width 400 and offset 0: 300 - (200 - 50) =
	 * 150, so the visible range 150..550 is centred on 350, the middle of the tab.
	 */
	private void scrollToChild(int position, int offset) {
		// The container may be empty or shorter than the pager's position, for example before a
		// rebuild.
		if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// The first tab at rest is not centred, so the strip stays at its start.
		if (position > 0 || offset > 0) {
			newScrollX -= getWidth() / 2 - tabsContainer.getChildAt(position).getWidth() / 2;
		}
		scrollTo(newScrollX, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();
		View currentTab = tabsContainer.getChildAt(currentPosition);
		// Interpolates between the current and next tab. With offset 0.5, current tab 0..100 and
		// next tab 100..250, the bar runs from 50 to 175.
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// The last tab has no next tab to slide toward.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		rectPaint.setColor(underlineColor);
		// The underline spans the container's full width, which can exceed the visible area when
		// tabs overflow.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(lineLeft + indicatorDividerPadding, height - indicatorHeight, lineRight - indicatorDividerPadding, height, rectPaint);
		if (dividerVerLine) {
			dividerPaint.setColor(dividerColor);
			// Draws tabCount - 1 lines, one on the right edge of each tab except the last.
			for (int i = 0; i < tabCount - 1; i++) {
				View tab = tabsContainer.getChildAt(i);
				canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
			}
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Scroll events come many times per frame; storing position and fraction here drives
			// the indicator, the text colour and the strip's scroll together.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// positionOffset times the tab's width turns the page fraction into pixels, so the
				// strip scrolls in step with the pager.
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			// Every tab is restyled on each scroll step so the blended text colour follows the
			// finger.
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// When the pager settles, the strip snaps to centre the selected tab with no
				// partial offset.
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			// A selection can arrive without scroll events (for example a tab click), so the
			// offset is cleared here too.
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		// Resolves a colour resource id to ARGB; setIndicatorColor takes the ARGB value itself.
		setIndicatorColor(getResources().getColor(resId));
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/**
	 * Inset in pixels of each end of the indicator from the tab's edges.
	 */
	public void setIndicatorDividerPadding(int padding) {
		this.indicatorDividerPadding = padding;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		// The underline colour can only be set from a resource id.
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	/**
	 * Colour resource of the vertical lines between tabs.
	 */
	public void setDividerColor(int colorResId) {
		this.dividerColor = getResources().getColor(colorResId);
		invalidate();
	}

	/**
	 * Draws vertical lines between the tabs.
	 */
	public void setDividerVerLine(boolean dividerVerLine) {
		this.dividerVerLine = dividerVerLine;
		invalidate();
	}

	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		// Tabs already built keep their old layout params, so they are rebuilt when a pager is
		// attached; otherwise the value takes effect at setViewPager.
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	public void setTextSize(int textSizePx) {
		// Takes pixels, while the default is 14 sp converted in the constructor.
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	/**
	 * Colour resource of the current tab's text (used with setIndicatorTextColor(true)).
	 */
	public void setLightTextColorResource(int resId) {
		this.lightTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public void setIndicatorTextColor(boolean indicatorTextColor) {
		this.indicatorTextColor = indicatorTextColor;
		updateTabStyles();
	}
}
