/*
 * Pairs a Bitmap with a path string; both start null, nothing links them, and setting one leaves
 * the other unchanged.
 */
package com.prilafen.fmb.mvc.api.data;

import android.graphics.Bitmap;

public class CirclePayEntity {


    private Bitmap imageBitmap;

    private String path;

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
