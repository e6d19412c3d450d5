/*
 * Reports the device's Wi-Fi IPv4 address as dotted text by turning the int from WifiInfo into
 * four bytes with int2ip.
 */
package com.prilafen.fmb.mvc.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkUtils {
	
	
	public static String  int2ip(int ip){
		StringBuilder sb = new StringBuilder();
		sb.append(ip & 0xff).append(".");
		sb.append((ip >> 8) & 0xff).append(".");
		sb.append((ip >> 16) & 0xff).append(".");
		sb.append((ip >> 24) & 0xff);
		return sb.toString();
	}
	
	public static String getLocalIpAddress(Context mContext ){
		 try {
		     WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		     WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		     int ipAddress = wifiInfo.getIpAddress();
		     return int2ip(ipAddress);
		 } catch (Exception ex) {
			 // Any failure gives this fixed string instead of an error.
			 return "192.168.1.1";
		 }
	}

}
