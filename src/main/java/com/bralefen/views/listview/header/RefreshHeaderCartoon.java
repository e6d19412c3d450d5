/*
 * A concrete header that inflates a layout holding two frame-animated images, a bottom spacer
 * view, a status text and a hidden tips area. onPull turns finger movement into visible height,
 * clamped between 0 and twice the normal height, and flips NORMAL and READY as the height crosses
 * the normal height. While refreshing, the height stays between normal and twice normal.
 * setVisiableHeight resizes the content and lets the bottom spacer take any height above normal.
 * The show* hooks switch which image is visible, which animation runs, and the status text.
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

public class RefreshHeaderCartoon extends AbsRefreshHeader {
	
	private Context context = null;
	protected LinearLayout contentView = null;
	private ImageView normalImage = null;
	private ImageView refreshImage = null;
	private View bottomView = null;
	/**
	 * True when the latest height change was a decrease; setVisiableHeight uses it to decide when
	 * to clear the bottom spacer.
	 */
	private boolean isShrinking = false;
	/**
	 * Both params objects are fetched once, on first use, then changed in place.
	 */
	private LinearLayout.LayoutParams contentParams = null;
	private LinearLayout.LayoutParams bottomParams = null;
	private LinearLayout tipsLayout = null;
	private TextView statusText = null;
	private TextView tipsText = null;
	
	private AnimationDrawable refreshAnimation = null;
	private AnimationDrawable normalAnimation = null;

	public RefreshHeaderCartoon(Context context) {
		super(context);
		
		initView(context);
	}

	public RefreshHeaderCartoon(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initView(context);
	}

	public RefreshHeaderCartoon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initView(context);
	}
	
	@Override
	public void setShowTips(boolean isShowTips) {
		if(isShowTips) {
			tipsLayout.setVisibility(View.VISIBLE);
		} else {
			tipsLayout.setVisibility(View.GONE);
		}
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(this.context);
		
		contentView = (LinearLayout) inflater.inflate(R.layout.hj_ui_listview_header_cartoon, null);
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		normalImage = (ImageView) contentView.findViewById(R.id.img_normal);
		refreshImage = (ImageView) contentView.findViewById(R.id.img_refresh);
		bottomView = contentView.findViewById(R.id.view_bottom);
		tipsLayout = (LinearLayout) contentView.findViewById(R.id.layout_tips);
		statusText = (TextView) contentView.findViewById(R.id.tv_status);
		tipsText = (TextView) contentView.findViewById(R.id.tv_tips);
		
		// The tips area stays hidden until setShowTips(true).
		tipsLayout.setVisibility(View.GONE);

		// Both images use the same animation resource, which must be an animation list for the
		// casts to succeed.
		normalImage.setBackgroundResource(R.drawable.hj_ui_refresh_loading_anim);
		normalAnimation = (AnimationDrawable) normalImage.getBackground();
		refreshImage.setBackgroundResource(R.drawable.hj_ui_refresh_loading_anim);
		refreshAnimation = (AnimationDrawable) refreshImage.getBackground();

		addView(contentView);

		// Lays the children out against the bottom edge of this view.
		setGravity(Gravity.BOTTOM);
	}

	@Override
	public void onPull(int distince) {
		// A finished header ignores pulls until it is set back to NORMAL.
		if (distince == 0 || isFinished()) {
            return;
        }

        // Here a positive distance grows the header. With normal 100: visible 150 and distance -80
        // gives max(100, 70) = 100, so an active refresh never shrinks below the normal height.
        if (isRefreshing()) {
            if (distince > 0) {
                setVisiableHeight(Math.min(getHeaderNormalHeight() * 2, getVisiableHeight() + distince));
            } else {
                setVisiableHeight(Math.max(getHeaderNormalHeight(), getVisiableHeight() + distince));
            }
            return;
        }

        // The distance is clamped so the height stays between 0 and twice normal. With normal 100:
        // visible 180 and distance 50 becomes 20, giving 200; visible 30 and distance -50 becomes
        // -30, giving 0.
        if (getVisiableHeight() + distince >= getHeaderNormalHeight() * 2) {
            distince = getHeaderNormalHeight() * 2 - getVisiableHeight();
        } else if (getVisiableHeight() + distince <= 0) {
            distince = -getVisiableHeight();
        }
        setVisiableHeight(getVisiableHeight() + distince);

        // Reaching the normal height moves NORMAL to READY (showRelease). Dropping back below it
        // moves READY to NORMAL (showPullDown).
        if (isNormal()) {
            if (getVisiableHeight() >= getHeaderNormalHeight()) {
                setReady();
            }
        } else if (isReady()) {
            if (getVisiableHeight() < getHeaderNormalHeight()) {
                setNormal();
            }
        }
	}

	@Override
	public void setVisiableHeight(int height) {
		if (height < 0 || contentView == null) return;
        if (visiableHeight == height) return;

		// Equal heights already returned above, so this records only the direction of a real
		// change.
		if(getVisiableHeight() < height) {
			isShrinking = false;
		} else {
			isShrinking = true;
		}

		visiableHeight = height;
		
		if(contentParams == null) {
			contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		}
		
		contentParams.height = visiableHeight;
		contentView.setLayoutParams(contentParams);

		// Above normal, the spacer absorbs the excess: normal 100 and height 160 gives a spacer of
		// 60.
		if(visiableHeight >= getHeaderNormalHeight()) {
			if(bottomParams == null) {
				bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
			}
			
			bottomParams.height = visiableHeight - getHeaderNormalHeight();
			bottomView.setLayoutParams(bottomParams);
		}
		
		// A jump from above normal straight to below it skips the branch above. For example, 160
		// to 80 would leave a 60 spacer, so the spacer is reset to 0 here, and only if it is still
		// positive.
		if(isShrinking && visiableHeight <= getHeaderNormalHeight()) {
			if(bottomParams == null) {
				bottomParams = (LinearLayout.LayoutParams) bottomView.getLayoutParams();
			}

			if(bottomParams.height > 0) {
				bottomParams.height = 0;
				bottomView.setLayoutParams(bottomParams);
			}
		}
	}

	@Override
	public void showRelease() {
		refreshImage.setVisibility(View.INVISIBLE);
		normalImage.setVisibility(View.VISIBLE);
		
		refreshAnimation.stop();
		normalAnimation.start();
		
		statusText.setText("松开刷新");
	}

	@Override
	public void showRefreshing() {
		// beginMillis is stamped again here, after setState has already set it.
		beginMillis = System.currentTimeMillis();
		
		normalImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);

		refreshAnimation.start();
		normalAnimation.stop();
		
		statusText.setText("刷新中");
	}

	@Override
	public void showRefreshingFromReady() {
		beginMillis = System.currentTimeMillis();

		normalImage.setVisibility(View.INVISIBLE);
		refreshImage.setVisibility(View.VISIBLE);

		refreshAnimation.start();
		normalAnimation.stop();
		
		statusText.setText("刷新中");
	}

	@Override
	public void showPullDown() {
		refreshImage.setVisibility(View.INVISIBLE);
		normalImage.setVisibility(View.VISIBLE);
		
		refreshAnimation.stop();
		normalAnimation.start();
		
		statusText.setText("下拉刷新");
	}

	@Override
	public void showSuccess() {
		refreshImage.setVisibility(View.INVISIBLE);
		normalImage.setVisibility(View.VISIBLE);
		
		refreshAnimation.stop();
		normalAnimation.start();

		statusText.setText("刷新成功");
	}

	@Override
	public void showFailed() {
		refreshImage.setVisibility(View.INVISIBLE);
		normalImage.setVisibility(View.VISIBLE);
		
		refreshAnimation.stop();
		normalAnimation.start();

		statusText.setText("刷新失败");
	}

	@Override
	public void resetAnimations() {
		refreshImage.setVisibility(View.INVISIBLE);
		normalImage.setVisibility(View.VISIBLE);
		
		refreshAnimation.stop();
		normalAnimation.start();
		
		refreshAnimation.stop();
	}

	@Override
	public void showPullDownAgain() {
		refreshImage.setVisibility(View.INVISIBLE);
		normalImage.setVisibility(View.VISIBLE);
		
		refreshAnimation.stop();
		normalAnimation.start();

		statusText.setText("下拉刷新");
	}

	@Override
	public void showPullDownFromFailed() {
		refreshImage.setVisibility(View.INVISIBLE);
		normalImage.setVisibility(View.VISIBLE);
		
		refreshAnimation.stop();
		normalAnimation.start();

		statusText.setText("下拉刷新");
	}

}
