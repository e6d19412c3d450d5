package com.prilafen.fmb.mvc.widget.image.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * Shared image loader of the widgets: loads network images into views through Universal Image
 * Loader (memory and disk cache) and hands cached bitmaps back by URL.
 */
public class ImageCacheLoader {

	private static ImageCacheLoader instance;

	private ImageCacheLoader() {
	}

	public static synchronized ImageCacheLoader getInstance() {
		if (instance == null) {
			instance = new ImageCacheLoader();
		}
		return instance;
	}

	/**
	 * Sets up the loader once with the application context; later calls do nothing.
	 */
	public static synchronized void init(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.threadPoolSize(3)
					.defaultDisplayImageOptions(options(0))
					.build();
			ImageLoader.getInstance().init(config);
		}
	}

	private static DisplayImageOptions options(int defaultRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * Shows the image at url in the view; defaultRes (0 for none) stands while loading and when
	 * the url is empty or fails.
	 */
	public void displayImage(ImageView view, String url, int defaultRes) {
		init(view.getContext());
		if (url == null || url.trim().length() == 0) {
			ImageLoader.getInstance().cancelDisplayTask(view);
			if (defaultRes != 0) {
				view.setImageResource(defaultRes);
			}
			return;
		}
		ImageLoader.getInstance().displayImage(url.trim(), view, options(defaultRes));
	}

	/**
	 * The bitmap of url from the memory cache, else from the disk cache; null when it was never
	 * loaded.
	 */
	public Bitmap loadImageBitmap(String url) {
		if (url == null || !ImageLoader.getInstance().isInited()) {
			return null;
		}
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache());
		if (!bitmaps.isEmpty()) {
			return bitmaps.get(0);
		}
		File file = ImageLoader.getInstance().getDiskCache().get(url);
		if (file != null && file.exists()) {
			return BitmapFactory.decodeFile(file.getAbsolutePath());
		}
		return null;
	}
}
