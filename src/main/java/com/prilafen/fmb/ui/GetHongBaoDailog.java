/*
 * Shows the get_hongbao_dialog layout in the GoodsDialog style and hands clicks on its cai view to
 * a listener supplied by the caller.
 */
package com.prilafen.fmb.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.R;

public class GetHongBaoDailog extends Dialog {

	private static int mTheme = R.style.GoodsDialog;

	private View.OnClickListener listener;

	public GetHongBaoDailog(Context context, View.OnClickListener listener) {
		super(context, mTheme);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_hongbao_dialog);

		findViewById(R.id.cai).setOnClickListener(listener);
		// The tag holds this dialog so the shared listener can reach it from the clicked view.
		findViewById(R.id.cai).setTag(this);
	}
}
