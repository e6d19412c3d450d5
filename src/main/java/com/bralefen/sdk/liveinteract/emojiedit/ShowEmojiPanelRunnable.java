/*
 * Shows the fragment's emoji panel. It marks the panel shown, makes faceView visible, places the
 * tool layout at inputHeight above the emoji pager, and lifts the sibling layout by the panel's
 * height.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.view.View;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;

class ShowEmojiPanelRunnable implements Runnable {
	final EditFragment fragment;

	ShowEmojiPanelRunnable(EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// When unusedFlag is set the run does nothing, and emojiShown keeps its value.
		if (fragment.unusedFlag)
			return;
		fragment.emojiShown = true;

		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) fragment.faceView
				.getLayoutParams();
		fragment.faceView.setLayoutParams(rp);
		fragment.faceView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, fragment.inputHeight);
		rlp.addRule(RelativeLayout.ABOVE, R.id.emoji_viewpager);
		
		fragment.toolLayout.setLayoutParams(rlp);
		if (null != fragment.siblingLayout) {
			int panelHeight = fragment.faceView.getHeight();
			// 尚未测量出高度时使用默认高度
			if (panelHeight == 0) {
				panelHeight = fragment.getContext().getResources().getDimensionPixelSize(R.dimen.hj_ui_emojicon_pager_height_replay); 
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment.siblingLayout
					.getLayoutParams();
			// Setting the bottom margin to the panel height raises the sibling layout's bottom
			// edge so that it clears the panel.
			lp.bottomMargin = panelHeight;
			fragment.siblingLayout.setLayoutParams(lp);
		}
	}
}
