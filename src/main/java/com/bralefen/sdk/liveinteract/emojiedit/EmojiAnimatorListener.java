/*
 * Runs when the emoji panel animation ends and hides the fragment's tool layout unless input is
 * pinned.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.animation.Animator;
import android.view.View;

class EmojiAnimatorListener implements Animator.AnimatorListener {

	final EditFragment fragment;
	
	EmojiAnimatorListener(EditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// INVISIBLE rather than GONE keeps the layout's space; a null toolLayout is skipped.
		if (!fragment.pinnedInput) {
			if (fragment.toolLayout != null) {
				fragment.toolLayout.setVisibility(View.INVISIBLE);
			}
		}		
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

}
