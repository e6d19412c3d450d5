/*
 * A Gallery with static transformations turned on, so getChildStaticTransformation is asked for
 * each child when it is drawn. There a signed effect in [-1, 1] is taken from the child centre's
 * offset from the gallery centre, divided by actionDistance, or by the gallery width while that is
 * unset. Alpha, turn about the Y axis and scale all grow with that value. The setters only store
 * parameters that the next transformation reads.
 */
package com.prilafen.fmb.ui.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A horizontal gallery whose selected item is shown full size while the others, by their
 * distance from the centre, are scaled down, faded and turned.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    /**
     * Used only as a fade factor: at the edge of the effect alpha is 1 - (1 -
     * unselectedSaturation) * 0.5.
     */
    private float unselectedSaturation = 1.0f;
    private float unselectedScale = 0.75f;
    private int maxRotation = 75;
    private float scaleDownGravity = 0.5f;
    /**
     * Integer.MAX_VALUE marks it unset, falling back to the gallery width.
     */
    private int actionDistance = Integer.MAX_VALUE;
    private final Camera camera = new Camera();

    public FancyCoverFlow(Context context) {
        super(context);
        // Without this Gallery never calls getChildStaticTransformation.
        setStaticTransformationsEnabled(true);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int center = getWidth() / 2;
        int childCenter = child.getLeft() + child.getWidth() / 2;
        int distance = actionDistance == Integer.MAX_VALUE ? Math.max(1, getWidth()) : Math.max(1, actionDistance);
        // Example: width 1000, child centre 750, distance 1000 give effect 0.25, a turn of -18.75
        // degrees and scale 1 - 0.25 * 0.25 = 0.9375; alpha stays 1 at saturation 1.
        float effect = Math.max(-1f, Math.min(1f, (childCenter - center) / (float) distance));
        float abs = Math.abs(effect);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // items away from the centre fade towards unselectedSaturation
        t.setAlpha(1f - abs * (1f - unselectedSaturation) * 0.5f);

        Matrix matrix = t.getMatrix();
        // save and restore leave the shared Camera unchanged from one child to the next.
        camera.save();
        camera.rotateY(-effect * maxRotation);
        camera.getMatrix(matrix);
        camera.restore();
        // The pre and post translations move the turn's pivot to the child's horizontal centre at
        // height * scaleDownGravity.
        matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() * scaleDownGravity);
        matrix.postTranslate(child.getWidth() / 2f, child.getHeight() * scaleDownGravity);

        float scale = 1f - abs * (1f - unselectedScale);
        // Scales about the same pivot: gravity 0.5 shrinks towards the middle, 1.0 towards the
        // bottom edge.
        matrix.postScale(scale, scale, child.getWidth() / 2f, child.getHeight() * scaleDownGravity);
        // true tells Gallery to apply t to this child.
        return true;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(int w, int h) {
            super(w, h);
        }
    }
}
