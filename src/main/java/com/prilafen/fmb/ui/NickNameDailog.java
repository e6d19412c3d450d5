/*
 * Dialog from nick_name_dialog whose confirm and cancel buttons both report to one listener
 * supplied by the caller.
 */
package com.prilafen.fmb.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.R;

public class NickNameDailog extends Dialog {

	private static int mTheme = R.style.GoodsDialog;

	private View.OnClickListener listener;
	public NickNameDailog(Context context, View.OnClickListener listener) {
		super(context, mTheme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nick_name_dialog);
		findViewById(R.id.bt_nickname_ok).setOnClickListener(listener);
		// Both buttons carry this dialog as their tag, so the listener can tell them apart by id
		// and still reach the dialog.
		findViewById(R.id.bt_nickname_ok).setTag(this);
		findViewById(R.id.bt_nickname_cancle).setOnClickListener(listener);
		findViewById(R.id.bt_nickname_cancle).setTag(this);
	}

}
