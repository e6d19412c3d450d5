package com.bralefen.sdk.user.login.bean;

/**
 * The partner app's user: its id and token, with which the SDK activates its own account.
 */
public class ThirdPartyUserBean {
    public String thirdPartyID;
    public String thirdPartyToken;

    public ThirdPartyUserBean(String thirdPartyID, String thirdPartyToken) {
        this.thirdPartyID = thirdPartyID;
        this.thirdPartyToken = thirdPartyToken;
    }
}
