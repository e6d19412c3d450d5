package com.prilafen.fmb.mvc.ui.insurance.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.prilafen.fmb.R;

/**
 * Header of the list of policies to share: a line telling what to do.
 */
public class SelectShareInsuranceHeadView extends LinearLayout {

	public SelectShareInsuranceHeadView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.header_select_share_insurance_view, this);
	}
}
