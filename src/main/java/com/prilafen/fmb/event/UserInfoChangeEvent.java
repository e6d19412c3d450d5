/*
 * Wraps one UserAccountResult, set only by the constructor, to pass an account response on as a
 * single message.
 */
package com.prilafen.fmb.event;

import com.prilafen.fmb.bean.UserAccountResult;

/**功能 获取我的页面的个人帐号资产
 *
 */
public class UserInfoChangeEvent {
    public UserAccountResult getUserAccountResult() {
        return userAccountResult;
    }

    UserAccountResult userAccountResult;
    public UserInfoChangeEvent(UserAccountResult userAccountResult) {
        this.userAccountResult = userAccountResult;
    }

}
