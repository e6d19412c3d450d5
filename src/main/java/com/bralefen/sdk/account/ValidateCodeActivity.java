/*
 * Final step of the mobile flows: shows the number, runs a 60-second resend countdown and submits
 * the typed SMS code. The type extra picks the action: 0 registers with the hashed password, 1
 * binds the mobile, 2 sends the verified-info change held in a VerifiedInfoBean, and other values
 * submit nothing. Requests go through UserHttpManager and answers come back as UserBean events on
 * the main thread while registered with EventBusFacade; a ControlDBInfo event stores the
 * invite_receive_switch setting asked for at start. Countdown state sits in countdownSeconds and
 * countingDown, with what-0 messages sent to a ValidateCountdownHandler built with this activity.
 */
package com.bralefen.sdk.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.cloudcontrol.CloudControlManager;
import com.bralefen.sdk.hjbase.cloudcontrol.info.ControlDBInfo;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.imchat.push.PushHelper;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.bean.VerifiedInfoBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.hjbase.utils.DigestUtils;
import com.bralefen.views.TopBarView;

public class ValidateCodeActivity extends BaseFragmentActivity {
    private View loadingView;
    private TopBarView topBarView;
    private TextView mobileTv;
    private EditText codeEt;
    private TextView agreementTv1;
    private TextView agreementTv2;
    Button resendButton;
    private Button submitButton;
    private ValidateCodeDialog captchaDialog;

    /**
     * When the verifiedInfoBean extra is present its mobile replaces the mobile extra.
     */
    String mobile;
    String smsCode;
    private int type = 0;
    private String password;
    private VerifiedInfoBean verifiedInfo;

