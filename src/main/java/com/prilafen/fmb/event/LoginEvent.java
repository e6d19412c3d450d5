/*
 * Wraps one LoginResult, stored as given, to pass it on as a single message.
 */
package com.prilafen.fmb.event;

import com.prilafen.fmb.bean.LoginResult;

public  class LoginEvent {

    LoginResult loginResult;

    public LoginEvent(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }
}
