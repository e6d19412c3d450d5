/*
 * Holds a modle_name, an int modle_code and a mesNum through plain getters and setters. mesNum is
 * a String, not a number; the Strings default to null and modle_code to 0.
 */
package com.prilafen.fmb.mvc.api.data;

public class MessageInfo {
	
	private String modle_name;
	
	private int modle_code;
	
	private String mesNum;

	public String getModle_name() {
		return modle_name;
	}

	public void setModle_name(String modle_name) {
		this.modle_name = modle_name;
	}

	public int getModle_code() {
		return modle_code;
	}

	public void setModle_code(int modle_code) {
		this.modle_code = modle_code;
	}

	public String getMesNum() {
		return mesNum;
	}

	public void setMesNum(String mesNum) {
		this.mesNum = mesNum;
	}
	
}
