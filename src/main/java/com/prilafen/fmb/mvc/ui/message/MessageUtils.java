/*
 * Static helpers that turn numeric codes from message entities into display text. Any code or
 * state they do not cover gives an empty string.
 */
package com.prilafen.fmb.mvc.ui.message;

import com.prilafen.fmb.mvc.api.data.MsgNoticeV2Entity;

public class MessageUtils {
	public static String checkCategory(int category)
	{
		// Example: category 2 returns the second label, and category 4 falls to default and
		// returns "".
		String categoryValues = "";
		switch (category) {
		case 1:
			categoryValues = "社群";
			break;
		case 2:
			categoryValues = "活动";
			break;
		case 3:
			categoryValues = "其他";
			break;
		default:
			break;
		}
		return categoryValues;
	}
	public static String userDetailType(MsgNoticeV2Entity info, String nick_name)
	{
		String str = "";
		// Each type needs a specific deal state. For example, type 10 with deal type 1 returns "".
		switch (info.getMsg_type()) {
		case 9:
			if (info.getMsg_deal_type() == 1) {
				str = "用户" + "\"" + nick_name + "\"" + "申请加入";
			}
			break;
		case 10:
			if (info.getMsg_deal_type() == 0) {
				str = "用户" + "\"" + nick_name + "\"" + "退出了社群";
			}
			break;
		case 11:
			if (info.getMsg_deal_result() == 1) {
				str = "用户" + "\"" + nick_name + "\"" + "加入了社群";
			}
			break;
		default:
			break;
		}
		return str;
	}
}
