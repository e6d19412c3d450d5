/*
 * Inflates the no-network panel and sends two kinds of tap to the same optional listener's
 * networkErrorReload: a tap anywhere on the panel and a tap on its reload button. Taps made before
 * setmCallBack are dropped.
 */
package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prilafen.fmb.R;

/**
 * "No network" panel; a tap on it asks the callback to load again.
 */
public class NetworkView extends LinearLayout implements View.OnClickListener {

	public interface NetworkViewListener {
		void networkErrorReload();
	}

	private NetworkViewListener mCallBack;

	public NetworkView(Context context) {
		this(context, null);
	}

	public NetworkView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_network_view, this);
		setOrientation(VERTICAL);
		// A clickable panel consumes the touches it receives, so views underneath it do not react
		// while it is shown.
		setClickable(true);
		setOnClickListener(this);
		findViewById(R.id.bt_network_reload).setOnClickListener(this);
	}

	public void setmCallBack(NetworkViewListener mCallBack) {
		this.mCallBack = mCallBack;
	}

	@Override
	public void onClick(View v) {
		if (mCallBack != null) {
			mCallBack.networkErrorReload();
		}
	}
}