    private String avatar;
    private String nickname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!EventBusFacade.isRegistered(this)) {
            EventBusFacade.register(this);
        }

        try {
            if (getIntent() != null) {
                mobile = getIntent().getStringExtra("mobile");
                password = getIntent().getStringExtra("password");
                type = getIntent().getIntExtra("type", 0);
                verifiedInfo = getIntent().getParcelableExtra("verifiedInfoBean");
                if (verifiedInfo != null) {
                    mobile = verifiedInfo.mobile;
                }
                avatar = getIntent().getStringExtra("avatar");
                nickname = getIntent().getStringExtra("nickname");
            }
        } catch (Exception e) {
        }

        // With no number the screen closes before any layout is set, so initViews and
        // startCountdown never run.
        if (TextUtils.isEmpty(mobile)) {
            finish();
        } else {
            setContentView(R.layout.hj_shell_activity_validate_code_view);
            initViews();
            // Must follow initViews, since startCountdown writes to resendButton.
            startCountdown();
            // onEventMainThread(ControlDBInfo) stores a value under this same key.
            CloudControlManager.getInstance().fetchConfigs("invite_receive_switch");
        }
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        hideLoading();

        topBarView = (TopBarView) findViewById(R.id.topbar_view);
        topBarView.titleView.setText(getString(R.string.hj_shell_title_fill_sms_code_text));
        topBarView.titleView.setVisibility(View.VISIBLE);
        topBarView.backButton.setOnClickListener(topBarListener);

        mobileTv = (TextView) findViewById(R.id.mobile_tv);
        codeEt = (EditText) findViewById(R.id.code_et);
        codeEt.addTextChangedListener(codeWatcher);
        resendButton = (Button) findViewById(R.id.resend_code_btn);
        resendButton.setOnClickListener(resendListener);
        submitButton = (Button) findViewById(R.id.goto_bralefen_btn);
        submitButton.setOnClickListener(submitListener);
        agreementTv1 = (TextView) findViewById(R.id.agreement1);
        agreementTv2 = (TextView) findViewById(R.id.agreement2);
        // Type 2 also hides the second agreement line and rewrites the first; a type outside 0 to
        // 2 keeps the layout's button text.
        if (type == 1) {
            submitButton.setText(getString(R.string.hj_shell_complete_bind_text));
        } else if (type == 0) {
            submitButton.setText(getString(R.string.hj_shell_goto_bralefen_text));
        } else if (type == 2) {
            submitButton.setText(getString(R.string.hj_shell_complete_modify_vertify_text));
            agreementTv2.setVisibility(View.GONE);
            agreementTv1.setText(getString(R.string.hj_shell_kefu_modify_vertify_text));
        }

        mobileTv.setText(mobile);
    }

    final void updateResendButton() {
        if (countingDown) {
            resendButton.setEnabled(false);
        } else {
            resendButton.setEnabled(true);
        }
    }

    /**
     * smsCode is package-private and never assigned in this class; the button is enabled whenever
     * it is non-empty.
     */
    final void updateSubmitButton() {
        if (TextUtils.isEmpty(this.smsCode)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * Built during construction with this activity, before onCreate attaches them.
     */
    private TextWatcher codeWatcher = new CodeTextWatcher(this);

    private View.OnClickListener topBarListener = new ValidateBackListener(this);

    private View.OnClickListener resendListener = new ValidateActionListener(this);

    private View.OnClickListener submitListener = new ValidateCloseListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, not just the first.
        EventAgentWrapper.onEvent(this, "enter_validate_code_activity");
        if (!EventBusFacade.isRegistered(this)) {
            EventBusFacade.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBusFacade.isRegistered(this)) {
            EventBusFacade.unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending tick so the handler stops running countdown steps for a destroyed
        // screen.
        removeCountdownCallbacks();
        if (EventBusFacade.isRegistered(this)) {
            EventBusFacade.unregister(this);
        }
    }

    public void onEventMainThread(ControlDBInfo db) {
        if (isFinishing()) {
            return;
        }
        if (db != null) {
            if (TextUtils.equals("invite_receive_switch", db.key)) {
                // The value must be a decimal integer string; anything else, or null, makes
                // Integer.valueOf throw here.
                PreferenceManager.setInt("invite_receive_switch", Integer.valueOf(db.value));
            }
        }
    }

    /**
     * Only a successful registration or bind closes this screen; other replies leave it open.
     */
    public void onEventMainThread(UserBean bean) {
        if (isFinishing()) {
            return;
        }
        // Only types 15, 20 and 25 hide the loading overlay; the resend replies (5, 16, 30) don't
        // need to, because resendCode never shows it.
        switch (bean.type) {
        case 15:
            hideLoading();
            if (bean.errno == 0) {
                ToastUtils.showShort(this, R.string.hj_shell_mobile_register_success);
                finish();
            } else if (bean.errno == 1112) {
                ToastUtils.showShort(this, R.string.hj_shell_register_fail_already_registered);
            } else {
                String errmsg = TextUtils.isEmpty(bean.errmsg) ? getString(R.string.hj_shell_register_fail_text) : bean.errmsg;
                ToastUtils.showShort(this, errmsg);
            }
            break;
        case 20:
            hideLoading();
            if (bean.errno == 0) {
                ToastUtils.showShort(this, getString(R.string.hj_shell_mobile_bind_ok_text));
                Intent intent = new Intent();
                intent.putExtra("mobile", this.mobile);
                setResult(RESULT_OK, intent);
                finish();
            } else if (!TextUtils.isEmpty(bean.errmsg)) {
                if(bean.errno==1115||bean.errno==1116||bean.errno==1117){
                    ToastUtils.showLong(this, getString(R.string.hj_shell_mobile_bind_fail_text) + bean.errmsg);
                }else{
                    ToastUtils.showShort(this, bean.errmsg);
                }

            } else {
                ToastUtils.showShort(this, getString(R.string.hj_shell_network_disabled));
            }
            break;
        case 5:
            if (bean.errno == 0) {
                ToastUtils.showShort(ValidateCodeActivity.this, getString(R.string.hj_shell_sms_code_send_ok_text));
            } else {
                // A failed send stops the countdown so the user can resend at once instead of
                // waiting out the 60 seconds.
                stopCountdown();
                String errmsg = TextUtils.isEmpty(bean.errmsg) ? getString(R.string.hj_shell_sms_code_send_fail_text) : bean.errmsg;
                ToastUtils.showShort(this, errmsg);
            }
            break;
        case 16:
            if (bean.errno == 0) {
                if (!TextUtils.isEmpty(bean.captcha)) {
                    showCaptchaDialog(bean.captcha);
                }
            } else {
                ToastUtils.showShort(ValidateCodeActivity.this, bean.errmsg);
            }
            break;
        case 30:
            if (bean.errno == 0) {
                ToastUtils.showShort(ValidateCodeActivity.this, getString(R.string.hj_shell_sms_code_send_ok_text));
                if (captchaDialog != null) {
                    captchaDialog.dismiss();
                }
            } else if (bean.errno == 1120) {// 图像验证码错误
                // The toast needs a captcha in the reply, but a fresh captcha is requested either
                // way.
                if (!TextUtils.isEmpty(bean.captcha)) {
                    ToastUtils.showShort(ValidateCodeActivity.this, bean.errmsg);
                }
                requestCaptcha();
            } else {
                // Any other failure ends the countdown, like a failed type 5 reply.
                stopCountdown();
                String errmsg = TextUtils.isEmpty(bean.errmsg) ? getString(R.string.hj_shell_sms_code_send_fail_text) : bean.errmsg;
                ToastUtils.showShort(this, errmsg);
            }
            break;
        case 25:
            hideLoading();
            if (bean.errno == 0) {
                // Success opens a BindDialog with the fixed under-review message;
                // ValidateBindListener gets the dialog for its button and ValidateDismissListener
                // handles its dismissal.
                BindDialog verifyDialog = new BindDialog(ValidateCodeActivity.this);
                String msg = "资料已收到，拼命审核中";
                verifyDialog.show(BindDialog.BindStatus.BindFail, "", msg, new ValidateBindListener(this, verifyDialog));
                verifyDialog.dialog.setOnDismissListener(new ValidateDismissListener(this));
            } else {
                String errmsg = TextUtils.isEmpty(bean.errmsg) ? getString(R.string.hj_shell_modify_vertify_fail_text) : bean.errmsg;
                ToastUtils.showShort(this, errmsg);
            }
            break;
        }
    }

    /**
     * A type outside 0 to 2 makes this a no-op.
     */
    final void submit() {
        if (type == 1) {
            bindMobile();
        } else if (type == 0) {
            registerAccount();
        } else if (type == 2) {
            modifyVerifiedInfo2();
        }
    }

    private void registerAccount() {
        if (!NetworkUtils.isNetworkConnected(ValidateCodeActivity.this)) {
            ToastUtils.showShort(ValidateCodeActivity.this, getString(R.string.hj_shell_network_disabled));
        } else {
            showLoading();
            // Both register and bind send DigestUtils.hashString(password), never the raw value.
            UserHttpManager.getInstance().register(mobile, DigestUtils.hashString(password), smsCode, nickname, avatar, null);
        }
    }

    final void requestCaptcha() {
        UserHttpManager.getInstance().getCaptchaNew(mobile, null);
    }

    private void showCaptchaDialog(String captcha) {
        if (captchaDialog == null) {
            captchaDialog = new ValidateCodeDialog(ValidateCodeActivity.this);
        }
        if (captchaDialog.dialog != null && captchaDialog.dialog.isShowing()) {
            captchaDialog.loadCodeImage(captcha);
        } else {
            captchaDialog.show(captcha, new ValidateCodeCallback(this));
        }
    }

    private void bindMobile() {
        if (!NetworkUtils.isNetworkConnected(ValidateCodeActivity.this)) {
            ToastUtils.showShort(ValidateCodeActivity.this, getString(R.string.hj_shell_network_disabled));
        } else {
            showLoading();
            UserHttpManager.getInstance().bind(mobile, "mobile", this.smsCode, DigestUtils.hashString(password), null);
        }
    }

    private void modifyVerifiedInfo2() {
        if (!NetworkUtils.isNetworkConnected(ValidateCodeActivity.this)) {
            ToastUtils.showShort(ValidateCodeActivity.this, getString(R.string.hj_shell_network_disabled));
        } else if (verifiedInfo == null) {
            ToastUtils.showShort(this, "认证信息为空");
        } else {
            showLoading();
            UserHttpManager.getInstance().modifyVerifiedInfo(verifiedInfo.nickname, verifiedInfo.signature, verifiedInfo.realname, verifiedInfo.hide_realname,
                    verifiedInfo.credentials, verifiedInfo.hide_credentials, verifiedInfo.mobile, this.smsCode, null);
        }
    }

    /**
     * The countdown restarts as soon as the request is sent, without waiting for a reply; a failed
     * reply later stops it. A type outside 0 to 2 sends nothing but still restarts the countdown.
     */
    final void resendCode() {
        if (!NetworkUtils.isNetworkConnected(ValidateCodeActivity.this)) {
            ToastUtils.showShort(ValidateCodeActivity.this, getString(R.string.hj_shell_network_disabled));
        } else {

            if (type == 0) {
                UserHttpManager.getInstance().getMobileCodeNew(mobile, "reg", "", null);
            } else if (type == 1) {
                UserHttpManager.getInstance().getMobileCode(mobile, "bind", null);
            } else if (type == 2) {
                UserHttpManager.getInstance().getMobileCode(mobile, "verify", null);
            }
            startCountdown();
        }
    }

    /**
     * Both fields are package-private. countdownSeconds is reset to 60 by startCountdown and
     * stopCountdown; countingDown starts true and is set false only by stopCountdown in this
     * class.
     */
    int countdownSeconds = 60;
    boolean countingDown = true;

    // Disables the resend button and schedules the first one-second countdown tick
    private void startCountdown() {
        countdownSeconds = 60;
        // Clearing first keeps a single tick chain: a resend at 40 seconds left resets the count
        // to 60 rather than running two chains.
        countdownHandler.removeMessages(0);
        resendButton.setEnabled(false);
        resendButton.setText("重新发送(" + countdownSeconds + "s)");
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    final void stopCountdown() {
        // Clearing the pending tick keeps a late message from overwriting the plain resend label.
        countdownHandler.removeMessages(0);
        countingDown = false;
        countdownSeconds = 60;
        resendButton.setText("重新发送");
        resendButton.setEnabled(true);
    }

    /**
     * Created during construction, so removeCountdownCallbacks can run in onDestroy even when
     * onCreate finished early without a layout.
     */
    Handler countdownHandler = new ValidateCountdownHandler(this);

    private void removeCountdownCallbacks() {
        countdownHandler.removeMessages(0);
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void onClickAgreenListener(View v) {
        startActivity(new Intent(this, ActivityUserAgreement.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only OK results act: 101 passes a plain OK up and closes, 102 goes through
        // finishBindSuccess, anything else is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 102) {
                finishBindSuccess();
            }
        }
    }

    private void finishBindSuccess() {
        this.setResult(RESULT_OK);
        // finish() only asks for the screen to close, so the black-list refresh and push init
        // after it still run in this call.
        finish();
        BlackManager.getInstance().updateDatabaseBlackList();
        PushHelper.getInstance().init();
    }
}
