/*
 * Handles the reply to the fast login request that LoginDialog sends when a user is already logged
 * in. A non-null reply on a dialog that is not cancelled saves the user, records the user id,
 * marks login success, runs the Login tasks, finishes the dialog's success path and fetches the
 * user profile. Failures run the token check first and then, unless cancelled, report
 * LOGIN_ERROR_SERVER, show the toast and dismiss.
 */
package com.bralefen.sdk.login;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.UserManager;
import com.qihoo.sdk.report.QHStatAgent;

class LoginFastCallback implements ModelRequestListener<AuthorBean> {

    final LoginDialog dialog;

    LoginFastCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(AuthorBean response) {
        onFastLoginSuccess(response);
    }

    public void onFastLoginSuccess(AuthorBean response) {
        LogUtils.d(LoginDialog.TAG, "onResponse:快速登录成功");
        // A null response leaves the dialog open with no result reported; after back it is already
        // reported as cancelled.
        if (response != null && !dialog.cancelled) {
            // Unlike the activation path, the user is saved before onLoginSuccess is called.
            UserManager.saveUser(response);
            QHStatAgent.setUserId(AppConfig.getAppContext(), response.uid);
            UserManager.onLoginSuccess();
            TaskManager.getInstance().execTask(TaskManager.TaskId.Login, response);
            dialog.loginSucResult();
            UserHttpManager.getInstance().getUser(UserUtils.getUserId(), null);
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d(LoginDialog.TAG, "fastLogin:onFailure:msg:" + msg + "_errno:" + errno);
        // Runs before the cancelled check, so the token check happens even for a cancelled login.
        UserHttpManager.getInstance().checkTokenInvalid(errno);
        if (dialog.cancelled) {
            return;
        }
        dialog.listener.onLoginResult(LoginListenr.LOGIN_ERROR_SERVER);
        dialog.onLoginFail(LoginListenr.LOGIN_ERROR_SERVER);
        dialog.dismiss();
    }
}
