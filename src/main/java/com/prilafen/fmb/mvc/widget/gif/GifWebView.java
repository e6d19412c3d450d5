/*
 * WebView with a transparent background and no scrollbars that shows one image by wrapping its URL
 * in an img tag as wide as the view.
 */
package com.prilafen.fmb.mvc.widget.gif;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView showing one (possibly animated) picture by URL, scaled to its width.
 */
public class GifWebView extends WebView {

	public GifWebView(Context context) {
		super(context);
		init();
	}

	public GifWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setBackgroundColor(Color.TRANSPARENT);
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	public void loadUri(String url) {
		// Double quotes in the URL become %22 so they cannot close the src attribute; a null URL
		// gives an empty src.
		String html = "<html><body style=\"margin:0;padding:0;background:transparent\">"
				+ "<img src=\"" + (url == null ? "" : url.replace("\"", "%22")) + "\" style=\"width:100%;height:auto\"/>"
				+ "</body></html>";
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
