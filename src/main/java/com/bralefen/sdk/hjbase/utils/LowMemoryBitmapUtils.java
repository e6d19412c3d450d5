package com.bralefen.sdk.hjbase.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.StreamUtils;

import java.io.FileInputStream;
import java.io.InputStream;

public class LowMemoryBitmapUtils {

	/**
	 * Decodes a bitmap from a file, rotated according to its EXIF orientation.
	 * 
	 * @param pathName The file path name
	 * @return The correct rotated bitmap
	 */
	public static Bitmap decodeFile(String pathName) {
		// Sample size 0 decodes at full size, because BitmapFactory treats any value below 1 as 1.
		return decodeFile(pathName, 0, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Decodes a bitmap from a file, rotated according to its EXIF orientation.
	 * 
	 * @param pathName The file path name
	 * @param sampleSize The sample size
	 * @return The correct rotated bitmap
	 */
	public static Bitmap decodeFile(String pathName, int sampleSize) {
		return decodeFile(pathName, sampleSize, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Decodes a bitmap from a file, rotated according to its EXIF orientation.
	 * 
	 * @param pathName The file path name
	 * @param sampleSize The sample size
	 * @param config preferred bitmap config. {@link Bitmap.Config}
	 * @return The correct rotated bitmap
	 */
	public static Bitmap decodeFile(String pathName, int sampleSize, Bitmap.Config config) {
		// Returns null when the file cannot be opened or decoded; a failed rotation returns the
		// unrotated bitmap instead.
		Bitmap bitmap = null;

		InputStream instream = null;
		try {
			// Open failures such as a missing file or a null path are logged rather than thrown.
			instream = new FileInputStream(pathName);
		} catch (Throwable e) {
			LogUtils.printStackTrace(e);
		}
		if (instream != null) {
			try {
				bitmap = decodeInputStream(instream,sampleSize,config);
			} finally {
				// The stream is closed before the EXIF read, which opens the file again by path.
				StreamUtils.closeQuietly(instream);
			}
			int orientation = GlobalFunctions.getExifOrientation(pathName);
			// An orientation of 0 means no rotation, so the decoded bitmap is returned as it is.
			if (orientation != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(orientation);
				try {
					// If decoding gave null, this throws; the catch then leaves bitmap as null.
					bitmap = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix, true);
				} catch(Throwable e) {
					LogUtils.printStackTrace(e);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Similar function to BitmapFactory.decodeStream(), with purgeable options and
	 * {@link Bitmap.Config#ARGB_8888} bitmap config.
	 * 
	 * @param instream
	 * @return
	 */
	public static Bitmap decodeInputStream(InputStream instream) {
		return decodeInputStream(instream, 0, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Similar function to BitmapFactory.decodeStream(), with purgeable options and
	 * {@link Bitmap.Config#ARGB_8888} bitmap config.
	 * 
	 * @param instream
	 * @param sampleSize
	 * @return
	 */
	public static Bitmap decodeInputStream(InputStream instream, int sampleSize) {
		return decodeInputStream(instream, sampleSize, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Similar function to BitmapFactory.decodeStream()
	 * 
	 * @param instream
	 * @param sampleSize
	 * @param config
	 * 			  preferred bitmap config. {@link Bitmap.Config}
	 * @return
	 */
	public static Bitmap decodeInputStream(InputStream instream, int sampleSize, Bitmap.Config config) {
		Bitmap bitmap = null;

		// A new Options object per call keeps concurrent decodes from sharing settings.
		final BitmapFactory.Options sBitmapOptions = new BitmapFactory.Options();
		sBitmapOptions.inPurgeable = true;
		sBitmapOptions.inInputShareable = true;
		// Values below 1 decode at full size; for example, 4 gives a quarter of the width and
		// height.
		sBitmapOptions.inSampleSize = sampleSize;
		sBitmapOptions.inPreferredConfig = config;

		try {
			// Decode errors, including OutOfMemoryError, are logged and produce null.
			bitmap = BitmapFactory.decodeStream(instream, null, sBitmapOptions);
		} catch (Throwable e) {
			LogUtils.printStackTrace(e);
		}
		return bitmap;
	}

}
