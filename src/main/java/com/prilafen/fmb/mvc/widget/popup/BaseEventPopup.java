package com.prilafen.fmb.mvc.widget.popup;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

/**
 * Full-window popup whose clicks are reported to an onEventClickListener as a PopupObject. After
 * the content view is made, the subclass finds its event button, title and message views. A tap
 * on the dimmed area outside the content closes it.
 */
public abstract class BaseEventPopup extends BasePopup {

	public interface onEventClickListener {
		void onEventClick(PopupObject obj);
	}

	protected onEventClickListener eventListener;
	protected TextView tvTitle;
	protected TextView tvMessage;
	protected Button btnEvent;

	public BaseEventPopup(Activity context) {
		super(context);
		getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findEventByID();
		findTitleByID();
		findMessageByID();
		View content = getStartAnimViewGroup();
		if (content != null && content != getView()) {
			// Taps inside the content stay there instead of closing the popup.
			content.setClickable(true);
		}
	}

	public abstract void findEventByID();

	public abstract void findTitleByID();

	public abstract void findMessageByID();

	public void setTitle(String title) {
		if (tvTitle != null) {
			tvTitle.setText(title);
		}
	}

	public void setOnEventClickListener(onEventClickListener eventListener) {
		this.eventListener = eventListener;
	}

	/**
	 * A click on the view closes the popup.
	 */
	public void setCancelPopupListener(View view) {
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}

	/**
	 * Slides in from fromYDelta pixels below over durationMillis.
	 */
	protected Animation getTranslateAnimation(int durationMillis, int fromYDelta) {
		Animation animation = new TranslateAnimation(0, 0, fromYDelta, 0);
		animation.setDuration(durationMillis);
		return animation;
	}

	/**
	 * Grows from nothing at the centre.
	 */
	protected Animation getScaleAnimation() {
		Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(200);
		return animation;
	}
}
