/*
 * Contract for a popup page: inflate its content with a LayoutInflater and give back its view.
 */
package com.prilafen.fmb.mvc.widget.popup;

import android.view.LayoutInflater;
import android.view.View;

public interface PopupPage {

	/**
	 * 设置内容
	 * 
	 * @param lf
	 */
	public View setContentView(LayoutInflater lf);

	public  View getView();

}
