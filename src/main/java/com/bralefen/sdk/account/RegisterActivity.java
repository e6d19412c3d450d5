/*
 * Collects a mobile number and password, then asks the server for an SMS code and opens
 * ValidateCodeActivity with both values. With a type extra of 1 the screen binds a mobile instead
 * of registering, which changes the title, hides the agreement link and requests the code with
 * purpose "bind". Watchers and click listeners are separate classes built with this activity.
 * Server replies arrive as UserBean events on the main thread while the activity is registered
 * with EventBusFacade. A captcha round may come before the code screen, shown in one reused
 * ValidateCodeDialog. An OK result from the code screen is passed back up and closes this screen.
 */
package com.bralefen.sdk.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.NetworkUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.utils.ValidationUtils;
import com.bralefen.sdk.user.UserHttpManager;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.views.TopBarView;

public class RegisterActivity extends BaseFragmentActivity {

    private View loadingView;
    private TopBarView topBarView;
    private EditText mobileEdit;
    private EditText passwordEdit;
    private TextView passwordSafeTv;
    private ImageView passwordVisibleIv;
    private Button nextButton;
    private ValidateCodeDialog captchaDialog;

    /**
     * 1 selects binding; any other value is treated as registration here but is still forwarded
     * unchanged to ValidateCodeActivity.
     */
    private int type = 0;
    private String avatar;
    private String nickname;
    /**
     * Package-private and never assigned inside this class; updateNextButton, requestSmsCode and
     * gotoValidateCode read them.
     */
    String mobile;
    String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The isRegistered check keeps registration to one, since onResume also registers; onStop
        // unregisters and onResume registers again when the screen comes back.
        if (!EventBusFacade.isRegistered(this)) {
            EventBusFacade.register(this);
        }

        // All extras are optional: missing ones leave type 0 and null avatar and nickname, and an
        // exception while reading is swallowed, keeping whatever was read before it.
        try {
            if (getIntent() != null) {
                type = getIntent().getIntExtra("type", 0);
                avatar = getIntent().getStringExtra("avatar");
                nickname = getIntent().getStringExtra("nickname");
            }
        } catch (Exception e) {
        }
        setContentView(R.layout.hj_shell_activity_register_view);
        initViews();
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        // The overlay starts hidden and is shown only while an SMS code request is pending.
        hideLoading();
        topBarView = (TopBarView) findViewById(R.id.topbar_view);
        topBarView.titleView.setVisibility(View.VISIBLE);
        topBarView.backButton.setOnClickListener(topBarListener);
        if (type == 1) {
            topBarView.titleView.setText(getString(R.string.hj_shell_title_bind_mobile_text));
        } else {
            topBarView.titleView.setText(getString(R.string.hj_shell_title_register_text));
        }

