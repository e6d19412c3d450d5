/*
 * Handles the server reply to the partner activation request sent by LoginDialog.startLogin. On a
 * parsed reply it marks login success, records the user id, runs the Login tasks, saves the user
 * and partner source, then lets the dialog finish the success path and fetches the user profile.
 * Parse failures and request failures report LOGIN_ERROR_SERVER, show the failure toast and
 * dismiss. Once the dialog is cancelled, replies no longer touch the dialog, though failures still
 * run the partner and token checks.
 */
package com.bralefen.sdk.login;

import android.util.Log;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.PartnerLoginFailCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.manager.TaskManager;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.utils.GsonUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.UserManager;
import com.qihoo.sdk.report.QHStatAgent;

import org.json.JSONObject;

class LoginActiveCallback implements JsonRequestListener {

    final LoginDialog dialog;

    LoginActiveCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        LogUtils.d(LoginDialog.TAG, "startLogin:active:onResponse:jsonObject:" + jsonObject);
        // After back was pressed the listener already got LOGIN_CANCEL, so a late reply must not
        // report a second result.
        if (dialog.cancelled) {
            return;
        }
        // A null parse is reported to the listener as a server error and closes the dialog.
        AuthorBean response = GsonUtils.parseBaseBean(jsonObject.toString(), AuthorBean.class);
        if (response != null) {
            LogUtils.d(LoginDialog.TAG, "startLogin:active:onResponse:response.data:" + response.data);
            if (SDKCore.isDebugMode()) {
                Log.d("BRALEFEN_DEBUG", "startLogin:active:onResponse:response.data:" + response.data);
            }
            UserManager.onLoginSuccess();
            QHStatAgent.setUserId(AppConfig.getAppContext(), response.uid);
            EventAgentWrapper.onActiveSucessEvent(AppConfig.getAppContext(), AppConstants.PARTNER_SOURCE);
            TaskManager.getInstance().execTask(TaskManager.TaskId.Login, response);
            UserManager.saveUser(response);
            UserUtils.setUserSource(AppConstants.PARTNER_SOURCE);
            // loginSucResult reads UserUtils.getUserId for the partner callback; here it runs
            // after the user has been saved.
            dialog.loginSucResult();
            UserHttpManager.getInstance().getUser(UserUtils.getUserId(), null);
        } else {
            dialog.listener.onLoginResult(LoginListenr.LOGIN_ERROR_SERVER);
            dialog.onLoginFail(LoginListenr.LOGIN_ERROR_SERVER);
            dialog.dismiss();
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        LogUtils.d(LoginDialog.TAG, "startLogin:active:onFailure:msg:" + msg + "_errno:" + errno);
        if (SDKCore.isDebugMode()) {
            Log.d("BRALEFEN_DEBUG", "startLogin:active:onFailure:msg:" + msg + "_errno:" + errno);
        }
        // Errno 1501 also hands the partner id and token to the registered partner failure
        // callback, if one is set.
        if (errno == 1501) {
            PartnerLoginFailCallback failCallback = SDKCore.getInstance().mPartnerLoginFailCallback;
            if (failCallback != null) {
                failCallback.onPartnerLoginFail(UserManager.getInstance().getPartnerInfo().thirdPartyID, UserManager.getInstance().getPartnerInfo().thirdPartyToken);
            }
        }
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
