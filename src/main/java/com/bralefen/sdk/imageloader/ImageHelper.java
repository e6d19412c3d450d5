package com.bralefen.sdk.imageloader;

import android.widget.ImageView;

import com.bralefen.sdk.base.utils.AppConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loads the SDK's pictures with Universal Image Loader (set up on first use when the app has not).
 */
public class ImageHelper {

    public static void displayImage(String url, ImageView imageView) {
        loader().displayImage(url, imageView, HJImageDownloader.DEFAULT_OPTIONS);
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        loader().displayImage(url, imageView, options);
    }

    /**
     * Loads a picture without a view; the listener gets the bitmap.
     */
    public static void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        loader().loadImage(url, options, listener);
    }

    private static ImageLoader loader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(AppConfig.getAppContext()));
        }
        return loader;
    }
}
