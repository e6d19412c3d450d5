/*
 * A concrete footer that inflates a layout holding a tip text and a frame-animated loading image.
 * It answers the AbsFooter transition hooks by changing the tip text and by starting or stopping
 * the animation. Resizing works by fixing the height of the inflated content view, and onPull
 * feeds pull distances into that resize.
 */
package com.bralefen.views.listview.footer;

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

public class RefreshFooterExample extends AbsFooter {
	
	private TextView tipsText = null;
	private ImageView loadingImage = null;
	private LinearLayout contentView = null;
	private AnimationDrawable loadingAnimation = null;
	
	public RefreshFooterExample(Context context) {
		super(context);
		initView(context);
	}
	
	public RefreshFooterExample(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * The null check covers only the image; loadingAnimation is assigned right after the image in
	 * initView, so both are set together.
	 */
	private void startLoading() {
		if(loadingImage != null) {
			loadingImage.setVisibility(View.VISIBLE);
			loadingAnimation.start();
		}
	}
	
	private void stopLoading() {
		if(loadingImage != null) {
			loadingImage.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}
	
	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		contentView = (LinearLayout) inflater.inflate(R.layout.hj_ui_listview_footer_refresh, null);
		// The content starts at wrap-content height; setVisiableHeight later replaces this with a
		// fixed pixel height.
		contentView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tipsText = (TextView) contentView.findViewById(R.id.tv_tips);
		loadingImage = (ImageView) contentView.findViewById(R.id.img_loading);
		loadingImage.setBackgroundResource(R.drawable.hj_ui_refresh_loading_anim);
		// The drawable resource set as the background must be an animation list, otherwise this
		// cast throws ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		
		tipsText.setText("更多...");
		// Hides the loading image and stops its animation, so the footer starts in the look that
		// matches the NORMAL state.
		stopLoading();

		setGravity(Gravity.TOP);
		addView(contentView);
	}

	
	@Override
	public void onPull(int distince) {
        // Both branches add the absolute distance. Positive pulls are floored at the normal
        // height, and negative pulls are capped at twice the normal height. With normal 100:
        // visible 50 and distance 30 gives max(100, 80) = 100; visible 180 and distance -30 gives
        // min(200, 210) = 200.
        if (distince == 0) {
            return;
        }
        if (distince > 0) {
            setVisiableHeight(Math.max(getFooterNormalHeight(), getVisiableHeight() + distince));
        } else {
            setVisiableHeight(Math.min(getFooterNormalHeight() * 2, getVisiableHeight() + -distince));
        }
	}

	@Override
	public void setVisiableHeight(int height) {
        // Negative heights are dropped, as are calls made before the content exists; an unchanged
        // height skips the relayout.
        if (height < 0 || contentView == null) {
            return;
        }
        if (visiableHeight == height) {
            return;
        }
        visiableHeight = height;

        // The cast relies on the LinearLayout.LayoutParams that initView set on the content view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        params.height = height;
        contentView.setLayoutParams(params);
	}

	@Override
	public void onNormalToRefresh() {
		tipsText.setText("正在加载中...");
		startLoading();
	}

	@Override
	public void onNormalToNoMore() {
		// Uses getFootText so that text set through setFootText appears whenever the footer
		// reaches the no-more state.
		tipsText.setText(getFootText());
	}

	@Override
	public void onRefreshToNormal() {
		tipsText.setText("更多...");
		stopLoading();
	}

	@Override
	public void onRefreshToNoMore() {
		tipsText.setText(getFootText());
		stopLoading();
	}

	@Override
	public void onNoMoreToNormal() {
		tipsText.setText("更多...");
	}

	@Override
	public void onNoMoreToRefresh() {
		tipsText.setText("正在加载中...");
		startLoading();
	}

}
