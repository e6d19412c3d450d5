/*
 * Dialog with the widget progress style that sets the progress layout as its content when created
 * and stays open when the user touches outside it.
 */
package com.prilafen.fmb.mvc.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.prilafen.fmb.R;

/**
 * Small spinner dialog shown while a request runs.
 */
public class FMBProgressDialog extends Dialog {

	public FMBProgressDialog(Context context) {
		super(context, R.style.WidgetProgressDialog);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_progress_dialog);
	}
}
