/*
 * A plain holder of six public fields, with no parsing or behaviour.
 */
package com.prilafen.fmb.mvc.api.data;

public class MyActivityEntity {
	public int Data;
	public String DetailData;
	public String title;
	public String city;
	public int code;
	public int view_code;
}
