/*
 * Draws one dot per page in a row centred on the screen width, with the current page opaque and
 * the others faint. setPositionAndCount stores the state and asks for a redraw, and onDraw places
 * the dots using a radius and spacing derived from dp.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * 
 * 小圆点的指示器
 */
public class ViewpagerIndicator extends ImageView {

	private int currentIndex = 0;
	private int pageCount = 1;

	private Paint selectedPaint = new Paint();

	private Paint unselectedPaint = new Paint();

	private Context context;
	private static int spacingDp = 12;
	private int spacing;

	private static int radiusDp = 3;
	private int radius;
	
	public ViewpagerIndicator(Context context) {
		super(context);
		init(context);
	}

	public ViewpagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewpagerIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setPositionAndCount(int index, int count) {
		// Invalid pairs, such as index 3 with count 3 or a count of 0, are ignored and the
		// previous state kept.
		if (index < 0 || count <= 0 || index >= count)
			return;
		currentIndex = index;
		pageCount = count;
		invalidate();
	}

	private void init(Context context) {
		this.context = context;

		selectedPaint.setColor(0xFF999999);
		unselectedPaint.setColor(0x4D999999);
		selectedPaint.setAntiAlias(true);
		unselectedPaint.setAntiAlias(true);

		DisplayMetrics displayMetrics = this.context.getResources()
				.getDisplayMetrics();

		// At density 2 the spacing is 24 px and the radius 6 px.
		spacing = (int) (spacingDp * displayMetrics.density);
		radius = (int) (radiusDp * displayMetrics.density);
	}

	private int getStartOffset() {
		int screenW = context.getResources().getDisplayMetrics().widthPixels;
		// Width counts one radius per dot plus the gaps: with 3 pages, radius 6 and spacing 24 it
		// is 18 + 48 = 66, so on a 1080 px screen the offset is 507.
		int totalW = pageCount * radius + (pageCount - 1) * spacing;
		return (screenW - totalW) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A single page draws no dots.
		if (pageCount <= 1)
			return;
		int startOffset = getStartOffset();
		int idx = 0;
		for (; idx < pageCount; ++idx) {
			if (idx == currentIndex) {
				// Dot centres are one radius plus one spacing apart; y is (height - radius) / 2.
				canvas.drawCircle(startOffset + idx * radius + idx * spacing,
						(getHeight() - radius) / 2, radius, selectedPaint);
			} else {
				canvas.drawCircle(startOffset + idx * radius + idx * spacing,
						(getHeight() - radius) / 2, radius, unselectedPaint);
			}
		}
	}
}
