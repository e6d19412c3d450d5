package com.prilafen.fmb.mvc.utils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public class StringUtils {

	/**
	 * True for null, "", blanks only, and the text "null".
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * The number with the given count of decimals (rounded half up).
	 */
	public static String floattostring(double value, int scale) {
		return new BigDecimal(String.valueOf(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * The number with two decimals.
	 */
	public static String floattostring(double value) {
		return floattostring(value, 2);
	}

	/**
	 * Line breaks of typed text as the server stores them ("\n" written out).
	 */
	public static String replaceEnterContent(String content) {
		if (content == null) {
			return "";
		}
		return content.replace("\r\n", "\\n").replace("\n", "\\n");
	}

	/**
	 * A 15- or 18-character identity card number (the last may be X).
	 */
	public static boolean isIDCard(String idCard) {
		return idCard != null && Pattern.matches("^(\\d{15}|\\d{17}[0-9Xx])$", idCard.trim());
	}

	/**
	 * A bank card number: 15 to 19 digits passing the Luhn check.
	 */
	public static boolean isBankCard(String cardNo) {
		if (cardNo == null || !Pattern.matches("^\\d{15,19}$", cardNo.trim())) {
			return false;
		}
		String no = cardNo.trim();
		int sum = 0;
		boolean twice = false;
		for (int i = no.length() - 1; i >= 0; i--) {
			int d = no.charAt(i) - '0';
			if (twice) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
			twice = !twice;
		}
		return sum % 10 == 0;
	}
}
