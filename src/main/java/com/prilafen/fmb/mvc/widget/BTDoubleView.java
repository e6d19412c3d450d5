/*
 * Inflates a horizontal two-button bar and turns each tap into a position number for one optional
 * callback. The left button gives 0, and any other view this listener handles gives 1. Taps made
 * before a callback is set are dropped.
 */
package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prilafen.fmb.R;

/**
 * Two buttons side by side at the bottom of a screen; a tap reports 0 (left) or 1 (right).
 */
public class BTDoubleView extends LinearLayout implements View.OnClickListener {

	public interface BTDoubleCallBack {
		void btOnClick(int position);
	}

	private Button btLeft;
	private Button btRight;
	private BTDoubleCallBack mCallBack;

	public BTDoubleView(Context context) {
		this(context, null);
	}

	public BTDoubleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.widget_bt_double_view, this);
		btLeft = (Button) findViewById(R.id.bt_double_left);
		btRight = (Button) findViewById(R.id.bt_double_right);
		// Both buttons share this view as their listener, so onClick tells them apart by comparing
		// the source view with btLeft.
		btLeft.setOnClickListener(this);
		btRight.setOnClickListener(this);
	}

	public void setBTDoubleCallBack(BTDoubleCallBack callBack) {
		this.mCallBack = callBack;
	}

	/**
	 * Leaves only the right button, with the given text.
	 */
	public void showRightButton(String text) {
		// GONE, not INVISIBLE, lets the horizontal layout hand the left button's space to the
		// right one; nothing in this class makes the left button visible again.
		btLeft.setVisibility(View.GONE);
		btRight.setVisibility(View.VISIBLE);
		btRight.setText(text);
	}

	@Override
	public void onClick(View v) {
		if (mCallBack != null) {
			mCallBack.btOnClick(v == btLeft ? 0 : 1);
		}
	}
}
