package com.prilafen.fmb.mvc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Making pictures small enough to upload, and saving them.
 */
public class BitmapUtils {

	private static final int MAX_KB = 300;
	private static final float MAX_SIDE = 1280f;

	/**
	 * Lowers the JPEG quality until the picture takes at most 300 KB.
	 */
	public static Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream out = compressed(image);
		Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
		return bitmap == null ? image : bitmap;
	}

	/**
	 * The picture as JPEG, at the highest quality (in steps of 10) that takes at most 300 KB.
	 */
	static ByteArrayOutputStream compressed(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() / 1024 > MAX_KB && quality > 10) {
			out.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out;
	}

	/**
	 * Scales the picture down to at most 1280 pixels a side, then compresses it (compressImage).
	 */
	public static Bitmap comp(Bitmap image) {
		if (image == null) {
			return null;
		}
		int w = image.getWidth();
		int h = image.getHeight();
		float scale = Math.max(w, h) / MAX_SIDE;
		if (scale > 1) {
			image = Bitmap.createScaledBitmap(image, Math.max(1, (int) (w / scale)), Math.max(1, (int) (h / scale)), true);
		}
		return compressImage(image);
	}

	/**
	 * Saves the picture as dir + name (JPEG); returns the file's path (null when it could not).
	 */
	public static String saveBitmap(String dir, String name, Bitmap bitmap) {
		File folder = new File(dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		File file = new File(folder, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file.getAbsolutePath();
	}

	/**
	 * Deletes the folder's files (the folder stays).
	 */
	public static void deleteFolder(String path) {
		File[] files = new File(path).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				deleteFolder(file.getAbsolutePath());
			}
			file.delete();
		}
	}
}
