package com.prilafen.fmb.mvc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a picture from a file off the main thread and hands it back on the main thread.
 */
public class AsyncImageLoaderByPath {

	public interface ImageCallback {
		void imageLoaded(Bitmap imageBitmap, ImageView imageView, String imagePath);
	}

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoaderByPath(Context context) {
		this.context = context;
	}

	/**
	 * Reads the file; the callback gets the picture (null when it could not be read).
	 */
	public void loadBitmapByPath(final String imagePath, final ImageView imageView, final ImageCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] bytes = decodeBitmap(imagePath);
				final Bitmap bitmap = bytes.length == 0 ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.imageLoaded(bitmap, imageView, imagePath);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The bytes of the file (none when it cannot be read).
	 */
	public static byte[] decodeBitmap(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			InputStream in = new FileInputStream(path);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}
}
