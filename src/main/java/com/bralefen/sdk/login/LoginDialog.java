/*
 * Full-screen dialog that logs the user in with the partner id and token held by UserManager and
 * reports result codes to a LoginListenr. login sends the activation request when no user is
 * logged in and the fast login otherwise; replies go to LoginActiveCallback or LoginFastCallback,
 * which read the package-private listener and cancelled fields. Back sets cancelled and reports
 * LOGIN_CANCEL. On success loginSucResult notifies the partner, starts follow-up setup and posts a
 * DismissTask.
 */
package com.bralefen.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.PartnerLoginSuccessCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbaseui.dialog.CommonDialog;
import com.bralefen.sdk.hjpay.utils.PayHelper;
import com.bralefen.sdk.imchat.push.PushHelper;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.UserManager;
import com.bralefen.sdk.user.blacklist.BlackManager;

public class LoginDialog extends CommonDialog {

    final static String TAG = LoginDialog.class.getSimpleName();

    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread whichever thread
     * reported success.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * When true and loginStyle is 1, the dismiss after success waits 1500 ms; disableDismissDelay
     * turns it off.
     */
    private boolean dismissDelayEnabled = true;
    LoginListenr listener;
    /**
     * Set only by cancelLogin; the callbacks check it to skip reporting after the user backed out.
     */
    boolean cancelled;
    private CommonLoginView loginView;

    private LoginDialog(Activity ownerActivity, LoginListenr listener) {
        super(ownerActivity);
        setOwnerActivity(ownerActivity);
        this.listener = listener;
        // loginStyle 1 selects BlackFullLoginView; 0 and every other value use HJLoginView.
        switch (SDKCore.getInstance().loginStyle) {
            case 0:
                loginView = new HJLoginView(ownerActivity);
                break;
            case 1:
                loginView = new BlackFullLoginView(ownerActivity);
                break;
            default:
                loginView = new HJLoginView(ownerActivity);
        }
        setContentView(loginView);
    }

    @Override
    protected void initDialogAttrs(Context context) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Fills the window in both directions instead of the dialog's default size.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    public void login() {
        LogUtils.d(TAG, "isLogin:", UserUtils.isLogin(), "UserManager.isLoginSuccess:", UserManager.isLoginSuccess);
        if (!UserUtils.isLogin()) {
            startLogin();
        } else {
            fastLogin();
        }
    }

    private void startLogin() {
        // Missing partner info, id or token ends the attempt at once with LOGIN_INFO_BAD and no
        // request.
        if (UserManager.getInstance().getPartnerInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyID) || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyToken)) {
            ToastUtils.showShort(getOwnerActivity(), R.string.hj_shell_login_fail_text);
            listener.onLoginResult(LoginListenr.LOGIN_INFO_BAD);
            dismiss();
            return;
        }
        EventAgentWrapper.onLogingSucessEvent(getOwnerActivity(), AppConstants.PARTNER_SOURCE);
        LoginActiveCallback activeCallback = new LoginActiveCallback(this);
        UserHttpManager.getInstance().active(UserManager.getInstance().getPartnerInfo().thirdPartyID, AppConstants.PARTNER_SOURCE, UserManager.getInstance().getPartnerInfo().thirdPartyToken, activeCallback);
        // The login view is shown only after the request has been sent.
        showLoginView("");
    }

    private void fastLogin() {
        // Same partner info check as startLogin, though the fast login request itself does not
        // take the id or token.
        if (UserManager.getInstance().getPartnerInfo() == null || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyID) || TextUtils.isEmpty(UserManager.getInstance().getPartnerInfo().thirdPartyToken)) {
            ToastUtils.showShort(getOwnerActivity(), R.string.hj_shell_login_fail_text);
            listener.onLoginResult(LoginListenr.LOGIN_INFO_BAD);
            dismiss();
            return;
        }
        LoginFastCallback fastCallback = new LoginFastCallback(this);
        UserHttpManager.getInstance().fastLogin(fastCallback);
        showLoginView("");
    }

    @Override
    public void onBackPressed() {
        // Cancel is reported before the default back handling, which cancels the dialog.
        cancelLogin();
        super.onBackPressed();
    }

    @Override
    public void dismiss() {
        // Hiding the view first stops the loading animation when HJLoginView is in use.
        loginView.hideView();
        super.dismiss();
    }

    @Override
    public void cancel() {
        loginView.hideView();
        super.cancel();
    }

    private void showLoginView(String str) {
        loginView.showView();
    }

    private void cancelLogin() {
        cancelled = true;
        ToastUtils.showShort(getOwnerActivity(), R.string.hj_shell_login_cancel);
        listener.onLoginResult(LoginListenr.LOGIN_CANCEL);
        this.dismiss();
    }

    public void disableDismissDelay() {
        this.dismissDelayEnabled = false;
    }

    /**
     * Called by both callbacks on success. Reports LOGIN_SUCCESS, then runs the partner callback,
     * black list update, push and pay type setup. The dismiss waits 1500 ms only for loginStyle 1
     * with the delay enabled; for example style 0 posts it with 0 ms, so it runs on the next main
     * loop turn.
     */
    final void loginSucResult() {
        int delay = 0;
        listener.onLoginResult(LoginListenr.LOGIN_SUCCESS);
        // notify partner
        PartnerLoginSuccessCallback successCallback = SDKCore.getInstance().mPartnerLoginSuccessCallback;
        if (successCallback != null) {
            String userId = UserUtils.getUserId();
            successCallback.onPartnerLoginSuccess(UserManager.getInstance().getPartnerInfo().thirdPartyID, UserManager.getInstance().getPartnerInfo().thirdPartyToken, userId);
        }
        BlackManager.getInstance().updateDatabaseBlackList();
        PushHelper.getInstance().init();
        PayHelper.initPayType(new PayInitCallback(this), false);
        if (dismissDelayEnabled && SDKCore.getInstance().loginStyle == 1) {
            delay = 1500;
        }
        LogUtils.d(TAG, "loginSucResult");
        handler.postDelayed(new DismissTask(this), delay);

    }

    /**
     * Shows the same failure toast whatever ecode is passed.
     */
    final void onLoginFail(int ecode) {
        ToastUtils.showShort(getOwnerActivity(), R.string.hj_shell_login_fail_text);
    }

    /**
     * The constructor is private, so every dialog is built here with its owner activity and
     * listener.
     */
    public static LoginDialog newInstance(Activity context, LoginListenr listenr) {
        return new LoginDialog(context, listenr);
    }
}
