package com.prilafen.fmb.mvc.utils.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.mvc.api.data.BaiDuLocationEntity;
import com.prilafen.fmb.mvc.api.data.LoginEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The session: who is logged in (the login answer, kept in preferences), the flags screens pass
 * to each other, and the app's small config values.
 * <p>
 * isLogin() is true when NOBODY is logged in (callers test it to ask for a login).
 */
public class FMWession {

	private static final String SESSION = "fmb_session";
	private static final String CONFIG = "fmb_config";
	/** First-launch guides: kept apart so that logging out does not show them again. */
	private static final String GUIDE = "fmb_guide";

	private static final String KEY_LOGIN = "login_info";
	private static final String KEY_LOCATION = "baidu_location";

	private static FMWession instance;

	private LoginEntity loginEntity;
	private boolean refreshUser;
	private boolean refreshTake;
	private boolean refreshLive;
	private boolean firstRegister;
	private boolean wxLogin;

	public static synchronized FMWession getInstance() {
		if (instance == null) {
			instance = new FMWession();
		}
		return instance;
	}

	/**
	 * The app's preferences file of that name (through the application's context, so a screen's
	 * field initializer may read them before the screen has its own context).
	 */
	private static SharedPreferences prefs(Context context, String name) {
		Context app = FMBApplication.getContext();
		return (app != null ? app : context).getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private SharedPreferences session() {
		return prefs(FMBApplication.getContext(), SESSION);
	}

	private SharedPreferences guide() {
		return prefs(FMBApplication.getContext(), GUIDE);
	}

	// ---------------------------------------------------------------- login

	/**
	 * True when nobody is logged in.
	 */
	public boolean isLogin() {
		return getToken().length() == 0;
	}

	/**
	 * The logged-in user; an empty one (id 0, no token) when nobody is logged in.
	 */
	public LoginEntity getLoginInfo() {
		if (loginEntity == null) {
			loginEntity = new LoginEntity(getLoginJSONObject());
		}
		return loginEntity;
	}

	public String getToken() {
		String token = getLoginInfo().getToken();
		return token == null ? "" : token;
	}

	/**
	 * Stores the login answer's user (JSON text); this logs the user in.
	 */
	public void setLoginInfo(String json) {
		session().edit().putString(KEY_LOGIN, json).apply();
		loginEntity = null;
	}

	/**
	 * Merges changed user fields into the stored login info.
	 */
	public void updateLoginInfo(JSONObject changes) {
		if (changes == null) {
			return;
		}
		JSONObject info = getLoginJSONObject();
		try {
			Iterator<String> keys = changes.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				info.put(key, changes.get(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		setLoginInfo(info.toString());
	}

	public String getLoginInfoJson() {
		return session().getString(KEY_LOGIN, "{}");
	}

	public JSONObject getLoginJSONObject() {
		try {
			return new JSONObject(getLoginInfoJson());
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * Logs out: forgets the login info.
	 */
	public void clearSession() {
		session().edit().remove(KEY_LOGIN).apply();
		loginEntity = null;
		firstRegister = false;
		wxLogin = false;
	}

	// ---------------------------------------------------------------- flags between screens

	public void setRefreshUser(boolean refreshUser) {
		this.refreshUser = refreshUser;
	}

	public boolean isRefreshUser() {
		return refreshUser;
	}

	public void setRefreshTake(boolean refreshTake) {
		this.refreshTake = refreshTake;
	}

	public boolean isRefreshTake() {
		return refreshTake;
	}

	public void setRefreshLive(boolean refreshLive) {
		this.refreshLive = refreshLive;
	}

	public boolean isRefreshLive() {
		return refreshLive;
	}

	public void setfirstRegister(boolean firstRegister) {
		this.firstRegister = firstRegister;
	}

	public boolean getfirstRegister() {
		return firstRegister;
	}

	public void setWXLogin(boolean wxLogin) {
		this.wxLogin = wxLogin;
	}

	public boolean getWXLogin() {
		return wxLogin;
	}

	public void setBuyInsuranceStatus(boolean status) {
		session().edit().putBoolean("buy_insurance", status).apply();
	}

	public void setPreference(boolean preference) {
		session().edit().putBoolean("preference", preference).apply();
	}

	public void setActivityTag(String tag) {
		session().edit().putString("activity_tag", tag).apply();
	}

	public String getActivityTag() {
		return session().getString("activity_tag", "");
	}

	public void setActivityMainPage(boolean mainPage) {
		session().edit().putBoolean("activity_main_page", mainPage).apply();
	}

	public void setActivityList(String list) {
		session().edit().putString("activity_list", list).apply();
	}

	public String getActivityList() {
		return session().getString("activity_list", "");
	}

	public void setlastDate(String lastDate) {
		session().edit().putString("last_date", lastDate).apply();
	}

	public String getLastDate() {
		return session().getString("last_date", "");
	}

	public void setBraleFenPlayKey(String key) {
		session().edit().putString("bralefen_play_key", key).apply();
	}

	/**
	 * The key of the live SDK's payment under way ("" when none).
	 */
	public String getBraleFenPlayKey() {
		return session().getString("bralefen_play_key", "");
	}

	public void setColoseWeb(boolean close) {
		session().edit().putBoolean("close_web", close).apply();
	}

	/**
	 * True: the amounts on the user page are hidden.
	 */
	public boolean getUserEyeStatus() {
		return session().getBoolean("user_eye", false);
	}

	public void setUserEyeStatus(boolean status) {
		session().edit().putBoolean("user_eye", status).apply();
	}

	// ---------------------------------------------------------------- guides

	/**
	 * True until the first-launch guide has been seen.
	 */
	public boolean isGuide() {
		return guide().getBoolean("guide", true);
	}

	public void setGuide(boolean guide) {
		guide().edit().putBoolean("guide", guide).apply();
	}

	/**
	 * True until the user page's novice overlay has been seen.
	 */
	public boolean isUserGuide() {
		return guide().getBoolean("user_guide", true);
	}

	public void setUserGuide(boolean userGuide) {
		guide().edit().putBoolean("user_guide", userGuide).apply();
	}

	// ---------------------------------------------------------------- location

	/**
	 * The last location found (empty city when none was).
	 */
	public BaiDuLocationEntity getBaiDuAPILocation() {
		JSONObject json;
		try {
			json = new JSONObject(session().getString(KEY_LOCATION, "{}"));
		} catch (JSONException e) {
			json = new JSONObject();
		}
		return new BaiDuLocationEntity(json);
	}

	public void setBaiDuAPILocation(JSONObject location) {
		session().edit().putString(KEY_LOCATION, location.toString()).apply();
	}

	// ---------------------------------------------------------------- config values

	public static void setConfigString(Context context, String key, String value) {
		prefs(context, CONFIG).edit().putString(key, value).apply();
	}

	public static String getConfigString(Context context, String key) {
		return prefs(context, CONFIG).getString(key, "");
	}

	public static void setCofigBoolean(Context context, boolean value, String key) {
		prefs(context, CONFIG).edit().putBoolean(key, value).apply();
	}

	public static boolean getConfigBoolean(Context context, String key) {
		return prefs(context, CONFIG).getBoolean(key, false);
	}

	public static void setCofigInt(Context context, int value, String key) {
		prefs(context, CONFIG).edit().putInt(key, value).apply();
	}

	public static int getConfigInt(Context context, String key) {
		return prefs(context, CONFIG).getInt(key, 0);
	}

	/**
	 * Clears the config values.
	 */
	public static void clearConfig(Context context) {
		prefs(context, CONFIG).edit().clear().apply();
	}

	/**
	 * Clears the session's stored values (login info, flags).
	 */
	public static void clear(Context context) {
		prefs(context, SESSION).edit().clear().apply();
		getInstance().loginEntity = null;
	}
}
