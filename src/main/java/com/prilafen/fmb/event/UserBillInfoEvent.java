/*
 * Wraps one UserBillInfoResult, set only by the constructor, so the bill-info response can be
 * passed on as a single message.
 */
package com.prilafen.fmb.event;

import com.prilafen.fmb.bean.UserBillInfoResult;

/**功能 获取我的页面的个人帐号资产
 *
 */
public class UserBillInfoEvent {
    public UserBillInfoResult getUserBillInfoResult() {
        return userBillInfoResult;
    }

    UserBillInfoResult userBillInfoResult;
    public UserBillInfoEvent(UserBillInfoResult userBillInfoResult) {
        this.userBillInfoResult = userBillInfoResult;
    }

}
