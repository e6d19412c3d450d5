/*
 * Holds string constants for sharing: action names for three share targets, and one result key
 * with three distinct result values.
 */
package com.velmenex.share.library;

public class RefineitShareCode {
	/**
	 * Each action string is different, so the three share targets can be told apart by action
	 * alone.
	 */
	public static class IntentAction {
		public static final String SINA_SHARE = "intent_action_sina_share";
		public static final String WECHAT_SHARE = "intent_action_wechat_share";
		public static final String QQ_SHARE = "intent_action_qq_share";
	}
	
	public static class CallBackCode {
		public static final String CODE_KEY = "intent_action_share_errcode";
		
		public static final String CODE_VALUE_OK = "intent_action_share_errcode_ok";
		public static final String CODE_VALUE_CANCEL = "intent_action_share_code_cancel";
		public static final String CODE_VALUE_FAIL = "intent_action_share_code_fail";
	}
}
