/*
 * Reads drawables, colors, placement and the starting state from XML attributes and draws that
 * state once. Missing drawables fall back to built-in check-on and check-off images, and missing
 * colors fall back to the current text color. Each redraw goes through draw, which changes the
 * compound drawable, the text color and the selected flag together.
 */
package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.prilafen.fmb.R;

/**
 * Text with a check drawable beside it (left, or top with mixedDrawableTop). setChecked only
 * records the state; notifyMixedTextDraw(checked) records and draws it, notifyMixedTextDraw()
 * flips it and draws.
 */
public class MixedTextDrawView extends TextView {

	private boolean checked;
	private Drawable checkedDrawable;
	private Drawable normalDrawable;
	private int checkedColor;
	private int normalColor;
	private boolean drawableTop;

	public MixedTextDrawView(Context context) {
		this(context, null);
	}

	public MixedTextDrawView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public MixedTextDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MixedTextDrawView);
		checkedDrawable = a.getDrawable(R.styleable.MixedTextDrawView_mixedCheckedDrawable);
		normalDrawable = a.getDrawable(R.styleable.MixedTextDrawView_mixedNormalDrawable);
		// Both colors default to the text color from the style or the textColor attribute, so
		// leaving one out keeps that state's color unchanged.
		checkedColor = a.getColor(R.styleable.MixedTextDrawView_mixedCheckedColor, getCurrentTextColor());
		normalColor = a.getColor(R.styleable.MixedTextDrawView_mixedNormalColor, getCurrentTextColor());
		drawableTop = a.getBoolean(R.styleable.MixedTextDrawView_mixedDrawableTop, false);
		checked = a.getBoolean(R.styleable.MixedTextDrawView_mixedChecked, false);
		// The TypedArray must be recycled after use, and every value needed is read before this
		// point.
		a.recycle();
		if (checkedDrawable == null) {
			checkedDrawable = getResources().getDrawable(R.drawable.widget_check_on);
		}
		if (normalDrawable == null) {
			normalDrawable = getResources().getDrawable(R.drawable.widget_check_off);
		}
		// Without this draw, the view would show no drawable until the first notifyMixedTextDraw
		// call.
		draw(checked);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void notifyMixedTextDraw(boolean checked) {
		this.checked = checked;
		draw(checked);
	}

	public void notifyMixedTextDraw() {
		notifyMixedTextDraw(!checked);
	}

	private void draw(boolean checked) {
		Drawable d = checked ? checkedDrawable : normalDrawable;
		if (drawableTop) {
			// Passing null for the other three sides also clears any drawable set on them earlier,
			// for example one from android:drawableTop in XML.
			setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		} else {
			setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
		}
		setTextColor(checked ? checkedColor : normalColor);
		// setSelected lets selector backgrounds or colors from the layout follow the checked state
		// too.
		setSelected(checked);
	}
}
