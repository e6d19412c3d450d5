package com.prilafen.fmb.mvc.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.image.cache.ImageCacheLoader;

/**
 * ImageView that loads a network image by URL, showing the default picture meanwhile.
 */
public class FMNetImageView extends ImageView {

	public FMNetImageView(Context context) {
		super(context);
	}

	public FMNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FMNetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void loadImage(String url) {
		ImageCacheLoader.getInstance().displayImage(this, url, R.drawable.bg_picture_default);
	}

	/**
	 * Loads the image, showing the given default picture meanwhile.
	 */
	public void loadImage(String url, int defaultRes) {
		ImageCacheLoader.getInstance().displayImage(this, url, defaultRes);
	}
}
