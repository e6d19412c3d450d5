/*
 * Static configuration shared across the SDK. The non-final fields are public and reassignable, so
 * any code can change them at run time; the final ones are fixed action names, a return address, a
 * request code and a mode switch.
 */
package com.bralefen.sdk.hjbase.env;

public class AppConstants {
	/**
	 * AppID
	 */
	public static String THIRD_APPID = "";
	
	public static String PARTNER_APPSECRET = "";
	
	public static String PARTNER_SOURCE = "";
	
	public static String ES_FROM = "";
	
	public static String ES_SECURITY_KEY = "";
    /**
     * 充值使用seller_id 将支付方式的seller_id设为9
     */
    public static int PARTNER_CHARGE_TYPE = 9;

    public static String PARTNER_TAG_NAME = "";

	public static final String ACTION_H5INNER = "com.bralefen.sdk.action.H5Inner";
	
	public static final String ACTION_PHOTO_CHOOSE = "com.bralefen.sdk.action.ChoosePhoto";
	
	public static final String H5CHARGE_RETURN_URL = "http://www.streamsdk.example/";

    /**
     * Request code for the login flow; it must not clash with other request codes used by the same
     * Activity.
     */
    public static final int REQUEST_LOGIN_CODE = 2001;

    public static final boolean FAST_LIVE_MODE = false;
}
