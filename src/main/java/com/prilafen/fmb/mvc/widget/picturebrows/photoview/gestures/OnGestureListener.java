/*
 * Callbacks a gesture detector invokes with drag deltas, a fling's start point and velocities, and
 * a scale factor around a focus point.
 */
package com.prilafen.fmb.mvc.widget.picturebrows.photoview.gestures;

/**
 * 可以参看对应的android.view.GestureDetector.OnGestureListner
 */
public interface OnGestureListener {

	public void onDrag(float dx, float dy);

	public void onFling(float startX, float startY, float velocityX, float velocityY);

	public void onScale(float scaleFactor, float focusX, float focusY);
}
