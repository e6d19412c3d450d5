package com.prilafen.fmb.mvc.api.http.manager;

/**
 * The REST server's base address. FMBApplication sets it at start from the string resource
 * server_url; every request builds its URL from it.
 */
public class HttpPathManager {

	public static String HOST = "http://127.0.0.1:8765";
}
