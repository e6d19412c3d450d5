// Stand-in for the live cloud SDK's sticker-effect parser (native): an effect's config is read by
// the native side, so here every effect has no stickers and nothing is drawn over a face.
package com.qihoo.livecloud.recorder.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class EffectManager {

    /** Loads the sticker set of the effect at path (assets); the stand-in loads none. */
    public void parseConfig(Context context, String path) {
    }

    public void clear() {
    }

    public int getTextureNum() {
        return 0;
    }

    public int getTextureFrameCount(int index) {
        return 0;
    }

    public int getTextureMidType(int index) {
        return 0;
    }

    public float getTextureX(int index) {
        return 0;
    }

    public float getTextureY(int index) {
        return 0;
    }

    public float getTextureW(int index) {
        return 0;
    }

    public float getTextureH(int index) {
        return 0;
    }

    public float getTextureMidX(int index) {
        return 0;
    }

    public float getTextureMidY(int index) {
        return 0;
    }

    public int getTextureScaleType(int index) {
        return 0;
    }

    public float getTextureScaleRation(int index) {
        return 1;
    }

    public int getTextureRadiusType(int index) {
        return 0;
    }

    public float getTextureRadius(int index) {
        return 0;
    }

    public Bitmap getBitmapFromAssets(int index, int frame) {
        return null;
    }

    public Bitmap getBitmapFromAssets(int index, int frame, Matrix matrix) {
        return null;
    }
}
