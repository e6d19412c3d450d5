package com.prilafen.fmb.mvc.widget.popup.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * Message with one confirm button, which closes it and reports what 1. A tap outside closes it
 * without a report.
 */
public class MessageDialog extends BaseEventPopup implements View.OnClickListener {

	public MessageDialog(Activity context) {
		super(context);
	}

	@Override
	public View setContentView(LayoutInflater lf) {
		return lf.inflate(R.layout.popup_message_dialog, null);
	}

	public void setMessage(String message) {
		tvMessage.setText(message);
	}

	public void setMessage(int messageId) {
		tvMessage.setText(messageId);
	}

	public void show() {
		showPopupWindow();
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

	@Override
	public void findEventByID() {
		btnEvent = (Button) getView().findViewById(R.id.btn_done);
		btnEvent.setOnClickListener(this);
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
		return getView().findViewById(R.id.popup_parent_layout);
	}
}
