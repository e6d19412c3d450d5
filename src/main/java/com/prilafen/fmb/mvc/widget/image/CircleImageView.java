/*
 * Round avatar view from the circle image library that loads its picture by URL through the shared
 * ImageCacheLoader. The default avatar drawable shows while loading, for an empty URL and on
 * failure.
 */
package com.prilafen.fmb.mvc.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.image.cache.ImageCacheLoader;

/**
 * Round avatar that loads a network image by URL.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void loadImage(String url) {
		ImageCacheLoader.getInstance().displayImage(this, url, R.drawable.icon_defalut_avatar);
	}
}
