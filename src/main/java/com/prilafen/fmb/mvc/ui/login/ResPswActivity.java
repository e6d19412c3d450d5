/*
 * Resets a forgotten password from a phone number, a verification code and a repeated new
 * password. The intent's "type" extra must be "password" for the screen to get a title and for
 * either request to be sent; otherwise the buttons only validate input. Sending a code posts
 * request type 4 and, on a true result, starts the countdown on the send button. Completing posts
 * request type 3 and closes the screen on a true result. Both responses arrive in onSuccess and
 * are told apart by request type.
 */
package com.prilafen.fmb.mvc.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CheckAccountEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.login.SendVerifyCodeRequest;
import com.prilafen.fmb.mvc.api.http.request.login.UpdatePasswordRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;

public class ResPswActivity extends FMBaseActivity implements View.OnClickListener {

    public static final String MODEL_PASSWORD = "password";

    private EditText ed_account;
    private EditText ed_verification;
    private EditText ed_password;
    private EditText ed_password2;
    private TextView bt_send_code;
    CountDownButtonHelper helper;
    private String type;
    private CheckAccountEntity info;
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        type = getIntent().getStringExtra("type");
        String title = "";
        if (MODEL_PASSWORD.equals(type)) {
            title = getResourcesStr(R.string.text_forget_password);
        }

        navigationView.setTitle(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.bt_send_code).setOnClickListener(this);
        findViewById(R.id.bt_complete).setOnClickListener(this);
        ed_account = (EditText) findViewById(R.id.ed_account);
        ed_verification = (EditText) findViewById(R.id.ed_verification);
        ed_password = (EditText) findViewById(R.id.ed_password);
        ed_password2 = (EditText) findViewById(R.id.ed_password2);

        bt_send_code = (TextView) findViewById(R.id.bt_send_code);
        bt_send_code.setOnClickListener(this);

        // The countdown is started only in onSuccess, after the server reports the code as sent;
        // the finish listener puts the resend label back on the button.
        helper = new CountDownButtonHelper(bt_send_code, "重新发送", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                bt_send_code.setText("重新发送");
            }
        });

        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Touches that no child view consumes reach the activity, so a tap on empty space hides the
     * soft keyboard of the focused view; the null checks skip the call when nothing focused has a
     * window.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only status 0 responses are read after the base handling; both request types carry a
        // Boolean in their data.
        if(response.getStatus()==0) {
            switch (response.getRequestType()) {
                case 3:
                    boolean flg = (boolean)response.getData();
                    if(flg) {
                        finish();
                    }else{
                        UISkipUtils.showMes(this,"失败");
                    }
                    break;
                case 4:
                    boolean isSucceed = (boolean) response.getData();
                    if (isSucceed) {
                        helper.start();
                        Toast.makeText(this, getResourcesStr(R.string.text_send_succeed), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastHelper.toastMessage(this, getResourcesStr(R.string.text_send_fail));
                    }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_complete:
                httpRequest();
                break;
            case R.id.bt_send_code:
                // The same phone check as in httpRequest: empty text is rejected before trimming,
                // then the trimmed value must pass CheckUtil.isMobileNO.
                String phone = ed_account.getText().toString();
                if ((TextUtils.isEmpty(phone))) {
                    UISkipUtils.showMes(this, "请输入手机号");
                    return;
                }
                phone = phone.trim();
                if (!CheckUtil.isMobileNO(phone)) {
                    UISkipUtils.showMes(this, "请输入正确的手机号");
                    return;
                }
                if (MODEL_PASSWORD.equals(type)) {
                    sendVerifyCodeRequest(phone);
                }
                break;
        }
    }

    private void sendVerifyCodeRequest(String phone) {
        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
        request.setAccount(phone);
        request.setOnResponseListener(this);
        request.setRequestType(4);
        request.executePost(false);
    }

    private void httpRequest() {
        String phone = ed_account.getText().toString();
        String code = ed_verification.getText().toString();
        String pass = ed_password.getText().toString();
        String repass = ed_password2.getText().toString();
        // Checks run in order and stop at the first failure, each with its own message: phone,
        // code, password and then the repeated password.
        if ((TextUtils.isEmpty(phone))) {
            UISkipUtils.showMes(this, "请输入手机号");
            return;
        }
        phone = phone.trim();
        if (!CheckUtil.isMobileNO(phone)) {
            UISkipUtils.showMes(this, "请输入正确的手机号");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            UISkipUtils.showMes(this, "请输入验证码");
            return;
        }
        // Trimming follows the empty check, so a code made only of spaces gets past it and becomes
        // an empty string.
        code = code.trim();

        if (TextUtils.isEmpty(pass)) {
            UISkipUtils.showMes(this, "请输入密码");
            return;
        }
        pass = pass.trim();
        // CheckUtil.isPass decides the allowed format; the message shown describes 6 to 16 digits
        // or letters.
        if (!CheckUtil.isPass(pass)) {
            UISkipUtils.showMes(this, "密码为6-16位数字或字母的组合");
            return;
        }
        // An empty repeat is kept as is; since pass is non-empty by this point, the two can never
        // match and the mismatch message is shown.
        if (!(TextUtils.isEmpty(repass))) {
            repass = repass.trim();
        }
        if (!pass.equals(repass)) {
            UISkipUtils.showMes(this, "两次输入的密码不一致");
            return;
        }
        if (MODEL_PASSWORD.equals(type)) {
            updatePasswordRequst(phone,pass,code);
        }
    }

    /**
     * Performs no checks itself; httpRequest passes the trimmed phone, password and code after
     * validating them. The reply comes back to onSuccess as request type 3.
     */
    public void updatePasswordRequst(String account ,String password,String code) {
        UpdatePasswordRequest request = new UpdatePasswordRequest();
        request.setOnResponseListener(this);
        request.setPassword(password);
        request.setAccount(account);
        request.setVerify_code(code);
        request.setRequestType(3);
        request.executePost(false);
    }

}
