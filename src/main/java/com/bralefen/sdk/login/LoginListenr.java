/*
 * Result codes delivered through onLoginResult; LoginDialog and its callbacks report 0, 1, 3 and
 * 5.
 */
package com.bralefen.sdk.login;

public interface LoginListenr {
    String LOGIN_RESULT_CODE = "login_result_code";
    int LOGIN_SUCCESS = 0;
    int LOGIN_INFO_BAD = 1;
    @SuppressWarnings("unused")
    int LOGIN_ERROR_UNKNOWN = 2;
    int LOGIN_CANCEL = 3;
    @SuppressWarnings("unused")
    int LOGIN_ERROR_SERVER = 5;

    void onLoginResult(int code);
}
