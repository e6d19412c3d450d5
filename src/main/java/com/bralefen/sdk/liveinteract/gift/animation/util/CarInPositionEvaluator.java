package com.bralefen.sdk.liveinteract.gift.animation.util;

import android.animation.TypeEvaluator;

/**
 * Moves each value of a float array straight from its start to its end value.
 */
public class CarInPositionEvaluator implements TypeEvaluator<float[]> {
    @Override
    public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
        float[] value = new float[startValue.length];
        for (int i = 0; i < value.length; i++) {
            value[i] = startValue[i] + (endValue[i] - startValue[i]) * fraction;
        }
        return value;
    }
}
