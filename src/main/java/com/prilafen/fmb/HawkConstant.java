/*
 * Keys under which values are saved in and read from Hawk storage; MainActivity reads the stored
 * login result and the new-notice count through LOGIN_RESULT and NEW_NOTICE_COUNT_RESULT.
 */
package com.prilafen.fmb;

/**
 * Each key is a distinct string, so an entry stored under one key cannot overwrite another; a new
 * key needs a value not already used here.
 */
public class HawkConstant {
    public final static String LOGIN_RESULT = "hawk_login_result";
    public final static String USER_BILL_INFO = "hawk_user_bill_info";
    public final static String MODIFY_BILL = "hawk_modify_bill";
    public final static String USER_BILL_INFOV2 = "hawk_user_bill_infov2";
    public final static String BILL_TAG1 = "hawk_bill_tag1";
    public final static String BILL_TAG2 = "hawk_bill_tag2";
    public final static String USER_ACCOUNT_RESULT = "hawk_user_account_result";
    public final static String ALL_AREARESULT = "hawk_all_arearesult";
    public final static String BANK_CARD_RESULT = "hawk_bank_card_result";
    public final static String FEEBACK_TYPE_RESULT = "hawk_feeback_type_result";
    public final static String PAY_TEMP_PARAM = "hawk_pay_temp_param";
    public final static String PASTER_TYPE_RESULT = "hawk_paster_type_result";
    public final static String NEW_NOTICE_COUNT_RESULT = "hawk_new_notice_count_result";
    public final static String HAS_NEW_MSG = "hawk_has_new_msg";
    public final static String CONSIGNEE_ADDRESS = "hawk_consignee_address";



}
