package com.bralefen.sdk.liveinteract.gift.animation.evaluator;

import android.animation.TypeEvaluator;

/**
 * Interpolates x, y and scale (or any float array) element by element.
 */
public class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] value = new float[startValue.length];
        for (int i = 0; i < value.length; i++) {
            value[i] = startValue[i] + fraction * (endValue[i] - startValue[i]);
        }
        return value;
    }
}
