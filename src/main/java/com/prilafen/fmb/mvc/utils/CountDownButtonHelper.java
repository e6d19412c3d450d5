package com.prilafen.fmb.mvc.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "send code" button: while it runs the button is disabled and shows the
 * seconds left; at the end it shows the given text again, is enabled, and tells the listener.
 */
public class CountDownButtonHelper {

	public interface OnFinishListener {
		void finish();
	}

	private final TextView button;
	private final CountDownTimer timer;
	private OnFinishListener listener;
	private boolean backgroundCode;

	/**
	 * @param max  seconds to count
	 * @param interval seconds between two updates
	 */
	public CountDownButtonHelper(final TextView button, final String defaultText, int max, int interval) {
		this.button = button;
		timer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				button.setText(String.format("%s秒", (millisUntilFinished + 999) / 1000));
			}

			@Override
			public void onFinish() {
				button.setEnabled(true);
				button.setText(defaultText);
				if (backgroundCode) {
					button.setSelected(false);
				}
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	/**
	 * True: the button also shows its selected (counting) background while counting.
	 */
	public void setBackgroundCode(boolean backgroundCode) {
		this.backgroundCode = backgroundCode;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	public void start() {
		button.setEnabled(false);
		if (backgroundCode) {
			button.setSelected(true);
		}
		timer.start();
	}

}
