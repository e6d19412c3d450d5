/*
 * Drives the password-reset screen: a phone number gets a verification code, and then the code and
 * a new password are sent to reset the account. Clicks go through onClick to onSendCodeClick or
 * onUpdatePassClick, which check the fields in order and send a request tagged with request type 0
 * or 1. Every reply comes back through onSuccess, which dispatches on that tag to initCodeResult
 * or initResPassResult. The shared helper starts its countdown on the send-code view only after
 * the server confirms that a code was sent.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.BaseResult;
import com.prilafen.fmb.mvc.api.data.ReStePassResult;
import com.prilafen.fmb.mvc.api.data.VerifyCodeResult;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.user.ResSetCodeRequest;
import com.prilafen.fmb.mvc.api.http.request.user.ResSetRequest;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;
import com.prilafen.fmb.mvc.utils.UISkipUtils;

public class ReSetPassActivity extends AppCompatActivity implements View.OnClickListener,OnResponseListener{
    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private EditText etPhone;
    private EditText etCode;
    private TextView tvSendCode;
    private EditText etPass;
    private EditText etRepass;
    private Button submit;
    private InputMethodManager manager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_resetpass);
        initView();
        // The toolbar's own title is blanked so the activity title shows only in the custom title
        // view; initView must run first because it assigns both views.
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The helper is bound to the send-code view with the resend label and the values 60 and 1;
        // it is created here but started only from initCodeResult.
        helper = new CountDownButtonHelper(tvSendCode, "重新发送", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                // When the countdown ends, the view shows the resend label again so the user can
                // request another code.
                tvSendCode.setText("重新发送");
            }
        });
    }

    private void initView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbarTitle=(TextView)findViewById(R.id.toolbar_title);
        etPhone=(EditText)findViewById(R.id.et_phone);
        etCode=(EditText)findViewById(R.id.et_code);
        tvSendCode=(TextView)findViewById(R.id.send_code);
        etPass=(EditText)findViewById(R.id.et_pass);
        etRepass=(EditText)findViewById(R.id.et_repass);
        submit=(Button)findViewById(R.id.submit);
        submit.setOnClickListener(this);
        tvSendCode.setOnClickListener(this);
        // The input manager is kept for onTouchEvent, which hides the soft keyboard.
        manager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_code:
                onSendCodeClick();
                break;
            case R.id.submit:
                onUpdatePassClick();
                break;

        }
    }
    /**
     * Shared between onCreate, which builds it, and initCodeResult, which starts it; the null
     * check there covers a reply arriving before the helper exists.
     */
    CountDownButtonHelper helper;
    String verifyCode;
    /**
     * The phone number is checked for emptiness first and only then trimmed and format-checked;
     * the request is sent only when both checks pass.
     */
    private void onSendCodeClick(){
        String phone=etPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
        }else{
            phone=phone.trim();
            if(!CheckUtil.isMobileNO(phone)){
                Toast.makeText(this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
            }else{
                ResSetCodeRequest resSetCodeRequest=new ResSetCodeRequest();
                resSetCodeRequest.setAccount(phone);
                // Type 0 is what onSuccess uses to send this reply to initCodeResult.
                resSetCodeRequest.setRequestType(0);
                resSetCodeRequest.setOnResponseListener(this);
                resSetCodeRequest.executePost(false);

            }
        }

    }
    /**
     * The checks run as a chain (phone present, phone format, code present, password present,
     * password rule, confirmation match) and stop at the first failure with its own toast, so only
     * fully valid input reaches the network.
     */
    private void onUpdatePassClick(){
        String phone=etPhone.getText().toString();
        String code=etCode.getText().toString();
        String pass=etPass.getText().toString();
        String repass=etRepass.getText().toString();
        if(TextUtils.isEmpty(phone)){
            Toast.makeText(this,"请输入手机号",Toast.LENGTH_SHORT).show();
        }else {
            phone = phone.trim();
            if (!CheckUtil.isMobileNO(phone)) {
                Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();

            } else {
                if(TextUtils.isEmpty(code)){
                    Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
                }else{
                    // Emptiness is tested before trimming, so a code of only spaces passes the
                    // check and is sent as an empty string.
                    code=code.trim();
                    if(TextUtils.isEmpty(pass)){
                        Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
                    }else{
                        pass=pass.trim();
                        if(!CheckUtil.isPass(pass)){
                            Toast.makeText(this,"密码为6-16位数字或字母的组合",Toast.LENGTH_SHORT).show();
                        }else{
                            // The confirmation is trimmed only when non-empty; an empty
                            // confirmation stays "" and never equals the non-empty password, so it
                            // fails the match. For example, "abc123 " and " abc123" both trim to
                            // "abc123" and match.
                            if(!TextUtils.isEmpty(repass)){
                                repass=repass.trim();
                            }
                            if(!pass.equals(repass)){
                                Toast.makeText(this,"两次输入的密码不一致",Toast.LENGTH_SHORT).show();
                            }else{
                                //des 加密
                                try {
                                    // Only the encrypted password is sent; if encryption throws, a
                                    // failure toast is shown and no request is made.
                                    pass = NNJTripleDESCrypter.encrypt(pass);
                                } catch (Exception e) {
                                    Toast.makeText(this,"修改失败",Toast.LENGTH_SHORT).show();
                                    return;
                                }


                                ResSetRequest resSetRequest=new ResSetRequest();
                                resSetRequest.setAccount(phone);
                                resSetRequest.setNew_password(pass);
                                resSetRequest.setVerify_code(code);
                                // Type 1 makes onSuccess hand this reply to initResPassResult.
                                resSetRequest.setRequestType(1);
                                resSetRequest.setOnResponseListener(this);
                                resSetRequest.executePost(false);
                            }
                        }
                    }

                }

            }
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Only replies with status 0 are dispatched; other statuses and unknown request types fall
        // through without any message.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()){
                case 0://获取验证码返回结果
                    initCodeResult(response.getData().toString());
                    break;
                case 1://修改密码返回结果
                    initResPassResult(response.getData().toString());
                    break;
            }
        }
    }
    /**
     * The JSON is parsed twice: once as BaseResult to check that ret_code is "0", then as
     * VerifyCodeResult for its result flag. A true flag starts the countdown and reports success;
     * a false flag reports that the account does not exist; any other ret_code reports that
     * sending failed.
     */
    private  void  initCodeResult(String result){
        Gson gson=new Gson();
        BaseResult baseResult=gson.fromJson(result,BaseResult.class);
        if("0".equals(baseResult.getRet_code())){
            VerifyCodeResult verifyCodeResult=gson.fromJson(result,VerifyCodeResult.class);
            if(verifyCodeResult.isResult()){
                if (helper != null) {
                    helper.start();
                }
                Toast.makeText(this,"发送成功",Toast.LENGTH_SHORT).show();

            }else{
                Toast.makeText(this,"账号不存在",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"发送失败",Toast.LENGTH_SHORT).show();
        }
    }
    private void initResPassResult(String result){
        Gson gson=new Gson();
        ReStePassResult baseResult=gson.fromJson(result,ReStePassResult.class);
        // Success needs both ret_code "0" and a true result flag; either one failing leads to the
        // error dialog.
        if("0".equals(baseResult.getRet_code())&&baseResult.isResult()){
            new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("提示")
                    .setContentText("修改成功！")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // The screen closes only when the user confirms the success dialog,
                            // not when the reply arrives.
                            ReSetPassActivity.this.finish();
                        }
                    })
                    .show();


        }else{
            // The server's message is shown when present; an empty or null message falls back to
            // the verification-code error text.
            String msg=baseResult.getRet_msg();
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("提示")
                    .setContentText(TextUtils.isEmpty(msg)?"验证码错误":msg)
                    .setConfirmText("确定")
                    .show();


        }

    }

    @Override
    public void onFailure(BaseResponse response) {
        // Transport failures for both request types end here with one generic message; the
        // countdown is not started.
        UISkipUtils.showMes(this,"失败");

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so tapping an empty
        // area hides the keyboard; the focus and token checks skip this when nothing holds input.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            if(getCurrentFocus()!=null&&getCurrentFocus().getWindowToken()!=null){
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
