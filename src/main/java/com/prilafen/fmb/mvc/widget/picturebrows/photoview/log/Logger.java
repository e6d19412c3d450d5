/*
 * Logging contract with five levels (v, d, i, w and e), each taking a tag and message with an
 * optional Throwable, and each returning an int.
 */
package com.prilafen.fmb.mvc.widget.picturebrows.photoview.log;

public interface Logger {

	public int v(String tag, String msg);

	public int v(String tag, String msg, Throwable tr);

	public int d(String tag, String msg);

	public int d(String tag, String msg, Throwable tr);

	public int i(String tag, String msg);

	public int i(String tag, String msg, Throwable tr);

	public int w(String tag, String msg);

	public int w(String tag, String msg, Throwable tr);

	public int e(String tag, String msg);

	public int e(String tag, String msg, Throwable tr);

}
