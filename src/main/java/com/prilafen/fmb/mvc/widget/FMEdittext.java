/*
 * Inflates a vertical box holding an EditText and a counter, caps the text at MAX_LENGTH
 * characters, and keeps the counter showing "typed/limit" after every edit. Callers can set only
 * the hint and read the text; the limit is fixed.
 */
package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;

/**
 * Multi-line text box with a count of typed characters against its limit.
 */
public class FMEdittext extends LinearLayout {

	private static final int MAX_LENGTH = 200;

	private EditText edText;
	private TextView tvCount;

	public FMEdittext(Context context) {
		this(context, null);
	}

	public FMEdittext(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.widget_fm_edittext, this);
		edText = (EditText) findViewById(R.id.ed_fm_text);
		tvCount = (TextView) findViewById(R.id.tv_fm_count);
		// setFilters replaces any filters from the layout, so this cap is the field's only filter.
		// Input past 200 characters is cut, so the counter stops at 200/200.
		edText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
		edText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showCount();
			}
		});
		// The watcher fires only on later edits, so this first call shows 0/200 for the empty
		// field.
		showCount();
	}

	private void showCount() {
		tvCount.setText(edText.length() + "/" + MAX_LENGTH);
	}

	public void setHint(String hint) {
		edText.setHint(hint);
	}

	public String getTextVal() {
		return edText.getText().toString();
	}
}
