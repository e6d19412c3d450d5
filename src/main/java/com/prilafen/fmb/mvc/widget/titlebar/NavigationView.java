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
 * Title bar: a back arrow on the left, the title in the middle and an optional text button or
 * image on the right, with a second image left of it.
 */
public class NavigationView extends RelativeLayout {

	private TextView ivBack;
	private TextView tvTitle;
	private TextView tvRight;
	private ImageView ivRight;
	private ImageView ivRights;

	public NavigationView(Context context) {
		this(context, null);
	}

	public NavigationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.widget_navigation_view, this);
		ivBack = (TextView) findViewById(R.id.nav_back);
		tvTitle = (TextView) findViewById(R.id.nav_title);
		tvRight = (TextView) findViewById(R.id.nav_right_text);
		ivRight = (ImageView) findViewById(R.id.iv_rigth);
		ivRights = (ImageView) findViewById(R.id.nav_right_images);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setTitle(int titleId) {
		tvTitle.setText(titleId);
	}

	/**
	 * Sets the title; the back arrow runs the given listener.
	 */
	public void setTitle(String title, OnClickListener backListener) {
		setTitle(title);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(backListener);
	}

	public void setTitle(int titleId, OnClickListener backListener) {
		setTitle(getResources().getString(titleId), backListener);
	}

	public void hiddelBack() {
		ivBack.setVisibility(View.GONE);
	}

	public void showRightButtom(int textId, OnClickListener listener) {
		ivRight.setVisibility(View.GONE);
		tvRight.setVisibility(View.VISIBLE);
		tvRight.setText(textId);
		tvRight.setOnClickListener(listener);
	}

	public void showRightImage(int drawableId, OnClickListener listener) {
		tvRight.setVisibility(View.GONE);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(drawableId);
		ivRight.setOnClickListener(listener);
	}

	/**
	 * Shows the second image, left of the right one, leaving the right text button as it is.
	 */
	public void showRightImages(int drawableId, OnClickListener listener) {
		ivRights.setVisibility(View.VISIBLE);
		ivRights.setImageResource(drawableId);
		ivRights.setOnClickListener(listener);
	}

	/**
	 * Background of the bar: a drawable or colour resource.
	 */
	public void setBackground(int resId) {
		setBackgroundResource(resId);
	}

	/**
	 * Hides the line under the bar.
	 */
	public void hiddeLine() {
		findViewById(R.id.nav_line).setVisibility(View.GONE);
	}

	/**
	 * The back button: a text with the arrow drawn on its left.
	 */
	public TextView getIv_back() {
		return ivBack;
	}

	/**
	 * Colour resource of the right text button.
	 */
	public void setRightColor(int colorId) {
		tvRight.setTextColor(getResources().getColor(colorId));
	}
}
