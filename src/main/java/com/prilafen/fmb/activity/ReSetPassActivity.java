/*
 * Lets a user reset a password with a phone number and a code that the server sends by text.
 * Tapping the send-code view checks the number and calls send_verify_code. The resend countdown
 * starts only when the server confirms that a code went out. Tapping submit repeats the phone
 * check, then checks the code and both password fields. It encrypts the new password with
 * NNJTripleDESCrypter and sends account, new password and code to update_password, which judges
 * the code. Both requests are xUtils GET calls that toggle the same progress bar through
 * showProgressBar.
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
import com.prilafen.fmb.bean.ReStePassResult;
import com.prilafen.fmb.bean.VerifyCodeResult;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.acitvity_resetpass)
public class ReSetPassActivity extends BaseAppCompatActivity {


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
     * Drives the countdown on the send-code view. It is created in onCreate and started only after
     * the server confirms a code was sent, so no countdown runs for a rejected or failed send.
     */
    CountDownButtonHelper helper;

    String verifyCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar's own title is blanked so the activity title shows once, in the custom title
        // view.
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        // The up arrow's tap arrives as android.R.id.home in onOptionsItemSelected, which closes
        // the screen.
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
                // Only the account is sent. This screen never compares the code locally;
                // update_password judges it later.
                RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/user/send_verify_code");
                params.addQueryStringParameter("account",phone);
                showProgressBar(true);
                x.http().get(params, new Callback.CommonCallback<String>() {

                    // xUtils calls onFinished after whichever of onSuccess, onError or onCancelled
                    // ran, so each path hides the progress bar twice and the second call only
                    // repeats the hide.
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

                    // A network failure here only hides the progress bar. No message is shown to
                    // the user.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.i("xUtil onError","-----");
                        showProgressBar(false);

                    }

                    @Override
                    public void onSuccess(String result) {
                        logger.d("[%s]-%s", "/user/send_verify_code", result);
                        showProgressBar(false);
                        Gson gson = new Gson();
                        // The body is parsed twice. First it is read as BaseResult to get
                        // ret_code. Only when ret_code is "0" is it read again as VerifyCodeResult
                        // for its boolean result.
                        BaseResult baseResult = gson.fromJson(result,BaseResult.class);
                        if ("0".equals(baseResult.getRet_code())){
                            VerifyCodeResult verifyCodeResult = gson.fromJson(result, VerifyCodeResult.class);

                            boolean flg = verifyCodeResult.isResult();
                            // A true result means a code was sent, so the countdown starts and a
                            // confirmation toast shows. A false result is reported as an unknown
                            // account, and any ret_code other than "0" as a send failure.
                            if (flg) {
                                if (helper != null) {
                                    helper.start();
                                }
                                Toast.makeText(ReSetPassActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(ReSetPassActivity.this, "账号不存在", Toast.LENGTH_SHORT).show();
                            }
                        } else{
                            Toast.makeText(ReSetPassActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                });
            }

        }
    }

    @Event(R.id.submit)
    private void onUpdatePassClick(View v){
        // The checks run in a fixed order and stop at the first failure, each with its own toast:
        // phone present, phone format, code present, password present, password format via
        // CheckUtil.isPass, then a match with the repeat field.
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
                    if (TextUtils.isEmpty(pass)){
                        Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                    }else {
                        pass = pass.trim();
                        boolean isPass = CheckUtil.isPass(pass);
                        if (!isPass){
                            Toast.makeText(this, "密码为6-16位数字或字母的组合", Toast.LENGTH_SHORT).show();
                        }else{
                            // repass is trimmed like pass. For example, "abc123 " typed in the
                            // repeat field still equals the trimmed password "abc123".
                            if (!TextUtils.isEmpty(repass)) {
                                repass = repass.trim();
                            }
                            if (!pass.equals(repass)) {
                                Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                            } else {
                                try {
                                    // The encrypted form replaces pass, so new_password below
                                    // carries NNJTripleDESCrypter's output instead of the typed
                                    // text.
                                    pass = NNJTripleDESCrypter.encrypt(pass);
                                } catch (Exception e) {
                                }
                                RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/user/update_password");
                                params.addQueryStringParameter("account", phone);
                                params.addQueryStringParameter("new_password", pass);
                                // update_password decides whether the code is valid and reports
                                // the outcome through ret_code, result and ret_msg.
                                params.addQueryStringParameter("verify_code", code);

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

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        showProgressBar(false);
                                        // Skips the dialog when the activity is already finishing,
                                        // because showing a dialog on a closing activity can fail
                                        // with a bad window token.
                                        if (isFinishing()) {
                                            return;
                                        }

                                        new SweetAlertDialog(ReSetPassActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText("Oops...")
                                                .setContentText("网络不给力!")
                                                .setConfirmText("确定")
                                                .show();

                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        showProgressBar(false);
                                        if (isFinishing()) {
                                            return;
                                        }

                                        logger.d("[%s]-%s", "/user/update_password", result);
                                        Gson gson = new Gson();
                                        ReStePassResult baseResult = gson.fromJson(result, ReStePassResult.class);
                                        // Success needs both ret_code "0" and result true. If
                                        // either fails, the error dialog below is shown instead.
                                        if ("0".equals(baseResult.getRet_code()) && baseResult.isResult()) {
                                            new SweetAlertDialog(ReSetPassActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText("提示")
                                                    .setContentText("修改成功！")
                                                    .setConfirmText("确定")
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismissWithAnimation();
                                                            // The screen closes only after the user confirms the
                                                            // success dialog.
                                                            ReSetPassActivity.this.finish();
                                                        }
                                                    })
                                                    .show();
                                        } else {
                                            // An empty or missing ret_msg falls back to the
                                            // wrong-code text. Any failure without a message is
                                            // therefore shown as a wrong verification code.
                                            String msg = baseResult.getRet_msg();
                                            new SweetAlertDialog(ReSetPassActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                    .setTitleText("提示")
                                                    .setContentText(TextUtils.isEmpty(msg)?"验证码错误":msg)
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
