/*
 * Network image view that clips its drawing to rounded corners or to a circle before the image
 * draws. setType picks the shape, and TYPE_ROUND is the default.
 */
package com.prilafen.fmb.mvc.widget.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Network image clipped to rounded corners (type 0) or to a circle (type 1).
 */
public class RoundImageView extends FMNetImageView {

	public static final int TYPE_ROUND = 0;
	public static final int TYPE_CIRCLE = 1;

	private int type = TYPE_ROUND;
	private final Path clip = new Path();
	private final RectF rect = new RectF();

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setType(int type) {
		if (this.type != type) {
			this.type = type;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clip.reset();
		if (type == TYPE_CIRCLE) {
			// The radius is half the shorter side, so a view 200 by 100 shows a circle of radius
			// 50 centred at (100, 50).
			clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		} else {
			// 8 dp in pixels, e.g. 24px at density 3.
			float radius = 8 * getResources().getDisplayMetrics().density;
			clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
		}
		// Save and restore keep the clip to this image's drawing only.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
