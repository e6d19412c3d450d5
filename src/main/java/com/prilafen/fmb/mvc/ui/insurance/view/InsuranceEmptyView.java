/*
 * Empty-state panel with a message, a tip and a button whose press is forwarded to an
 * InsuranceEmptyViewListener. Callers set all three texts, and the button gets its click handler
 * only in setButtonText.
 */
package com.prilafen.fmb.mvc.ui.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;

public class InsuranceEmptyView extends LinearLayout {
    public interface InsuranceEmptyViewListener {
        void insuranceEmptyCallBack();
    }

    /**
     * May stay null; the click handler checks it before calling.
     */
    private InsuranceEmptyViewListener mCallBack;

    private TextView tv_msg, tv_tip, bt_confirm;

	public InsuranceEmptyView(Context context) {
		super(context);
		initView();
	}

	public InsuranceEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public InsuranceEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

    private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_insurance_empty_view, this);
		tv_msg = (TextView)findViewById(R.id.tv_msg);
		tv_tip = (TextView)findViewById(R.id.tv_tip);
		bt_confirm = (TextView)findViewById(R.id.bt_confirm);
	}

	public void setMsgText(String text) {
		tv_msg.setText(text);
	}

	public void setTipText(String text) {
		tv_tip.setText(text);
	}

	public void setButtonText(String text) {
		bt_confirm.setText(text);
		// Each call replaces the handler, and until the first call the button has none. The
		// callback is read at click time, so setCallBack may come before or after this.
		bt_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCallBack != null) {
					mCallBack.insuranceEmptyCallBack();
				}
			}
		});
	}

	public void setCallBack(InsuranceEmptyViewListener mCallBack) {
		this.mCallBack = mCallBack;
	}
}
