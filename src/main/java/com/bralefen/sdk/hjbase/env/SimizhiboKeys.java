/*
 * Holds three public, reassignable string keys, labelled password, level and ticket.
 */
package com.bralefen.sdk.hjbase.env;

public class SimizhiboKeys {
	//密码
	public static String password = "simizhibo-mima";
	//等级
	public static String level = "simizhibo-dengji";
	//门票
	public static String ticket = "simizhibo-menpiao";

}
