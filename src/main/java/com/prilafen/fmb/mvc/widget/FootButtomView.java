/*
 * Inflates a layout holding one button and forwards its clicks to a single optional listener;
 * buttonText changes the label. Clicks before setCallBack, or after it is given null, do nothing.
 */
package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prilafen.fmb.R;

/**
 * A list footer holding one wide button.
 */
public class FootButtomView extends LinearLayout {

	public interface FootButtonListener {
		void footButtonClick();
	}

	private Button button;
	private FootButtonListener mCallBack;

	public FootButtomView(Context context) {
		this(context, null);
	}

	public FootButtomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.widget_foot_buttom_view, this);
		button = (Button) findViewById(R.id.bt_foot);
		// mCallBack is read at click time rather than captured here, so a listener set later still
		// receives clicks.
		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.footButtonClick();
				}
			}
		});
	}

	public void setCallBack(FootButtonListener callBack) {
		this.mCallBack = callBack;
	}

	public void buttonText(String text) {
		button.setText(text);
	}
}
