/*
 * Inflates its layout into itself and keeps the two images and the title. Both image taps go
 * through one click handler, which turns the tapped view into 0 or 1 for the callback. A side
 * hidden with GONE cannot be tapped, so it raises no events.
 */
package com.prilafen.fmb.mvc.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;

/**
 * Title bar of the main tabs: an image on each side of the title. A tap on the left image reports
 * type 0, on the right image type 1.
 */
public class ImageNavigationView extends RelativeLayout implements View.OnClickListener {

	private ImageView ivLeft;
	private ImageView ivRight;
	private TextView tvTitle;
	private ImageCallBack mImageCallBack;

	public ImageNavigationView(Context context) {
		this(context, null);
	}

	public ImageNavigationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ImageNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.widget_image_navigation_view, this);
		ivLeft = (ImageView) findViewById(R.id.nav_left_image);
		ivRight = (ImageView) findViewById(R.id.nav_right_image);
		tvTitle = (TextView) findViewById(R.id.nav_title);
		ivLeft.setOnClickListener(this);
		ivRight.setOnClickListener(this);
	}

	public void setTitle(int titleId) {
		tvTitle.setText(titleId);
	}

	public void hiddelLeft() {
		ivLeft.setVisibility(View.GONE);
	}

	public void hiddelRigth() {
		ivRight.setVisibility(View.GONE);
	}

	/**
	 * Replaces any earlier callback; null stops reporting.
	 */
	public void setmImageCallBack(ImageCallBack mImageCallBack) {
		this.mImageCallBack = mImageCallBack;
	}

	@Override
	public void onClick(View v) {
		if (mImageCallBack != null) {
			// Only the two images carry this listener, so any view but the left image is reported
			// as 1. With no callback set, taps do nothing.
			mImageCallBack.onClickImage(v == ivLeft ? 0 : 1);
		}
	}

	public interface ImageCallBack {
		void onClickImage(int type);
	}
}
