package com.prilafen.fmb.mvc.widget.popup.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * Message with one confirm button, which closes it and reports what 1. A tap outside closes it
 * without a report.
 */
public class MessageDialog extends BaseMessageDialog {

	public MessageDialog(Activity context) {
		super(context);
	}

	@Override
	public View setContentView(LayoutInflater lf) {
		return lf.inflate(R.layout.popup_message_dialog, null);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (eventListener != null) {
			PopupObject popupObject = new PopupObject();
			popupObject.setWhat(1);
			eventListener.onEventClick(popupObject);
		}
	}
}
