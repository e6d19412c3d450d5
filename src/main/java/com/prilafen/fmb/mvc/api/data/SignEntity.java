/*
 * Holds Nike_name and Number. Both getters prepend "", so a null field comes back as the text
 * "null" instead of null.
 */
package com.prilafen.fmb.mvc.api.data;

public class SignEntity {
	public String Nike_name;
	public String Number;
	public String getNike_name() {
		return ""+Nike_name;
	}

	public String getNumber() {
		return ""+Number;
	}

	public void setNike_name(String nike_name) {
		Nike_name = nike_name;
	}

	public void setNumber(String number) {
		Number = number;
	}

}
