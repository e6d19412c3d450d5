package com.prilafen.fmb.mvc.utils;

import java.util.regex.Pattern;

/**
 * Checks of typed values.
 */
public class CheckUtil {

	/**
	 * A mainland mobile number: 11 digits starting with 1 and 3-9.
	 */
	public static boolean isMobileNO(String mobile) {
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile.trim());
	}

	/**
	 * A phone number of 11 digits.
	 */
	public static boolean isMobileLength(String mobile) {
		return mobile != null && mobile.trim().length() == 11;
	}

	/**
	 * A password of 6 to 16 letters or digits.
	 */
	public static boolean isPass(String password) {
		return password != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", password);
	}

	public static boolean checkEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email.trim());
	}

	/**
	 * Digits only (at least one).
	 */
	public static boolean isNumber1(String text) {
		return text != null && Pattern.matches("^\\d+$", text);
	}
}
