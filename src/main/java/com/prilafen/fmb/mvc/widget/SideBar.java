/*
 * Draws the letters array as evenly spaced rows and maps each touch's Y position to a row index.
 * When the row changes, it records the choice, tells the listener, shows the letter in the
 * optional TextView and redraws in the accent color. Lifting or cancelling the touch clears the
 * choice and hides the TextView.
 */
package com.prilafen.fmb.mvc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;

/**
 * Column of index letters beside a list; touching or sliding over a letter reports it and shows
 * it large in the given TextView while the finger is down.
 */
public class SideBar extends View {

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	/**
	 * The array is public and static, so every SideBar shares it; changing it changes the rows and
	 * the touch mapping of all of them.
	 */
	public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * -1 means no letter is chosen; otherwise this is the highlighted row, 0 to letters.length -
	 * 1.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Eleven scaled pixels, so the letter size follows the user's font-size setting.
		paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setTextView(TextView textDialog) {
		this.mTextDialog = textDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		// Integer division: a height of 550 gives 20 px rows for 27 letters, and the spare 10 px
		// stay blank at the bottom.
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(i == choose ? R.color.widget_accent : R.color.widget_refresh_text));
			// The baseline sits at the bottom of row i, so each letter is drawn inside its row; x
			// is the center because the paint is center-aligned.
			canvas.drawText(letters[i], getWidth() / 2f, singleHeight * i + singleHeight, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// Uses the full height rather than singleHeight, so hit rows can be slightly taller than
		// drawn rows. For example, Y 100 in a 540 px view gives 100 / 540 * 27 = 5, letter "F".
		// Indexes outside the array, from moves past the edges, are ignored below.
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		// index != choose reports each letter once when the finger enters its row, not on every
		// move inside it.
		if (index != choose && index >= 0 && index < letters.length) {
			choose = index;
			if (onTouchingLetterChangedListener != null) {
				onTouchingLetterChangedListener.onTouchingLetterChanged(letters[index]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[index]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		// Returning true for every event, including ACTION_DOWN, keeps the rest of the gesture
		// coming to this view.
		return true;
	}
}
