/*
 * A container view that inflates a layout into itself and hands its inner LinearLayout to an
 * FMBaseGroupAdapter, so what appears inside depends on the adapter.
 */
package com.prilafen.fmb.mvc.widget.horizontalview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseGroupAdapter;

public class HorizontalView  extends RelativeLayout{
	private LinearLayout llPage;

	public HorizontalView(Context context) {
		super(context);
		initNavigation();
	}

	public HorizontalView(Context context,AttributeSet attributeSet) {
		super(context, attributeSet);
		initNavigation();
	}

	public HorizontalView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		initNavigation();
	}

	private void initNavigation(){
		LayoutInflater.from(getContext()).inflate(R.layout.widget_horizontal_view,this);
		llPage = (LinearLayout) findViewById(R.id.ll_parent_layout);
	}

	/**
	 * The adapter gets the inner LinearLayout, not this view; passing a null adapter throws a
	 * NullPointerException here.
	 */
	public void setAdapter(FMBaseGroupAdapter adapter){
		adapter.setAdapter(llPage);
	}
}
