package com.prilafen.fmb.mvc.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.prilafen.fmb.R;

/**
 * Small spinner dialog shown while a request runs.
 */
public class FMBProgressDialog extends Dialog {

	private CharSequence message;
	private TextView tvMessage;

	public FMBProgressDialog(Context context) {
		super(context, R.style.WidgetProgressDialog);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_progress_dialog);
		tvMessage = (TextView) findViewById(R.id.tv_progress_message);
		if (message != null) {
			tvMessage.setText(message);
		}
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (tvMessage != null) {
			tvMessage.setText(message);
		}
	}
}
