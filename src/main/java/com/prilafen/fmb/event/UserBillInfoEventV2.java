/*
 * Wraps one UserBillInfoResultV2; the getter keeps the name getUserBillInfoResult but returns the
 * V2 type.
 */
package com.prilafen.fmb.event;

import com.prilafen.fmb.bean.UserBillInfoResultV2;

/**功能 获取我的页面的个人帐号资产
 *
 */
public class UserBillInfoEventV2 {
    public UserBillInfoResultV2 getUserBillInfoResult() {
        return userBillInfoResult;
    }

    UserBillInfoResultV2 userBillInfoResult;
    public UserBillInfoEventV2(UserBillInfoResultV2 userBillInfoResult) {
        this.userBillInfoResult = userBillInfoResult;
    }

}
