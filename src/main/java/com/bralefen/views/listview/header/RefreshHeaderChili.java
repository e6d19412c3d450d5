/*
 * Pull-to-refresh list header that inflates a shared header layout, resizes it as the user drags,
 * and shows one of three images plus a status text for each state. onPull clamps each drag delta,
 * hands the new height to setVisiableHeight, and switches between the inherited normal and ready
 * states when the height crosses the header's normal height. setVisiableHeight resizes both the
 * header and a bottom spacer inside it, caching and reusing their layout params across calls. The
 * show methods change which image is visible and start or cancel one view animation on the refresh
 * image.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class RefreshHeaderChili extends AbsRefreshHeader {

	private Context context = null;
	protected LinearLayout headerView = null;
	private ImageView normalImage = null;
	private ImageView readyImage = null;
	private ImageView refreshImage = null;
	/**
	 * Spacer inside the header that takes up any height above the normal height.
	 */
	private View bottomView = null;
	/**
	 * Set by every effective setVisiableHeight call: true when the new height is not larger than
	 * the old one.
	 */
	private boolean isShrinking = false;
	/**
	 * Both params are fetched lazily on the first resize, then changed in place and reapplied on
	 * later calls.
	 */
	private LinearLayout.LayoutParams headerParams = null;
	private LinearLayout.LayoutParams bottomParams = null;

	private LinearLayout tipsLayout = null;
	private TextView statusText = null;
	private TextView tipsText = null;
	
	/**
	 * Loaded once and reused for every refresh; started on refreshImage and cancelled by the other
	 * states.
	 */
	private Animation refreshAnimation = null;

	public RefreshHeaderChili(Context context) {
		super(context);
		initView(context);
	}

	public RefreshHeaderChili(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RefreshHeaderChili(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	public void setShowTips(boolean showTips) {
		if (showTips) {
			tipsLayout.setVisibility(View.VISIBLE);
		} else {
			tipsLayout.setVisibility(View.GONE);
		}
	}

	private void initView(Context context) {
		this.context = context;
		// Inflated with no parent, so the XML root's layout params are not applied; the next line
		// sets them explicitly.
		headerView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.hj_ui_listview_header, null);
		headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		normalImage = (ImageView) headerView.findViewById(R.id.img_normal);
		refreshImage = (ImageView) headerView.findViewById(R.id.img_refresh);
		readyImage = (ImageView) headerView.findViewById(R.id.img_ready);
		bottomView = headerView.findViewById(R.id.view_bottom);

		tipsLayout = (LinearLayout) headerView.findViewById(R.id.layout_tips);
		statusText = (TextView) headerView.findViewById(R.id.tv_status);
		tipsText = (TextView) headerView.findViewById(R.id.tv_tips);

		tipsLayout.setVisibility(View.GONE);
		// All three images use the same drawable, so states differ only by which image is visible
		// and whether the animation runs.
		normalImage.setBackgroundResource(R.drawable.hj_ui_refresh);
		readyImage.setBackgroundResource(R.drawable.hj_ui_refresh);		
		refreshImage.setBackgroundResource(R.drawable.hj_ui_refresh);
		
		refreshAnimation = AnimationUtils.loadAnimation(context, R.anim.hj_ui_header_anim_purple);
		// A linear interpolator keeps the animation's rate constant rather than easing in and out.
		LinearInterpolator lin = new LinearInterpolator();
		refreshAnimation.setInterpolator(lin);

		addView(headerView);
		setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onPull(int delta) {
		// Zero deltas and a finished header are ignored.
		if (delta == 0 || isFinished()) {
			return;
		}
		// While refreshing, the height is held between the normal height and twice it; with normal
		// 100 and visible 180, a delta of 50 gives 200 and a delta of -120 gives 100.
		if (isRefreshing()) {
			if (delta > 0) {
				setVisiableHeight(Math.min(getHeaderNormalHeight() * 2, getVisiableHeight() + delta));
			} else {
				setVisiableHeight(Math.max(getHeaderNormalHeight(), getVisiableHeight() + delta));
			}
		} else {

			// Otherwise the delta is trimmed so the height stays in 0 to 2×normal: with normal
			// 100, visible 150 and delta 80, realDelta becomes 50 and the height lands at 200.
			int realDelta = delta;
			if (getVisiableHeight() + delta >= 2 * getHeaderNormalHeight()) {
				realDelta = getHeaderNormalHeight() * 2 - getVisiableHeight();
			} else if (getVisiableHeight() + delta <= 0) {
				realDelta = -getVisiableHeight();
			}
			setVisiableHeight(getVisiableHeight() + realDelta);
			// The state only changes when the height crosses the normal height, so dragging within
			// one side triggers no state call.
			if (isNormal()) {
				if (getVisiableHeight() >= getHeaderNormalHeight()) {
					this.setReady();
				}
			} else if (isReady()) {
				if (getVisiableHeight() < getHeaderNormalHeight()) {
					setNormal();
				}
			}
		}
	}

	@Override
	public void setVisiableHeight(int height) {
		// Negative heights, an unbuilt header and repeated heights are dropped, which also leaves
		// isShrinking unchanged.
		if (height < 0 || headerView == null || this.visiableHeight == height) {
			return;
		}
		if (getVisiableHeight() < height) {
			isShrinking = false;
		} else {
			isShrinking = true;
		}
		this.visiableHeight = height;
		if (headerParams == null) {
			headerParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		}
		headerParams.height = this.visiableHeight;
		headerView.setLayoutParams(headerParams);

		// At or above normal height the spacer takes the excess, e.g. 160 with normal 100 gives a
		// 60 spacer.
		if (this.visiableHeight >= getHeaderNormalHeight()) {
			if (bottomParams == null) {
				bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
			}
			bottomParams.height = this.visiableHeight - getHeaderNormalHeight();
			bottomView.setLayoutParams(bottomParams);
		}
		if (isShrinking && this.visiableHeight <= this.getHeaderNormalHeight()) {// collapse the bottom spacer once shrunk back to normal height
			if (bottomParams == null) {
				bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
			}
			// Needed because the branch above skips heights below normal, so a jump from 150 to 80
			// would otherwise leave a 50 spacer; params are reapplied only when a non-zero height
			// must be cleared.
			if (bottomParams.height > 0) {
				bottomParams.height = 0;
				bottomView.setLayoutParams(bottomParams);
			}
		}
	}

	@Override
	public void showRelease() {
		refreshAnimation.cancel();
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.VISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		statusText.setText("松开刷新");
	}

	@Override
	public void showRefreshing() {
		// Records the start time in the inherited beginMillis before the animation starts.
		beginMillis = System.currentTimeMillis();
		refreshImage.startAnimation(refreshAnimation);
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		statusText.setText("刷新中");
	}

	@Override
	public void showRefreshingFromReady() {
		refreshImage.startAnimation(refreshAnimation);
		beginMillis = System.currentTimeMillis();
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		statusText.setText("刷新中");
	}

	@Override
	public void showPullDown() {
		refreshAnimation.cancel();
		normalImage.setVisibility(View.VISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		statusText.setText("下拉刷新");
	}

	/**
	 * Cancels the animation but keeps the refresh image visible with the in-progress text.
	 */
	@Override
	public void showSuccess() {
		refreshAnimation.cancel();
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		statusText.setText("刷新中");
	}

	@Override
	public void showFailed() {
		refreshAnimation.cancel();
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		statusText.setText("刷新中");
	}

	/**
	 * Returns to the idle image without changing the status text.
	 */
	@Override
	public void resetAnimations() {
		normalImage.setVisibility(View.VISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		refreshAnimation.cancel();
	}

	@Override
	public void showPullDownAgain() {
		normalImage.setVisibility(View.VISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		refreshAnimation.cancel();
		statusText.setText("下拉刷新");

	}

	@Override
	public void showPullDownFromFailed() {
		normalImage.setVisibility(View.VISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		refreshAnimation.cancel();
		statusText.setText("下拉刷新");

	}

}
