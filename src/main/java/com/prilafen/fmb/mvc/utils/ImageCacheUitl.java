package com.prilafen.fmb.mvc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Pictures kept on the storage card: the images folder, saving a picture or a view's image.
 */
public class ImageCacheUitl {

	private static ImageCacheUitl instance;

	public static synchronized ImageCacheUitl getInstetn() {
		if (instance == null) {
			instance = new ImageCacheUitl();
		}
		return instance;
	}

	/**
	 * The images folder (ends with "/").
	 */
	public String getSDCarPath() {
		String path = FileUtils.getRootPath() + "images/";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * Saves the picture under that name in the images folder; false when it could not.
	 */
	public boolean savaImage(String name, Bitmap bitmap) {
		if (bitmap == null) {
			return false;
		}
		return BitmapUtils.saveBitmap(getSDCarPath(), name, bitmap) != null;
	}

	/**
	 * Saves what the view shows as a picture named after the title, and says so.
	 */
	public static void screenShot(View view, String title) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		String name = (StringUtils.isEmpty(title) ? "image" : title) + System.currentTimeMillis() + ".jpg";
		String path = BitmapUtils.saveBitmap(getInstetn().getSDCarPath(), name, bitmap);
		if (path == null) {
			throw new Exception("Screenshot could not be saved");
		}
		ToastHelper.toastMessage(FMBApplication.getContext(), "图片已保存至" + path);
	}

	/**
	 * Makes the picture at that path small enough to upload, in place; returns it.
	 */
	public static Bitmap getimage(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		Bitmap small = BitmapUtils.comp(bitmap);
		// written at the quality that keeps it within the upload limit
		ByteArrayOutputStream bytes = BitmapUtils.compressed(small);
		try {
			FileOutputStream out = new FileOutputStream(path);
			try {
				bytes.writeTo(out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return small;
	}
}
