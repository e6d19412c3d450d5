package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * One cell of a published rich text ("cell0", "cell1", ... of its mark): a text (type 1, key
 * "text") or a picture (type 2: imageUrl, imageWidth, imageHeight).
 */
public class FmbDetailItemEntity {

	public static final int TYPE_TEXT = 1;
	public static final int TYPE_IMAGE = 2;

	private int type;
	private String content = "";
	private String imageUrl = "";
	private String imageWidth = "0";
	private String imageHeight = "0";

	public FmbDetailItemEntity(JSONObject cell) {
		if (cell == null) {
			cell = new JSONObject();
		}
		if (cell.has("text")) {
			type = TYPE_TEXT;
			content = readText(cell.optString("text", ""));
		} else {
			type = TYPE_IMAGE;
			imageUrl = cell.optString("imageUrl", "");
			imageWidth = cell.optString("imageWidth", "0");
			imageHeight = cell.optString("imageHeight", "0");
		}
	}

	/**
	 * The text as it was typed: line breaks are sent written out ("\n"), and some editors send it
	 * URL-encoded.
	 */
	private static String readText(String text) {
		if (text.matches("(?s).*%[0-9A-Fa-f]{2}.*")) {
			try {
				text = URLDecoder.decode(text, "UTF-8");
			} catch (Exception e) {
				// not encoded after all: keep it as it is
			}
		}
		return text.replace("\\n", "\n");
	}

	public int getType() {
		return type;
	}

	public String getContent() {
		return content;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}
}
