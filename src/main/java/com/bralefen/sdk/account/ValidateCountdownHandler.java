/*
 * Counts down ValidateCodeActivity's countdownSeconds once per message. Each message lowers it by
 * one and either stops at zero or relabels the resend button and reposts itself one second later.
 * Starting at 2: the label shows 1s, then the next message calls stopCountdown.
 */
package com.bralefen.sdk.account;

import android.os.Handler;
import android.os.Message;

class ValidateCountdownHandler extends Handler {

	final ValidateCodeActivity activity;

	ValidateCountdownHandler(ValidateCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.countdownSeconds--;
		if(activity.countdownSeconds <= 0){
			activity.stopCountdown();
		}else{
			activity.resendButton.setText("重新发送(" + activity.countdownSeconds + "s)");
			activity.countdownHandler.sendEmptyMessageDelayed(0, 1000L);
			activity.countingDown = true;
		}
		// Runs on both branches, so the resend button's state follows every tick, including the
		// final one.
		activity.updateResendButton();
	}
}
