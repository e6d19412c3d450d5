/*
 * Provides an in-app publish/subscribe channel over a broadcast. sendReceiver packs a type code,
 * an optional bundle and a per-process random token into an intent limited to this package. A
 * single receiver, registered when the class loads, passes each matching intent to every listener
 * added with addReceiver. Listeners stay in a synchronized list until removeReceiver. If the list
 * is empty when sendReceiver is called, nothing is sent.
 */
package com.prilafen.fmb.mvc.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ReceiverUtils {
	private static final String RECEIVER_ACTION = "com.prilafen.fmb.mvc.receiver";
	private static final String ACTION_TYPE_NAME = "ReceiverTypeName";
	private final static String ACTION_BUNDLE = "bundle";
	private final static String ACTION_TOKEN = "token";
	/**
	 * Generated once per class load, so an intent carrying any other token fails the check in
	 * onReceive.
	 */
	private static final String RECEIVER_TOKEN = UUID.randomUUID().toString();

	/**
	 * Creating this instance registers it, so the application context must exist before the class
	 * is first used; the static field keeps it registered for the life of the process.
	 */
	private static MessageObserverReceiver broadCast = new MessageObserverReceiver();
	private static Logger logger = new Logger("ReceiverUtils");
	
	/**
	 * Type codes sent as ACTION_TYPE_NAME; values are not contiguous, and 0 is also what onReceive
	 * reads when the type extra is missing.
	 */
	public static final int REFRESH_INDEX = 0;
	public static final int REFRESH_USER = 2;
	public static final int COLOST_LOGIN = 1;
	public static final int COLOST_CREATE_CIRCLE = 6;
	public static final int REFRESH_PUBLISH = 3;
	public static final int REFRESH_INSURANCE = 4;
	public static final int REFRESH_INSURANCE_ORDER = 5;
	public static final int REFRESH_INDEX_FMB = 7;
	public static final int REFRESH_INDEX_USER = 8;
	public static final int SHOW_SHARE_HOT = 20;
	public static final int LOGIN_WEIXIN = 21;   // 微信登录成功
	public static final int BRALEFEN_PLAY_SUCCEE = 22;  //花椒播放成功
	public static final int BRALEFEN_PLAY_FAIL = 23;  //花椒播放失败
	public static final int REFRESH_INDEX_ACTIVITY = 24;  //刷新活动列表
	public static final int REFRESH_INDEX_LIVE = 25;
    public static final int REFRESH_INDEX__CIRCLE = 27;  //圈子详情-添加成功
	public static final int REFRESH_ACTIVITY_TKE = 28;
	public static final int REFRESH_SIGN_CODE_TKE = 29;  //圈子报名码
	public static final int INDEX_ACTIVITY_SELECT_CITY = 30;  //城市切换 友盟事件
	public static final int BAIDU_LOCATION = 31;  //百度定位信息
	public static final int INDEX_ACTIVITY_SELECT_CIRCLE = 32;  //首页-圈子分类
	public static final int UPDATA_MESSAGE = 64;

	
	/**
	 * Synchronized because listeners may be added or removed on other threads while onReceive
	 * copies the list.
	 */
	private static List<MessageReceiver> receiverList = Collections.synchronizedList(new ArrayList<MessageReceiver>());

	
	public static void sendReceiver(int receiverType, Bundle bundle) {
		// A listener added after this check, but before delivery, still receives the broadcast;
		// one added after an empty check misses it.
		if (receiverList.isEmpty()) {
			return;
		}
		logger.i("SendReceiver : " + receiverType);
		Context context = FMBApplication.getContext();
		Intent intent = new Intent(RECEIVER_ACTION);
		// Restricting the intent to this package keeps other apps from receiving it.
		intent.setPackage(context.getPackageName());
		intent.putExtra(ACTION_TYPE_NAME, receiverType);
		intent.putExtra(ACTION_BUNDLE, bundle);
		intent.putExtra(ACTION_TOKEN, RECEIVER_TOKEN);
		// Delivery is asynchronous: listeners run later on the receiver's thread, not inside this
		// call.
		context.sendBroadcast(intent);
	}
	
	public interface MessageReceiver {
		public void onMessage(int receiverType, Bundle bundle);
	}
	
	public static void addReceiver(MessageReceiver receiver) {
		// Adding the same listener twice makes it receive each message twice; removeReceiver drops
		// only one occurrence.
		receiverList.add(receiver);
		logger.i(" --- addReceiver --- ");
	}

	public static void removeReceiver(MessageReceiver receiver) {
		receiverList.remove(receiver);
		logger.i(" --- removeReceiver --- ");
	}
	
	static class MessageObserverReceiver extends BroadcastReceiver {

		public MessageObserverReceiver() {
			FMBApplication.getContext().registerReceiver(this, new IntentFilter(RECEIVER_ACTION));
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Drops any intent whose token differs from this process's RECEIVER_TOKEN.
			if (!RECEIVER_TOKEN.equals(intent.getStringExtra(ACTION_TOKEN))) {
				return;
			}
			// A missing type reads as 0, the REFRESH_INDEX code.
			int actionType = intent.getIntExtra(ACTION_TYPE_NAME, 0);
			Bundle bundle = intent.getBundleExtra(ACTION_BUNDLE);
			// Iterates over a copy, so a listener may be added or removed from inside onMessage
			// or by another thread while the message is dispatched.
			for(MessageReceiver receiver : new ArrayList<MessageReceiver>(receiverList))
			receiver.onMessage(actionType, bundle);
		}
	}
}
