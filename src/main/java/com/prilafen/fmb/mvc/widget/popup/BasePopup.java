package com.prilafen.fmb.mvc.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * A popup window over an activity holding the view made by setContentView. When shown, the view
 * of getStartAnimViewGroup() plays loadAnim() (both may be null).
 */
public abstract class BasePopup {

	private Activity mContext;
	private View mPopupView;
	private PopupWindow mPopupWindow;

	public BasePopup(Activity context) {
		this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/**
	 * width and height in pixels, or MATCH_PARENT (-1) / WRAP_CONTENT (-2).
	 */
	public BasePopup(Activity context, int width, int height) {
		mContext = context;
		mPopupView = setContentView(LayoutInflater.from(context));
		mPopupWindow = new PopupWindow(mPopupView, width, height);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
	}

	public abstract View setContentView(LayoutInflater inflater);

	public abstract Animation loadAnim();

	public abstract View getStartAnimViewGroup();

	public View getView() {
		return mPopupView;
	}

	public Activity getContext() {
		return mContext;
	}

	public String getResourcesStr(int id) {
		return mContext.getResources().getString(id);
	}

	public int getResourcesColor(int id) {
		return mContext.getResources().getColor(id);
	}

	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	public boolean isShowPopup() {
		return isShowing();
	}

	/**
	 * Shows the popup over the whole activity window.
	 */
	public void showPopupWindow() {
		if (mContext.isFinishing()) {
			return;
		}
		mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		startAnim();
	}

	/**
	 * Shows the popup below the anchor view.
	 */
	public void showPopupWindow(View anchor) {
		if (mContext.isFinishing()) {
			return;
		}
		mPopupWindow.showAsDropDown(anchor);
		startAnim();
	}

	private void startAnim() {
		Animation anim = loadAnim();
		View animView = getStartAnimViewGroup();
		if (anim != null && animView != null) {
			animView.startAnimation(anim);
		}
	}

	public void dismiss() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
