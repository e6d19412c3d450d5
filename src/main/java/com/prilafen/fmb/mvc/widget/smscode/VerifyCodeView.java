/*
 * A numeric EditText capped at six characters. It paints six boxes and one digit per box in place
 * of its normal text: onDraw never calls super, and the cursor and background are hidden. Box size
 * and position are worked out from the view size on every draw.
 */
package com.prilafen.fmb.mvc.widget.smscode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

import com.prilafen.fmb.R;

/**
 * Text box for an SMS code of six digits, drawn as one box per digit.
 */
public class VerifyCodeView extends EditText {

	private static final int CODE_LENGTH = 6;

	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public VerifyCodeView(Context context) {
		this(context, null);
	}

	public VerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER);
		// Caps the text at CODE_LENGTH, so the draw loop gets no more characters than boxes.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
		setGravity(Gravity.CENTER);
		setCursorVisible(false);
		setBackgroundColor(Color.TRANSPARENT);
		float density = getResources().getDisplayMetrics().density;
		boxPaint.setStyle(Paint.Style.STROKE);
		boxPaint.setStrokeWidth(density);
		boxPaint.setColor(getResources().getColor(R.color.widget_line));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(20 * density);
		textPaint.setColor(getResources().getColor(R.color.widget_title_text));
	}

	public String getVerifyCodeStr() {
		return getText().toString();
	}

	public void setVerifyCode(String code) {
		setText(code);
		// Puts the selection at the end, so further typing appends after the given code.
		setSelection(length());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float gap = 6 * getResources().getDisplayMetrics().density;
		// Each box is square. Its side is the smaller of an equal share of the width after five
		// gaps and the height minus 2. With width 300 and density 2, gap is 12 and the share is
		// (300-60)/6 = 40; with height 50 the side is min(40, 48) = 40, total width is 300, left
		// is 0 and top is 5.
		float box = Math.min((getWidth() - gap * (CODE_LENGTH - 1)) / CODE_LENGTH, getHeight() - 2);
		float total = box * CODE_LENGTH + gap * (CODE_LENGTH - 1);
		float left = (getWidth() - total) / 2f;
		float top = (getHeight() - box) / 2f;
		String code = getVerifyCodeStr();
		float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
		for (int i = 0; i < CODE_LENGTH; i++) {
			float x = left + i * (box + gap);
			canvas.drawRect(x, top, x + box, top + box, boxPaint);
			// Boxes past the typed length stay empty.
			if (i < code.length()) {
				canvas.drawText(String.valueOf(code.charAt(i)), x + box / 2f, baseline, textPaint);
			}
		}
	}
}
