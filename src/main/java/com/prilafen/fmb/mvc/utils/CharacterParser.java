package com.prilafen.fmb.mvc.utils;

/**
 * Spelling of Chinese text for sorting: each common (GB2312 level 1) character becomes the first
 * letter of its pinyin; other characters stay as they are.
 */
public class CharacterParser {

	/** GB2312 codes where the characters of each initial letter start, and the end of level 1. */
	private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
			0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
			0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
	private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

	private static CharacterParser instance;

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	public String getSelling(String text) {
		StringBuilder out = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (char c : text.toCharArray()) {
			out.append(initial(c));
		}
		return out.toString();
	}

	private char initial(char c) {
		if (c < 0x80) {
			return c;
		}
		try {
			byte[] b = String.valueOf(c).getBytes("GB2312");
			if (b.length == 2) {
				int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
				for (int i = 0; i < LETTERS.length; i++) {
					if (code >= STARTS[i] && code < STARTS[i + 1]) {
						return LETTERS[i];
					}
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return c;
	}
}
