/*
 * Keeps app settings in the default SharedPreferences of the application context, plus small
 * timestamp files in app-private storage and in assets. Ints and longs are written as decimal
 * strings, and their readers parse that text back, with the typed getter as a fallback. The config
 * getters further down read string keys and turn them into numbers, flags or text, using fixed
 * defaults when a key is empty or can't be parsed. A timestamp file holds the decimal text of a
 * long, and reading one yields 0 when it is missing or unreadable. Each write goes through
 * commit(), which saves to disk before returning.
 */
package com.bralefen.sdk.hjbase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PreferenceManager {
	public static final boolean DEBUG = false;
	/**
	 * Appended to each timestamp file name, so setFileTimestamp("x", t) writes "x.timestamp", the
	 * same file getFileTimestamp("x") reads.
	 */
	private static final String TIMESTAMP_EXT = ".timestamp";

	public static final String KEY_NEW_COMER = "key_new_comer";

	
	/**
	 * Reads the string form first because setInt stores strings; if the key holds a value of
	 * another type, getString throws and pref.getInt is tried instead, keeping defaultInt if that
	 * fails too. A stored "42" yields 42, while "abc" leaves the default.
	 */
	public static int getInt(String key, int defaultInt) {
		SharedPreferences pref = android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext());
		String object = null;
		try {
			object = pref.getString(key, null);
			if (object == null) {
				return defaultInt;
			}
		} catch (Exception e) {
			try {
				defaultInt = pref.getInt(key, defaultInt);
			} catch (Exception ee) {
			}
		}
		if (object != null) {
			try {				
				defaultInt = Integer.valueOf(object);		
			} catch (NumberFormatException e) {
			}
		}
		return defaultInt;
	}

	/**
	 * Same string-first reading as getInt, but the pref.getLong fallback is not wrapped in its own
	 * try, and its result is returned directly without parsing.
	 */
	public static long getLong(String key, long defaultLong) {
		SharedPreferences pref = android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext());
		String object = null;
		try {
			object = pref.getString(key, null);
			if (object == null) {
				return defaultLong;
			}
		} catch (Exception e) {
			defaultLong = pref.getLong(key, defaultLong);
			return defaultLong;
		}
		if (object != null) {
			try {				
				defaultLong = Long.valueOf(object);			
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return defaultLong;
	}

	/**
	 * Stores the value as text, e.g. 1500 becomes "1500", which is the form getLong reads first.
	 */
	public static void setLong(String key, long value) {
		SharedPreferences.Editor editor = android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext()).edit();
		try {			
			editor.putString(key, String.valueOf(value));	
		} catch (Exception e) {
			editor.putLong(key, value);
		}
		editor.commit();
	}

	/**
	 * Stores the value as text, which is the form getInt reads first.
	 */
	public static void setInt(String key, int value) {
		SharedPreferences.Editor editor = android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext()).edit();
		try {			
			editor.putString(key, String.valueOf(value));		
		} catch (Exception e) {
			editor.putInt(key, value);
		}
		editor.commit();
	}

	/**
	 * Booleans, unlike ints and longs, are stored as real booleans, so this reads them with the
	 * typed getter.
	 */
	public static boolean getBoolean(String key, boolean defaultBoolean) {
		return android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext())
				.getBoolean(key, defaultBoolean);
	}

	public static void setBoolean(String key, boolean value) {
		SharedPreferences.Editor editor = android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext()).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Returns "" for a missing key, which every config getter below treats as unset through
	 * TextUtils.isEmpty.
	 */
	public static String getString(String key) {
		return android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext())
				.getString(key, "");
	}

	public static void setString(String key, String value) {
		SharedPreferences.Editor editor = android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext()).edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void clearItem(String key) {
		SharedPreferences.Editor editor = android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext()).edit();
		editor.remove(key);
		editor.commit();
	}

	public static final String SETTING_GIFT_CAPTURE_SWITCH = "setting_gift_capture_switch";

	/**
	 * Gives callers the same default preferences file that every method in this class reads and
	 * writes.
	 */
	public static final SharedPreferences getSharedPreferences() {
		return android.preference.PreferenceManager
				.getDefaultSharedPreferences(AppConfig.getAppContext());
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE, so each call replaces the file with the digits of timestamp
	 * and no newline. IOExceptions are printed and swallowed, leaving the caller no sign of
	 * failure.
	 */
	public static void setFileTimestamp(String fileName, long timestamp) {
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try {
			fos = AppConfig.getAppContext().openFileOutput(
					fileName + TIMESTAMP_EXT, 0);
			dos = new DataOutputStream(fos);
			dos.writeBytes(String.valueOf(timestamp));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * An open failure, such as the file never having been written, returns 0, the same value as a
	 * file that can't be parsed.
	 */
	public static long getFileTimestamp(String fileName) {
		InputStream is = null;
		try {
			is = AppConfig.getAppContext().openFileInput(
					fileName + TIMESTAMP_EXT);
		} catch (Exception e) {
		}
		if (is != null) {
			return getTimestampFromStream(is);
		}
		return 0;
	}

	/**
	 * Uses the same format as the private files but reads "<fileName>.timestamp" from the APK
	 * assets, returning 0 when the asset is absent.
	 */
	public static long getBundleTimestamp(Context context, String fileName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(fileName + TIMESTAMP_EXT);
		} catch (Exception e) {
		}
		if (is != null) {
			return getTimestampFromStream(is);
		}
		return 0;
	}

	/**
	 * readLine takes the single line of digits. An empty stream makes it return null, so parseLong
	 * throws and 0 is returned. The finally block closes both the wrapper and the source stream
	 * whether or not parsing succeeded.
	 */
	private static long getTimestampFromStream(InputStream is) {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(is);
			return Long.parseLong(dis.readLine());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dis != null) {
					dis.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	
	
	private static final String KEY_NEW_MONEY_NAME = "new_money_name_config";
	private static final String KEY_LIVE_GIFT_ANIMATION_DURTION = "live_gift_animation_durtion_config";
	private static final String KEY_LIVE_GIFT_ANIMATION_DURTION_1 = "gift_animation_durtion_config_1";
	private static final String KEY_LIVE_GIFT_ANIMATION_DURTION_2 = "gift_animation_durtion_config_2";
	private static final String KEY_LIVE_GIFT_ANIMATION_DURTION_3 = "gift_animation_durtion_config_3";
	private static final String KEY_USER_SIGNATURE = "user_default_signature_config";
	
	/**
	 *即将推出的等级等级提示文案
	 */
	private static final String KEY_PRIVILEGE_30_39_COMINGTEXT = "privilege_30_39_coming_text_config";
	private static final String KEY_PRIVILEGE_40_79_COMINGTEXT = "privilege_40_79_coming_text_config";
	private static final String KEY_PRIVILEGE_80_MAX_COMINGTEXT = "privilege_80_max_coming_text_config";
	/**
	 * Combined with a task id, e.g. 7 gives "TaskTicket_7".
	 */
	private static final String KEY_TASK_TICKETS = "TaskTicket_";
	/**
	 * KEY_IS_CAN_EXEC and KEY_NEXT_START share the text "TaskId_", so setNextStartTimeByTaskId
	 * writes the very key that isCanExecTaskByTaskId reads.
	 */
	private static final String KEY_IS_CAN_EXEC = "TaskId_";
	private static final String KEY_NEXT_START = "TaskId_";
	
	private static final String KEY_MEDIA_SETTING_AVG_BITRATE = "media_setting_avg_bitrate_config";
	private static final String KEY_MEDIA_SETTING_MAX_BITRATE = "media_setting_max_bitrate_config";
	
	/**
	 * 有人来了合并最大值
	 */
	private static final String KEY_CHAT_WHO_COMING_MERGE_VALUE = "chat_who_coming_merge_value_config";
	
	public static boolean getNewLevelIconSwitch() {
		return true;
	}
	
	/**
	 * Falls back to 5 when the key is unset or its text is not an integer.
	 */
	public static int getChatWhoComingMergeValue() {
		int defaultValue = 5;

		String chatWhoComingMergeValue = PreferenceManager.getString(KEY_CHAT_WHO_COMING_MERGE_VALUE);
		if (!TextUtils.isEmpty(chatWhoComingMergeValue)) {
			try {
				defaultValue = Integer.parseInt(chatWhoComingMergeValue);
			} catch (Exception e) {
			}
		}

		return defaultValue;
	}

	/**
	 * 直播自定义码率，平均码率
	 * @return
	 */
	public static int getMediaSettingAvgBitrate() {
		String avgBitraText = PreferenceManager.getString(KEY_MEDIA_SETTING_AVG_BITRATE);
		// 500 * 1024 = 512000, used unless a parseable value is stored.
		int defaultValue = 500 * 1024;
		if (!TextUtils.isEmpty(avgBitraText)) {
			try {
				defaultValue = Integer.parseInt(avgBitraText);
			} catch (Exception e) {
			}
		}

		return defaultValue;
	}
	
	/**
	 * 直播自定义码率，最大码率
	 * @return
	 */
	public static int getMediaSettingMaxBitrate() {
		String avgBitraText = PreferenceManager.getString(KEY_MEDIA_SETTING_MAX_BITRATE);
		// 600 * 1024 = 614400, used unless a parseable value is stored.
		int defaultValue = 600 * 1024;
		if (!TextUtils.isEmpty(avgBitraText)) {
			try {
				defaultValue = Integer.parseInt(avgBitraText);
			} catch (Exception e) {
			}
		}

		return defaultValue;
	}

	/**
	 * 0 signals that no usable duration is configured: the key is unset or its text is not an
	 * integer.
	 */
	public static int getLiveGiftAnimationDuration() {
		String duration = PreferenceManager.getString(KEY_LIVE_GIFT_ANIMATION_DURTION);
		if (!TextUtils.isEmpty(duration)) {
			try {
				return Integer.parseInt(duration);
			} catch (NumberFormatException e) {
				LogUtils.printStackTrace(e);
			}
		}
		return 0;
	}

	/**
	 * Behaves like getLiveGiftAnimationDuration but reads the key with suffix 1.
	 */
	public static int getLiveGiftAnimationDuration1() {
		String duration = PreferenceManager.getString(PreferenceManager.KEY_LIVE_GIFT_ANIMATION_DURTION_1);
		if (!TextUtils.isEmpty(duration)) {
			try {
				return Integer.parseInt(duration);
			} catch (NumberFormatException e) {
				LogUtils.printStackTrace(e);
			}
		}
		return 0;
	}

	public static int getLiveGiftAnimationDuration2() {
		String duration = PreferenceManager.getString(PreferenceManager.KEY_LIVE_GIFT_ANIMATION_DURTION_2);
		if (!TextUtils.isEmpty(duration)) {
			try {
				return Integer.parseInt(duration);
			} catch (NumberFormatException e) {
				LogUtils.printStackTrace(e);
			}
		}
		return 0;
	}

	public static int getLiveGiftAnimationDuration3() {
		String duration = PreferenceManager.getString(PreferenceManager.KEY_LIVE_GIFT_ANIMATION_DURTION_3);
		if (!TextUtils.isEmpty(duration)) {
			try {
				return Integer.parseInt(duration);
			} catch (NumberFormatException e) {
				LogUtils.printStackTrace(e);
			}
		}
		return 0;
	}

	public static String getNewMoneyName() {
		String newMoneyName = PreferenceManager.getString(KEY_NEW_MONEY_NAME);
		if(TextUtils.isEmpty(newMoneyName)) {
			return "花椒币";
		}
		return newMoneyName;
	}
	
	/**
	 * An unset or non-numeric value counts as on. Otherwise only "1" is true, so "0" or "2" give
	 * false.
	 */
	public static boolean getConfigState(String key) {
		boolean result = true;

		String value = PreferenceManager.getString(key);
		if(!TextUtils.isEmpty(value)) {
			try {
				int i = Integer.parseInt(value);
				result = i == 1;
			} catch (Exception e)  {}
		}

		return result;
	}
	
	/**
	 * Unlike most settings here, this flag is stored as a real boolean and is false until
	 * setIsNewComer writes it.
	 */
	public static boolean getIsNewComer() {
		return PreferenceManager.getBoolean(KEY_NEW_COMER, false);
	}
	
	public static void setIsNewComer(boolean isNewComer) {
		PreferenceManager.setBoolean(KEY_NEW_COMER, isNewComer);
	}
	
	public static String getMiniCardSignature() {
		String signature = PreferenceManager.getString(KEY_USER_SIGNATURE);
		if(TextUtils.isEmpty(signature)) {
			return "这个人太忙，忘记签名了";
		}
		return signature;
	}
	public static String getHostRankTitle(){
		String hostRankTitle	= PreferenceManager.getString("host_rank_title_config");
		if(TextUtils.isEmpty(hostRankTitle)){
			return "粉丝贡献";
		}
		return hostRankTitle;
	}
	public static boolean getPrivilegeSwitch() {
		return false;
	}
	/**
	 *30-39即将推出等级提示文不能为空
	 */
	public static String getLevel30To39ComingText(){
		// Empty stored text is replaced by a built-in default, so the result is never empty.
		String commingText = PreferenceManager.getString(KEY_PRIVILEGE_30_39_COMINGTEXT);
		if(TextUtils.isEmpty(commingText)){
			commingText = "Duang！";
		}
		return commingText;
	};
	
	/**
	 *40-79即将推出等级提示文不能为空
	 */
	public static String getLevel40To79ComingText(){
		String commingText = PreferenceManager.getString(KEY_PRIVILEGE_40_79_COMINGTEXT);
		if(TextUtils.isEmpty(commingText)){
			commingText = "前方高能预警！";
		}
		return commingText;
	};
	
	/**
	 *80-MAX即将推出等级提示文不能为空
	 */
	public static String getLevel80ToMaxComingText(){
		String commingText = PreferenceManager.getString(KEY_PRIVILEGE_80_MAX_COMINGTEXT);
		if(TextUtils.isEmpty(commingText)){
			commingText = "天了噜！";
		}
		return commingText;
	};
	
	/**
	 * Returns "" when no ticket was saved for this task id.
	 */
	public static String getTaskTicketByTaskId(int taskId){
		return PreferenceManager.getString(KEY_TASK_TICKETS+taskId);
	}
	
	public static void setTaskTicketByTaskId(int taskId,String ticket){
		PreferenceManager.setString(KEY_TASK_TICKETS+taskId, ticket);
	}
	
	/**
	 * Because a key that was never set reads 0, any positive currentTime passes. With a stored
	 * value of 1000, a currentTime of 1000 gives false and 1001 gives true.
	 */
	public static boolean isCanExecTaskByTaskId(int taskId,long currentTime){
		long lastTime=PreferenceManager.getLong(KEY_IS_CAN_EXEC+taskId, 0);		
		return  	currentTime>lastTime;	
	}
	/**
	 * 
	 * @param taskId
	 * @param nextStartTime 下次执行的开始时间
	 */
	public static void setNextStartTimeByTaskId(int taskId, long nextStartTime) {
		// Stored as decimal text through setLong, so getLong in isCanExecTaskByTaskId parses it
		// back.
		PreferenceManager.setLong(KEY_NEXT_START+taskId, nextStartTime);
	}

}
