package com.prilafen.fmb.service;

import android.content.Context;

import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import org.json.JSONObject;

/**
 * The location service (a wrapper of the map SDK's location client). Stand-in for the device:
 * there is no position fix here, so start() stores an empty location (no city) and tells the
 * listening screens (message 31) as a finished locating would.
 */
public class LocationService {

	/** How to locate: the options of the location client. */
	public static class LocationClientOption {
	}

	private final Context context;
	private LocationClientOption option;
	private LocationClientOption defaultOption;
	private boolean listening;

	public LocationService(Context context) {
		this.context = context.getApplicationContext();
	}

	public void registerListener() {
		listening = true;
	}

	public void unregisterListener() {
		listening = false;
	}

	public boolean setLocationOption(LocationClientOption option) {
		if (option == null) {
			return false;
		}
		this.option = option;
		return true;
	}

	public LocationClientOption getOption() {
		return option == null ? getDefaultLocationClientOption() : option;
	}

	public LocationClientOption getDefaultLocationClientOption() {
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
		}
		return defaultOption;
	}

	public void start() {
		FMWession.getInstance().setBaiDuAPILocation(new JSONObject());
		if (listening) {
			ReceiverUtils.sendReceiver(ReceiverUtils.BAIDU_LOCATION, null);
		}
	}

	/** Stops locating; with no device here, nothing is running. */
	public void stop() {
	}
}
