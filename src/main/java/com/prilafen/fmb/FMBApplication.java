package com.prilafen.fmb;

import android.app.Application;
import android.content.Context;

import com.android.volley.Request;
import com.orhanobut.hawk.Hawk;
import com.bralefen.sdk.shell.HJSDK;
import com.prilafen.fmb.mvc.api.data.FMBPublishEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.MeActivityEntity;
import com.prilafen.fmb.mvc.api.data.SendGiftEntity;
import com.prilafen.fmb.mvc.api.data.SignEntity;
import com.prilafen.fmb.mvc.api.http.manager.HttpManager;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.ui.FMPartnerPaymentCallback;
import com.prilafen.fmb.mvc.ui.FMShareActionCallback;
import com.prilafen.fmb.mvc.widget.image.cache.ImageCacheLoader;
import com.prilafen.fmb.service.LocationService;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * The application: its context for code without one, the state screens share (drafts of a post
 * or an activity, chosen tags, circles and contacts, live flags, the account's money), and the
 * set-up done once at start: the server address (string server_url, also the live SDK's), the
 * Volley queue, the image loader, the location service, push, share and deep links.
 */
public class FMBApplication extends Application {

	private static Context context;

	/** Blocks of the post or activity text being edited. */
	public static List<FMBPublishEntity> linkedList = new LinkedList<FMBPublishEntity>();
	/** The activity being created (slot 0). */
	public static List<MeActivityEntity> MeActivity = new ArrayList<MeActivityEntity>();
	/** The tags chosen. */
	public static List<FmbTagEntity> data = new ArrayList<FmbTagEntity>();
	/** The sign-up contacts of the activity being created. */
	public static List<SignEntity> SignList = new ArrayList<SignEntity>();
	/** Ids of the circles chosen (at most 5). */
	public static List<Integer> index = new ArrayList<Integer>();
	/** Gifts being sent (newest first). */
	public static List<SendGiftEntity> sendGigt = new ArrayList<SendGiftEntity>();
	/** Cities of the city picker. */
	public static List<Object> allCityList = new ArrayList<Object>();

	/** The user's avatar as the live room shows it. */
	public static String bralefen_image;
	public static boolean RECORD_LIVE_STATUS;
	public static long activity_end_time;
	public static double userTotalMoney;
	public static double RmbToFCoinRate;
	/** Set while an update is being downloaded. */
	public static boolean app_update_status;
	public static int recordActivityId;

	public LocationService locationService;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		HttpPathManager.HOST = getString(R.string.server_url);
		// the older screens (com.prilafen.fmb.activity ...): their server and their key-value store
		FmbEnvironment.setServer(getString(R.string.server_url));
		Hawk.init(this);
		HttpManager.init(this);
		ImageCacheLoader.init(this);
		locationService = new LocationService(this);
		JPushInterface.init(this);
		ShareSDK.initSDK(this);
		MagicWindowSDK.initSDK(new MWConfiguration(this));
		HJSDK.init(this, getString(R.string.server_url));
		HJSDK.setPartnerPaymentCallback(new FMPartnerPaymentCallback());
		HJSDK.setShareActionCallback(new FMShareActionCallback());
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Queues a Volley request under a tag (see cancelRequest).
	 */
	public static void addRequest(Request<?> request, Object tag) {
		if (tag != null) {
			request.setTag(tag);
		}
		HttpManager.getInstance().execute(request);
	}

	public static void cancelRequest(Object tag) {
		HttpManager.getInstance().cancel(tag);
	}
}