        mobileEdit = (EditText) findViewById(R.id.mobile_et);
        passwordEdit = (EditText) findViewById(R.id.pwd_et);
        mobileEdit.addTextChangedListener(mobileWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        passwordSafeTv = (TextView) findViewById(R.id.pwd_safey_tv);
        passwordVisibleIv = (ImageView) findViewById(R.id.pwd_visible_iv);
        nextButton = (Button) findViewById(R.id.next_btn);
        passwordVisibleIv.setOnClickListener(passwordVisibleListener);
        nextButton.setOnClickListener(nextListener);

        if (type == 1) {
            findViewById(R.id.agreement).setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty value in either field disables the button; for example, a typed number with
     * an empty password stays disabled.
     */
    final void updateNextButton() {
        if (TextUtils.isEmpty(this.mobile) || TextUtils.isEmpty(this.password)) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * Field initializers run at construction, before onCreate, so these objects already exist when
     * initViews attaches them.
     */
    private TextWatcher mobileWatcher = new MobileTextWatcher(this);

    private TextWatcher passwordWatcher = new PasswordTextWatcher(this);

    private View.OnClickListener topBarListener = new RegisterBackListener(this);

    private View.OnClickListener passwordVisibleListener = new RegisterSubmitListener(this);

    private View.OnClickListener nextListener = new RegisterActionListener(this);

    public void onClickAgreenListener(View v) {
        startActivity(new Intent(this, ActivityUserAgreement.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    }

    /**
     * Ignored once finishing; reply types other than 5, 16 and 30 are dropped, and each handled
     * type hides the loading overlay before acting on errno.
     */
    public void onEventMainThread(UserBean bean) {
        if (isFinishing()) {
            return;
        }
        switch (bean.type) {
        case 5:
            hideLoading();
            if (bean.errno == 0) {
                ToastUtils.showShort(RegisterActivity.this, getString(R.string.hj_shell_sms_code_send_ok_text));
                gotoValidateCode();
            } else {
                ToastUtils.showShort(RegisterActivity.this, bean.errmsg);
            }
            break;
        // A successful reply with an empty captcha does nothing, leaving the current dialog as it
        // is.
        case 16:
            hideLoading();
            if (bean.errno == 0) {
                if (!TextUtils.isEmpty(bean.captcha)) {
                    showCaptchaDialog(bean.captcha);
                }
            } else {
                ToastUtils.showShort(RegisterActivity.this, bean.errmsg);
            }
            break;
        // Success ends the captcha round the same way type 5 does, closing the dialog first if it
        // exists.
        case 30:
            hideLoading();
            if (bean.errno == 0) {
                ToastUtils.showShort(RegisterActivity.this, getString(R.string.hj_shell_sms_code_send_ok_text));
                if (captchaDialog != null) {
                    captchaDialog.dismiss();
                }
                gotoValidateCode();
            } else if (bean.errno == 1120) {// 图像验证码错误
                // The toast needs a captcha in the reply, but a fresh captcha is requested either
                // way.
                if (!TextUtils.isEmpty(bean.captcha)) {
                    ToastUtils.showShort(RegisterActivity.this, bean.errmsg);
                }
                requestCaptcha();
            } else {
                ToastUtils.showShort(RegisterActivity.this, bean.errmsg);
            }

            break;
        }
    }

    /**
     * 145 is TYPE_CLASS_TEXT plus VISIBLE_PASSWORD (1 | 0x90); 129 is TYPE_CLASS_TEXT plus
     * PASSWORD (1 | 0x80), which masks the text.
     */
    final void togglePasswordVisible() {
        // Any type other than 145, including the layout's starting one, switches to visible first;
        // eye_off is shown while visible and eye_on while masked.
        int inputType = passwordEdit.getInputType();
        if (inputType != 145) {
            passwordEdit.setInputType(145);// TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            passwordVisibleIv.setImageResource(R.drawable.hj_shell_eye_off);
        } else {
            passwordEdit.setInputType(129);
            passwordVisibleIv.setImageResource(R.drawable.hj_shell_eye_on);
        }
    }

    /**
     * Checks run in order and stop at the first failure: network, number format, password length,
     * password strength. A weak password only reveals passwordSafeTv and sends nothing; only when
     * all pass is the warning hidden and a request sent.
     */
    final void requestSmsCode() {
        if (!NetworkUtils.isNetworkConnected(RegisterActivity.this)) {
            ToastUtils.showShort(RegisterActivity.this, getString(R.string.hj_shell_network_disabled));
        } else if (!ValidationUtils.isMobileNumber(mobile)) {
            ToastUtils.showShort(RegisterActivity.this, getString(R.string.hj_shell_mobile_num_pattern_error_text));
        } else if (!ValidationUtils.isValidLength(password)) {
            ToastUtils.showShort(RegisterActivity.this, getString(R.string.hj_shell_pwd_pattern_error_text));
        } else if (!ValidationUtils.isStrongPassword(password)) {
            passwordSafeTv.setVisibility(View.VISIBLE);
        } else {
            passwordSafeTv.setVisibility(View.GONE);
            showLoading();
            // Bind uses getMobileCode with purpose "bind"; every other type uses getMobileCodeNew
            // with purpose "reg" and an empty third argument.
            if (type == 1) {
                UserHttpManager.getInstance().getMobileCode(mobile, "bind", null);
            } else {
                UserHttpManager.getInstance().getMobileCodeNew(mobile, "reg", "", null);
            }
        }
    }

    final void requestCaptcha() {
        UserHttpManager.getInstance().getCaptchaNew(mobile, null);
    }

    /**
     * One dialog is kept for the activity's life; if it is already showing, only the image is
     * reloaded, so repeated captcha replies never stack dialogs.
     */
    private void showCaptchaDialog(String captcha) {
        if (captchaDialog == null) {
            captchaDialog = new ValidateCodeDialog(RegisterActivity.this);
        }
        if (captchaDialog.dialog != null && captchaDialog.dialog.isShowing()) {
            captchaDialog.loadCodeImage(captcha);
        } else {
            captchaDialog.show(captcha, new RegisterCodeCallback(this));
        }
    }

    /**
     * Passes each extra ValidateCodeActivity reads except verifiedInfoBean; request code 101 is
     * the one onActivityResult waits for.
     */
    private void gotoValidateCode() {
        Intent intent = new Intent(this, ValidateCodeActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("password", password);
        intent.putExtra("type", type);
        intent.putExtra("nickname", nickname);
        intent.putExtra("avatar", avatar);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK from request 101 closes this screen; a cancelled result leaves the form open.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            // The returned number is handed on when present; otherwise the OK result carries no
            // data.
            if (intent != null && intent.hasExtra("mobile")) {
                String mobile = intent.getStringExtra("mobile");
                Intent data = new Intent();
                data.putExtra("mobile", mobile);
                this.setResult(RESULT_OK, data);
                finish();
            } else {
                this.setResult(RESULT_OK);
                finish();
            }
        }
    }

    private void showLoading() {
        // The null check covers a layout without loading_view.
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
