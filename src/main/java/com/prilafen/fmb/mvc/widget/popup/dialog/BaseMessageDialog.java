/*
 * Binds the shared message-dialog views for subclasses, which supply the layout and handle onClick
 * for both buttons. The base constructors call these find methods while the popup is still being
 * built.
 */
package com.prilafen.fmb.mvc.widget.popup.dialog;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.BaseDoubleEventPopup;

/**
 * Dialog on the message layout: tv_title, tv_message, btn_done and, when the layout has one,
 * btn_cancel, both buttons clicking to onClick; it scales in from popup_parent_layout.
 */
public abstract class BaseMessageDialog extends BaseDoubleEventPopup implements View.OnClickListener {

	public BaseMessageDialog(Activity context) {
		super(context);
	}

	public void setMessage(String message) {
		// Needs a tv_message view, since findMessageByID stores whatever the lookup returns.
		tvMessage.setText(message);
	}

	public void setMessage(int messageId) {
		tvMessage.setText(messageId);
	}

	@Override
	public void findEventByID() {
		btnEvent = (Button) getView().findViewById(R.id.btn_done);
		// btn_done must be in the layout, because unlike btn_cancel below it is not null-checked
		// before the listener is set.
		btnEvent.setOnClickListener(this);
	}

	@Override
	public void findDoubleEventByID() {
		btnDoubleEvent = (Button) getView().findViewById(R.id.btn_cancel);
		if (btnDoubleEvent != null) {
			btnDoubleEvent.setOnClickListener(this);
		}
	}

	@Override
	public void findTitleByID() {
		tvTitle = (TextView) getView().findViewById(R.id.tv_title);
	}

	@Override
	public void findMessageByID() {
		tvMessage = (TextView) getView().findViewById(R.id.tv_message);
	}

	@Override
	public Animation loadAnim() {
		return getScaleAnimation();
	}

	@Override
	public View getStartAnimViewGroup() {
		// When the layout lacks this id, the result is null and the popup shows without animation.
		return getView().findViewById(R.id.popup_parent_layout);
	}
}
