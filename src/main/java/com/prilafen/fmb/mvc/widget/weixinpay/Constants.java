/*
 * Holds the WeChat identifiers; AppRegister reads APP_ID when registering the app.
 */
package com.prilafen.fmb.mvc.widget.weixinpay;

/**
 * 常量
 * 
 */
public class Constants {
	public static final String APP_ID = "YOUR_WECHAT_APP_ID"; // appId
	public static final String API_KEY = "YOUR_WECHAT_API_KEY"; // appKey
	public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
}
