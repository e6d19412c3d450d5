/*
 * Draws a track ring, an accent arc over it covering the progress percent, and the percentage
 * centred inside. setProgress clamps the value and asks for a redraw. onDraw works out the ring's
 * square again from the current size on every pass.
 */
package com.prilafen.fmb.mvc.widget.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.prilafen.fmb.R;

/**
 * Ring showing a percentage (0-100) of an upload, with the number in the middle.
 */
public class CircleProgress extends View {

	private int progress;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleProgress(Context context) {
		this(context, null);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(4 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * density);
		textPaint.setColor(getResources().getColor(R.color.widget_title_text));
	}

	public void setProgress(int progress) {
		// Clamps to 0..100, so 150 draws a full ring and -5 an empty one.
		this.progress = Math.max(0, Math.min(100, progress));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = ringPaint.getStrokeWidth();
		// The stroke straddles the path, so the square shrinks by one stroke width. A 100x80 view
		// with a 4 px stroke gets a 76 px square.
		float size = Math.min(getWidth(), getHeight()) - stroke;
		float left = (getWidth() - size) / 2f;
		float top = (getHeight() - size) / 2f;
		oval.set(left, top, left + size, top + size);
		ringPaint.setColor(getResources().getColor(R.color.widget_line));
		canvas.drawArc(oval, 0, 360, false, ringPaint);
		ringPaint.setColor(getResources().getColor(R.color.widget_accent));
		// Starts at -90 degrees (the top) and sweeps progress percent of 360 clockwise, so 25
		// gives a quarter arc.
		canvas.drawArc(oval, -90, 360f * progress / 100f, false, ringPaint);
		float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
		canvas.drawText(progress + "%", getWidth() / 2f, y, textPaint);
	}
}
