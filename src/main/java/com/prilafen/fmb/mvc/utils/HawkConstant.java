/*
 * Holds string keys, each prefixed with "hawk_", that name stored entries for login data, account
 * balance, bills, consignee address, payment, unread notices, cities, bank card, sticker and
 * feedback types, and several flags. The class has no state or methods.
 */
package com.prilafen.fmb.mvc.utils;

public class HawkConstant {
	
	public static final String LOGIN_RESULT = "hawk_login_result"; //用来存储登陆成功用户携带的信息

	public static final String USER_ACCOUNT_RESULT = "hawk_user_account_result"; //用来存储账户余额

	public static final String USER_BILL_INFO = "hawk_user_bill_info"; //用来存储用户的账单

	/**
	 * A key separate from USER_BILL_INFO, so both forms of the bill data can be stored side by
	 * side.
	 */
	public static final String USER_BILL_INFOV2 = "hawk_user_bill_infov2"; //用来存储用户的账单V2

	public static final String BILL_TAG1 = "hawk_bill_tag1"; //用来记录张账单是否第一次进入编辑

	public static final String BILL_TAG2 = "hawk_bill_tag2"; //用来记录年月日是否第一次进入编辑
	
	public static final String CONSIGNEE_ADDRESS = "hawk_consignee_address"; //用来存储收件人地址

	public static final String PAY_TEMP_PARAM = "hawk_pay_temp_param"; //用来存储支付信息
	
	public static final String NEW_NOTICE_COUNT_RESULT = "hawk_new_notice_count_result"; //存储未读的公告数量

	public static final String ALL_AREARESULT = "hawk_all_arearesult"; //存储所有的城市信息
	
	public static final String BANK_CARD_RESULT = "hawk_bank_card_result"; //银行卡的信息

	public static final String MODIFY_BILL = "hawk_modify_bill"; //是否可修改日账单

	public static final String PASTER_TYPE_RESULT = "hawk_paster_type_result"; //贴贴图类型纸

	public static final String FEEBACK_TYPE_RESULT = "hawk_feeback_type_result"; //意见反馈-类型

	public static final String HAS_NEW_MSG = "hawk_has_new_msg"; //是否已经有信息
	
}
