/*
 * A two-button confirm dialog on its own layout. It adds a second message line and a divider that
 * hides together with the cancel button.
 */
package com.prilafen.fmb.mvc.widget.popup.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * Confirm dialog with a message and a second, smaller line. Cancel reports what 0, confirm what 1;
 * either closes it.
 */
public class DoubleContentDialog extends BaseMessageDialog {

	private TextView tvSecondMessage;
	private View vLine;

	public DoubleContentDialog(Activity context) {
		super(context);
		// These views are looked up after super() because the content view only exists once the
		// base constructors have run.
		tvSecondMessage = (TextView) getView().findViewById(R.id.tv_second_message);
		vLine = getView().findViewById(R.id.v_line);
	}

	@Override
	public View setContentView(LayoutInflater lf) {
		return lf.inflate(R.layout.popup_double_content_dialog, null);
	}

	public void setSecondMessage(String message) {
		tvSecondMessage.setText(message);
		tvSecondMessage.setVisibility(View.VISIBLE);
	}

	public void setSecondMessage(int messageId) {
		// Resolves the string resource and shows the line the same way as the String form.
		setSecondMessage(getContext().getString(messageId));
	}

	/**
	 * Hides the cancel button, leaving confirm alone.
	 */
	public void setHiddenCancel(boolean hiddenCancel) {
		btnDoubleEvent.setVisibility(hiddenCancel ? View.GONE : View.VISIBLE);
		vLine.setVisibility(hiddenCancel ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The dialog closes first and then reports, and the report goes out only if a listener is
		// set.
		dismiss();
		PopupObject popupObject = new PopupObject();
		// Any clicked id other than btn_done, such as btn_cancel, reports 0.
		popupObject.setWhat(v.getId() == R.id.btn_done ? 1 : 0);
		if (eventListener != null) {
			eventListener.onEventClick(popupObject);
		}
	}
}
