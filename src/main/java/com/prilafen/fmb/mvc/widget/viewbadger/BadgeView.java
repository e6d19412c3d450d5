/*
 * Builds a red rounded bubble of bold white text. Given a target, it puts a new FrameLayout into
 * the target's parent at the target's index and with its layout params, then adds the target and
 * itself to that frame. applyLayout maps the position constant to frame gravity and margins; the
 * position and margin setters re-run it. The bubble starts GONE until show(), and its count is set
 * with TextView's setText.
 */
package com.prilafen.fmb.mvc.widget.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small count bubble over a corner of a target view. The target is wrapped in a frame in its
 * parent so the bubble can sit over it. Hidden until show().
 */
public class BadgeView extends TextView {

	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private int badgePosition = POSITION_TOP_RIGHT;
	private int badgeMarginH;
	private int badgeMarginV;
	private final GradientDrawable background = new GradientDrawable();

	public BadgeView(Context context, View target) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// The default inset from the chosen corner is 5 dp in both directions.
		badgeMarginH = badgeMarginV = (int) (5 * density);
		int padding = (int) (4 * density);
		setPadding(padding, 0, padding, 0);
		setTextColor(Color.WHITE);
		setTextSize(11);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		background.setCornerRadius(10 * density);
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setVisibility(View.GONE);
		if (target != null) {
			attach(context, target);
		}
	}

	private void attach(Context context, View target) {
		ViewParent parent = target.getParent();
		// A target that is not in a ViewGroup is left alone, and the badge then has no parent.
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		// The target must leave its parent before it can join the frame. The frame takes its old
		// slot and params, so the siblings' layout is unchanged.
		group.removeView(target);
		FrameLayout container = new FrameLayout(context);
		container.setId(target.getId() == View.NO_ID ? View.NO_ID : View.generateViewId());
		group.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Added after the target, so it draws on top.
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		applyLayout();
	}

	public void setBadgePosition(int position) {
		badgePosition = position;
		applyLayout();
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		badgeMarginH = horizontal;
		badgeMarginV = vertical;
		applyLayout();
	}

	public void setBadgeBackgroundColor(int color) {
		background.setColor(color);
		invalidate();
	}

	private void applyLayout() {
		// Without frame params, the setters only store their values.
		if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
			return;
		}
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
		switch (badgePosition) {
			case POSITION_TOP_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
				break;
			case POSITION_BOTTOM_LEFT:
				lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
				lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
				break;
			case POSITION_BOTTOM_RIGHT:
				lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
				break;
			case POSITION_CENTER:
				lp.gravity = Gravity.CENTER;
				lp.setMargins(0, 0, 0, 0);
				break;
			// Any unknown value falls back to top right.
			default:
				lp.gravity = Gravity.RIGHT | Gravity.TOP;
				// With the default margins at density 2, the bubble sits 10 px in from the top and
				// right edges.
				lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
				break;
		}
		setLayoutParams(lp);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * Looks only at this view's own visibility flag, not at its ancestors'.
	 */
	public boolean isShown() {
		return getVisibility() == View.VISIBLE;
	}
}
