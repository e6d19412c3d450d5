/*
 * Supplies the gift list as a lazily created singleton. loadGiftList first gives the callback the
 * list parsed from the JSON cached in preferences, then posts a request. The request's
 * GiftListResponseHandler reparses the reply, writes it back through saveCache and reports it via
 * onSuccessWithCache. parseGiftList and saveCache are package-visible so that handler can use
 * them.
 */
package com.bralefen.sdk.liveinteract.gift;

import android.text.TextUtils;

import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.HttpRequest;
import com.bralefen.sdk.hjbase.network.parser.JsonParser;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.bean.GiftListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftListCache {

	private GiftListCache() {
	}

	private static String giftListKey = "p_k_g_l";

	public static GiftListCache instance = null;

	/**
	 * Creates the instance on first use; the second check, made under the class lock, stops two
	 * threads that both saw null from each building one.
	 */
	public static GiftListCache getInstance() {
		if (instance == null) {
			synchronized (GiftListCache.class) {
				if (instance == null) {
					instance = new GiftListCache();
				}
			}
		}
		return instance;
	}

	public void loadGiftList(GiftListCallback callback) {
		// The cache is read first, so the callback gets data at once. onSuccess receives null when
		// nothing is cached or the cached text cannot be used.
		String str = loadCache();
		List<GiftBean> giftList = parseGiftList(str);
		if (callback != null) {
			callback.onSuccess(giftList);
		}

		Map<String , String> params = new HashMap<String, String>();
		params.put("f",AppConstants.ES_FROM);
		String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getGiftList,params);
		HttpRequest request = new HttpRequest(url, new GiftListResponseHandler(
				this, callback));
		request.addSecurityPostParameter("platform", "1");
		request.addSecurityPostParameter("start", "0");
		// Starting at 0 with Integer.MAX_VALUE as the length asks the server for every entry.
		request.addSecurityPostParameter("length", Integer.MAX_VALUE + "");
		request.addSecurityPostParameter("version", "1");

		HttpClient.addRequest(request);
	}

	/**
	 * Returns null for empty text, unparsable text or a nonzero errno. A successful reply with no
	 * gifts gives an empty list, so callers can tell a failure from an empty catalogue.
	 */
	List<GiftBean> parseGiftList(String rawstr) {
		if (TextUtils.isEmpty(rawstr)) {
			return null;
		}
		JsonParser<GiftListBean> parser = new JsonParser<GiftListBean>();
		GiftListBean entity = parser.parse(rawstr,
				GiftListBean.class);
		if (entity == null || entity.errno != 0) {
			return null;
		}
		List<GiftBean> giftList = null;
		if (entity.gift_list != null && entity.gift_list.size() > 0) {
			giftList = entity.gift_list;
		}
		if (giftList == null) {
			giftList = new ArrayList<GiftBean>();
		}

		return giftList;
	}

	private synchronized String loadCache() {
		return PreferenceManager.getString(giftListKey);
	}

	final synchronized void saveCache(String str) {
		PreferenceManager.setString(giftListKey, str);
	}

	public interface GiftListCallback {
		void onFailure();

		void onSuccess(List<GiftBean> giftList);

		void onSuccessWithCache(List<GiftBean> giftList, boolean fromNet);
	}
}
