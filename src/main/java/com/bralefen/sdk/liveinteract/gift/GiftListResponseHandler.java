/*
 * Receives the gift-list HTTP reply. A body that parses is saved to the cache and passed to
 * onSuccessWithCache with fromNet true. Anything else goes to onFailure.
 */
package com.bralefen.sdk.liveinteract.gift;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftListCache.GiftListCallback;

import java.util.List;

class GiftListResponseHandler implements HttpListener {
	final GiftListCache cache;
	final GiftListCallback callback;

	GiftListResponseHandler(GiftListCache cache, GiftListCallback callback) {
		this.cache = cache;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object response) {
		// Assumes the HTTP layer delivers the body as a String.
		handleResponse((String) response);
	}

	/**
	 * An empty body is treated as a failure, so the callback always receives a network result.
	 */
	public void handleResponse(String rawstr) {
		if (TextUtils.isEmpty(rawstr)) {
			onFailure(null);
			return;
		}
		// The cache is overwritten only after parsing succeeds, so an error reply never replaces a
		// good cached list.
		List<GiftBean> giftList = cache.parseGiftList(rawstr);
		if (giftList == null) {
			onFailure(null);
			return;
		}
		cache.saveCache(rawstr);

		if (callback != null) {
			callback.onSuccessWithCache(giftList, true);
		}
	}

	@Override
	public void onFailure(HttpError error) {
		// A null callback makes both success and failure no-ops.
		if (callback != null) {
			callback.onFailure();
		}
	}
}
