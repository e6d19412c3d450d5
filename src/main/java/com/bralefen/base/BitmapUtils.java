/*
 * Hands out the display options used when loading users' head pictures, taken as the SDK image
 * downloader's default header options.
 */
package com.bralefen.base;

import com.bralefen.sdk.imageloader.HJImageDownloader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options of users' heads.
 */
public class BitmapUtils {

    public static DisplayImageOptions getHeaderImageOptions() {
        return HJImageDownloader.OPTIONS_DEFAULT_HEADER;
    }
}
