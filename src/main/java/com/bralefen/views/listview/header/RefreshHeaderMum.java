/*
 * Pull-to-refresh list header that inflates a shared header layout, resizes it as the user drags,
 * and shows one of three images plus a status text for each state. onPull clamps each drag delta,
 * passes the new height to setVisiableHeight, and switches between the inherited normal and ready
 * states when the normal height is crossed. setVisiableHeight resizes the header and a bottom
 * spacer, reusing cached layout params. Refreshing is shown with a frame animation taken from the
 * refresh image's background, which the show methods start or stop.
 */
package com.bralefen.views.listview.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class RefreshHeaderMum extends AbsRefreshHeader {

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
	private LinearLayout.LayoutParams headerParams = null;
	private LinearLayout.LayoutParams bottomParams = null;

	private LinearLayout tipsLayout = null;
	private TextView statusText = null;
	private TextView tipsText = null;
	
	/**
	 * Frame animation read from refreshImage's background in initView; start and stop drive it
	 * without reloading.
	 */
	private AnimationDrawable refreshDrawable = null;

	public RefreshHeaderMum(Context context) {
		super(context);
		initView(context);
	}

	public RefreshHeaderMum(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RefreshHeaderMum(Context context, AttributeSet attrs, int defStyle) {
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
		// Inflated with no parent, so the root's XML layout params are not applied and are set
		// explicitly below.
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
		// Each state has its own drawable, unlike a single shared image.
		normalImage.setBackgroundResource(R.drawable.hj_ui_refresh_loading_11);
		readyImage.setBackgroundResource(R.drawable.hj_ui_refresh_loading_12);
		refreshImage.setBackgroundResource(R.drawable.hj_ui_refresh_loading_anim);
		// The cast throws ClassCastException if the background resource is not an animation-list
		// drawable.
		refreshDrawable = (AnimationDrawable) refreshImage.getBackground();

		addView(headerView);
		setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onPull(int delta) {
		// Zero deltas and a finished header are ignored.
		if (delta == 0 || isFinished()) {
			return;
		}
		// While refreshing, the height stays between normal and twice normal; with normal 100 and
		// visible 120, a delta of 100 gives 200 and a delta of -50 gives 100.
		if (isRefreshing()) {
			if (delta>0) {
				setVisiableHeight(Math.min(getHeaderNormalHeight()*2, getVisiableHeight()+delta));
			}else {
				setVisiableHeight(Math.max(getHeaderNormalHeight(), getVisiableHeight()+delta));
			}
		} else {

			// Otherwise the delta is trimmed to keep the height in 0 to 2×normal: with visible 30
			// and delta -50, realDelta becomes -30 and the height reaches 0.
			int realDelta = delta;
			if (getVisiableHeight() + delta >= 2*getHeaderNormalHeight()) {
				realDelta = getHeaderNormalHeight()*2 - getVisiableHeight();
			} else if (getVisiableHeight() + delta <= 0) {
				realDelta = -getVisiableHeight();
			}
			setVisiableHeight(getVisiableHeight() + realDelta);
			// Crossing the normal height moves normal to ready and ready back to normal; drags
			// that stay on one side change no state.
			if (isNormal()) {
				if (getVisiableHeight() >= getHeaderNormalHeight()) {
					this.setReady();
				}
			} else if (isReady()) {
				if(getVisiableHeight()<getHeaderNormalHeight()) {
					setNormal();
				}
			}
		}
	}

	@Override
	public void setVisiableHeight(int height) {
		// Negative, repeated or premature heights are dropped and leave isShrinking as it was.
		if (height < 0 || headerView == null || this.visiableHeight == height){
			return;
		}
		if (getVisiableHeight() < height){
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

		// The spacer carries the excess over normal height, e.g. 170 with normal 100 gives a 70
		// spacer.
		if (this.visiableHeight >= getHeaderNormalHeight()) {
			if (bottomParams == null) {
				bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
			}
			bottomParams.height = this.visiableHeight - getHeaderNormalHeight();
			bottomView.setLayoutParams(bottomParams);
		}
		if (isShrinking && this.visiableHeight <= this.getHeaderNormalHeight()){// collapse the bottom spacer once shrunk back to normal height
			if (bottomParams == null) {
				bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
			}					
			// The branch above skips heights below normal, so without this a fall from 170 to 60
			// would keep a 70 spacer.
			if (bottomParams.height > 0) {
				bottomParams.height = 0;
				bottomView.setLayoutParams(bottomParams);
			}
		}
	}

	@Override
	public void showRelease() {
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.VISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		refreshDrawable.stop();
		statusText.setText("松开刷新");
	}

	@Override
	public void showRefreshing() {
		// Records the start time in the inherited beginMillis.
		beginMillis = System.currentTimeMillis();
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		refreshDrawable.start();
		statusText.setText("刷新中");
	}

	@Override
	public void showRefreshingFromReady() {
		beginMillis = System.currentTimeMillis();
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		refreshDrawable.start();
		statusText.setText("刷新中");
	}

	@Override
	public void showPullDown() {
		normalImage.setVisibility(View.VISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		statusText.setText("下拉刷新");
	}

	@Override
	public void showSuccess() {		
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		// AnimationDrawable.stop halts on the current frame, which stays visible with the
		// in-progress text.
		refreshDrawable.stop();
		statusText.setText("刷新中");
	}

	@Override
	public void showFailed() {
		normalImage.setVisibility(View.INVISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);
		refreshDrawable.stop();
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
		refreshDrawable.stop();
	}

	@Override
	public void showPullDownAgain() {
		normalImage.setVisibility(View.VISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		refreshDrawable.stop();
		statusText.setText("下拉刷新");
		
	}

	@Override
	public void showPullDownFromFailed() {
		normalImage.setVisibility(View.VISIBLE);
		readyImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.INVISIBLE);
		refreshDrawable.stop();
		statusText.setText("下拉刷新");
		
	}

}
