/*
 * Gives a bitmap a smeared, oil-paint look by replacing each interior pixel with a randomly chosen
 * pixel up to three steps down its lower-right diagonal, returning a new RGB_565 copy with the
 * edge rows and columns unchanged.
 */
package com.prilafen.fmb.imagefilter;

import android.graphics.Bitmap;

import java.util.Random;

public class OilFilter {
	
	public static Bitmap changeToOil(Bitmap bitmap) {
		int iPos;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] src = new int[width * height];
		bitmap.getPixels(src, 0, width, 0, 0, width, height);
		int pos, color;
		Random rand = new Random();
		int iModel = 4;
		for (int i = width - iModel; i > 1; i--) {
			for (int j = height - iModel; j > 1; j--) {
				// The offset is 0 to 3, and the loops run backwards, so the source pixel has
				// usually been rewritten already and smears cascade.
				iPos = rand.nextInt(100000000) % iModel;
				pos = (j + iPos) * width + (i + iPos);
				color = src[pos];
				pos = j * width + i;
				src[pos] = color;
			}
		}
		Bitmap returnBitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.RGB_565);
		returnBitmap.setPixels(src, 0, width, 0, 0, width, height);
		return returnBitmap;
	}
	
	
}
