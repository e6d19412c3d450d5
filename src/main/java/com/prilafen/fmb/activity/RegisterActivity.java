/*
 * Registers a new account in two steps against the server. Tapping the send-code view checks the
 * phone number and calls check_account. Its reply says whether the number may register and carries
 * a verification code, which is kept in verifyCode together with the phone in verifyPhone. Tapping
 * register checks the form and compares the typed code and phone with that stored pair. It then
 * encrypts the password with NNJTripleDESCrypter and sends account and password to register. The
 * register request carries no code, so it depends on a successful check_account reply having set
 * the pair first.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.CheckAccountResult;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.acitvity_register)
public class RegisterActivity extends BaseAppCompatActivity {


    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @ViewInject(R.id.et_phone)
    EditText etPhone;
    @ViewInject(R.id.et_pass)
    EditText etPass;
    @ViewInject(R.id.et_code)
    EditText etCode;

    @ViewInject(R.id.et_repass)
    EditText etRePass;

    @ViewInject(R.id.send_code)
    TextView tvSendCode;

    /**
     * Started only when check_account reports the number is free. No countdown runs for a taken
     * number or an error reply.
     */
    CountDownButtonHelper helper;

    /**
     * Set from check_account's reply and compared with the typed code in onRegisterClick. It is
     * null until the first successful check, so a register tap before any code request always
     * fails the comparison.
     */
    String verifyCode;

    /**
     * The phone number that the stored code belongs to. Registration rejects the code once the
     * phone field no longer matches it.
     */
    String verifyPhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar's own title is blanked so the activity title shows once, in the custom title
        // view.
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        helper = new CountDownButtonHelper(tvSendCode, "重新发送", 60, 1);
        // When the countdown ends, the label goes back to the resend text.
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                tvSendCode.setText("重新发送");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Event(R.id.send_code)
    private void onSendCodeClick(View v){
        // The empty check runs on the raw text before trimming. Input of only spaces passes it and
        // reaches isMobileNO as an empty string.
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }else{
            phone = phone.trim();
            if (!CheckUtil.isMobileNO(phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/user/check_account");
                params.addQueryStringParameter("account",phone);
                // phone is reassigned above, so it is not effectively final and cannot be captured
                // by the anonymous callback. This final copy carries it into onSuccess.
                final String account = phone;
                showProgressBar(true);
                x.http().get(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onFinished() {
                        Log.i("xUtil onFinished","--------");
                        showProgressBar(false);
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        Log.i("xUtil onCancelled","-----");
                        showProgressBar(false);
                    }

                    // A network error on this request shows an alert, unlike the register request,
                    // whose onError only hides the progress bar.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.i("xUtil onError","-----");
                        showProgressBar(false);
                        new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Oops...")
                                .setContentText("网络不给力!")
                                .setConfirmText("确定")
                                .show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        logger.d("[%s]-%s", "/user/check_account", result);
                        showProgressBar(false);
                        Gson gson = new Gson();
                        // ret_code comes from a first parse as BaseResult. The nested result is
                        // read through CheckAccountResult only when ret_code is "0".
                        BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                        if ("0".equals(baseResult.getRet_code())){
                            CheckAccountResult checkAccountResult = gson.fromJson(result, CheckAccountResult.class);
                            // the server returns the code; it is checked locally on register
                            verifyCode = checkAccountResult.getResult().getVerify_code();
                            verifyPhone = account;
                            // A false account_flag is shown as an existing account. A true one
                            // starts the countdown and tells the user the code was sent.
                            boolean flg = checkAccountResult.getResult().isAccount_flag();
                            if (!flg){
                                Toast.makeText(RegisterActivity.this, "账号已存在", Toast.LENGTH_SHORT).show();
                            }
                            else{
                                if (helper != null) {
                                    helper.start();
                                    Toast.makeText(RegisterActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }else{
                            // Any ret_code other than "0" shows ret_msg as given, with no fallback
                            // text when it is empty.
                            new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("提示")
                                    .setContentText(baseResult.getRet_msg())
                                    .setConfirmText("确定")
                                    .show();
                        }
                    }

                });
            }

        }
    }

    @Event(R.id.register)
    private void onRegisterClick(View v){
        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // phone present, phone format, code present, code and phone match, password present,
        // password format, then the repeat field.
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String pass = etPass.getText().toString();
        String repass = etRePass.getText().toString();

        if (TextUtils.isEmpty(phone)){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }else{
            phone = phone.trim();
            if (!CheckUtil.isMobileNO(phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(code)){
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                }else{
                    code = code.trim();
                    // Both values must match the last check_account reply. For example, a user
                    // requests a code for one number and then edits the phone field to another.
                    // Registration then fails on verifyPhone even with the code typed correctly,
                    // until a new send-code tap replaces both fields.
                    if (!code.equals(verifyCode) || !phone.equals(verifyPhone)){
                        Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
                    }else{
                        if (TextUtils.isEmpty(pass)){
                            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                        }else {
                            pass = pass.trim();
                            boolean isPass = CheckUtil.isPass(pass);
                            if (!isPass){
                                Toast.makeText(this, "密码为6-16位数字或字母的组合", Toast.LENGTH_SHORT).show();
                            }else{
                                // repass is trimmed like pass. For example, "abc123 " in the
                                // repeat field still equals the trimmed password "abc123".
                                if (!TextUtils.isEmpty(repass)) {
                                    repass = repass.trim();
                                }
                                if (!pass.equals(repass)) {
                                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                                } else {
                                    try {
                                        // The encrypted form replaces pass, so the password
                                        // parameter carries NNJTripleDESCrypter's output instead
                                        // of the typed text.
                                        pass = NNJTripleDESCrypter.encrypt(pass);
                                    } catch (Exception e) {
                                    }
                                    RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/user/register");
                                    params.addQueryStringParameter("account", phone);
                                    params.addQueryStringParameter("password", pass);
                                    // device_type and device_num are sent with the same fixed
                                    // values on every registration.
                                    params.addQueryStringParameter("device_type", "2");
                                    params.addQueryStringParameter("device_num","");
                                    showProgressBar(true);
                                    x.http().get(params, new Callback.CommonCallback<String>() {
                                        @Override
                                        public void onFinished() {
                                            showProgressBar(false);
                                        }

                                        @Override
                                        public void onCancelled(CancelledException cex) {
                                            showProgressBar(false);

                                        }

                                        // A failed request only hides the progress bar. No message
                                        // reaches the user.
                                        @Override
                                        public void onError(Throwable ex, boolean isOnCallback) {
                                            showProgressBar(false);

                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            logger.d("[%s]-%s", "/user/register", result);
                                            showProgressBar(false);
                                            Gson gson = new Gson();
                                            BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                                            // Only ret_code is checked here. Unlike check_account,
                                            // no result field is parsed.
                                            if ("0".equals(baseResult.getRet_code())) {
                                                new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("提示")
                                                        .setContentText("注册成功！")
                                                        .setConfirmText("确定")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                                // The screen closes only after the user confirms the
                                                                // success dialog.
                                                                RegisterActivity.this.finish();
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                // ret_msg is shown as given, with no fallback text
                                                // when it is empty.
                                                new SweetAlertDialog(RegisterActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                        .setTitleText("提示")
                                                        .setContentText(baseResult.getRet_msg())
                                                        .setConfirmText("确定")
                                                        .show();
                                            }
                                        }
                                    });
                                }
                            }

                        }
                    }

                }

            }

        }

    }
}
