/*
 * Lets the user bind a mobile number in two server calls that share one onSuccess handler, told
 * apart by request type. Tapping the code label checks the number and sends a type 1 request for
 * an SMS code. The number is remembered in smsPhone, and a good reply starts the countdown on the
 * label. Tapping bind requires that same number, a stored reply and an entered code that passes
 * its check, and only then sends a type 2 bind request. A successful bind shows a toast, marks the
 * saved login info as bound and closes the screen.
 */
package com.prilafen.fmb.mvc.ui.video.phone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.BindPhoneEntity;
import com.prilafen.fmb.mvc.api.data.BindPhoneSmsEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.setting.BindPhoneRequest;
import com.prilafen.fmb.mvc.api.http.request.setting.BindPhoneSmsRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.popup.dialog.MessageDialog;
import com.prilafen.fmb.mvc.widget.smscode.VerifyCodeView;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends FMBaseActivity implements View.OnClickListener {
    private NavigationView navigationView;
    private EditText inputPhone;
    private Button btn_bind;
    private VerifyCodeView checkInputCode;
    private TextView send_smsCode;
    private CountDownButtonHelper helper;
    /**
     * Reply to the last SMS-code request. It is set to null before each new request and when the
     * server answers ret_code "-1". While it is null, bind is refused.
     */
    private BindPhoneSmsEntity bindPhoneSmsEntity;
    /**
     * The number the current code was requested for. Bind compares the field's text to it, so a
     * code can't be used after the number has been edited.
     */
    private String smsPhone;
    private Logger logger = new Logger(getClass().getSimpleName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        initView();
    }

    private void initView() {
        navigationView = (NavigationView) findViewByIds(R.id.navigation_view);
        inputPhone = (EditText) findViewByIds(R.id.input_phone);
        send_smsCode = (TextView) findViewByIds(R.id.tv_smscode);
        checkInputCode = (VerifyCodeView) findViewByIds(R.id.check_input_code);
        btn_bind = (Button) findViewByIds(R.id.btn_bind);

        // The bind button starts disabled and grey until the phone field holds at least 5
        // characters.
        btn_bind.setEnabled(false);
        btn_bind.setBackgroundColor(getResourcesColor(R.color.line_bg));
        navigationView.setTitle(R.string.bind_phone_number, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_bind.setOnClickListener(this);
        checkInputCode.setOnClickListener(this);
        // Touching the code view opens the keyboard. Returning false lets the view still handle
        // the touch itself.
        checkInputCode.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                showInputMethod();
                return false;
            }
        });
        send_smsCode.setOnClickListener(this);
        helper = new CountDownButtonHelper(send_smsCode, "获取验证码", 60, 1);
        helper.setBackgroundCode(true);
        // When the countdown ends, the label gets back its accent colour and its original text, so
        // the user can request another code.
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {

            @Override
            public void finish() {
                send_smsCode.setTextColor(getResourcesColor(R.color.colorAccent));
                send_smsCode.setText("获取验证码");
            }
        });
        inputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This is only a length check. The real number format is checked by
                // CheckUtil.isMobileNO when a button is tapped.
                if (s.length() >= 5) {
                    btn_bind.setEnabled(true);
                    btn_bind.invalidate();
                    btn_bind.setBackgroundResource(R.drawable.bg_rect_info);
                } else {
                    btn_bind.setBackgroundColor(getResourcesColor(R.color.line_bg));
                    btn_bind.setEnabled(false);
                    btn_bind.invalidate();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_smscode://验证码
                String code = inputPhone.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    showMsg("请输入手机号");
                } else if (!CheckUtil.isMobileNO(code)) {
                    showMsg("请输入正确的手机号");
                } else {
                    BindPhoneSmsRequest BindPhoneSmsRequest = new BindPhoneSmsRequest();
                    // Type 1 lets onSuccess tell this reply apart from the type 2 bind reply.
                    BindPhoneSmsRequest.setRequestType(1);
                    BindPhoneSmsRequest.setAccount(code);
                    // Drops the earlier reply before the new request is sent, so a bind can't go
                    // ahead on an old reply while this one is pending.
                    bindPhoneSmsEntity = null;
                    smsPhone = code;
                    BindPhoneSmsRequest.setOnResponseListener(this);
                    BindPhoneSmsRequest.executePost(false);

                }
                break;
            case R.id.check_input_code:
                showInputMethod();
                break;
            case R.id.btn_bind:
                String codes = inputPhone.getText().toString().trim();
                if (StringUtils.isEmpty(codes)) {
                    showMsg("请输入手机号");
                } else if (!CheckUtil.isMobileNO(codes)) {
                    showMsg("请输入正确的手机号");
                } else if (bindPhoneSmsEntity == null || !codes.equals(smsPhone)) {
                    showMsg("请获取验证码绑定");
                } else {
                    if (StringUtils.isEmpty(checkInputCode.getVerifyCodeStr())) {
                        showMsg("请输入验证码");
                    } else if (!checkInputCode.getVerifyCodeStr().equals(bindPhoneSmsEntity.getResult().getVerify_code())) {
                        showMsg("请输入正确的验证码");
                    } else {
                        BindPhoneRequest BindPhoneRequest = new BindPhoneRequest();
                        BindPhoneRequest.setOnResponseListener(this);
                        BindPhoneRequest.setMobile_phone(codes);
                        BindPhoneRequest.setRequestType(2);
                        BindPhoneRequest.executePost(false);
                        // Greys the bind button while the bind request is pending. The type 2
                        // branch of onSuccess colours it again.
                        btn_bind.setBackgroundColor(getResourcesColor(R.color.line_bg));
                    }
                }
                break;
        }
    }

    private void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // Tells the input method that the code view was clicked, then asks for the soft keyboard
        // on it.
        imm.viewClicked(checkInputCode);
        imm.showSoftInput(checkInputCode, 0);
        checkInputCode.setVerifyCode(checkInputCode.getVerifyCodeStr());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // For any status other than 0, the response data is cast to a String and shown in a
        // dialog.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1://判断手机号状态
                    bindPhoneSmsEntity = (BindPhoneSmsEntity) response.getData();
                    // ret_code "-1" means a server error. The message is shown and the reply is
                    // dropped, so bind stays blocked.
                    if ("-1".equals(bindPhoneSmsEntity.getRet_code())) {
                        showMsg("服务器端异常：" + bindPhoneSmsEntity.getRet_msg());
                        bindPhoneSmsEntity = null;
                    } else if (!bindPhoneSmsEntity.getResult().isAccount_flag()) {
                        showMsg(getResourcesStr(R.string.text_bingphone_mes));
                    } else {
                        helper.start();
                    }

                    break;
                case 2://绑定操作
                    btn_bind.setBackgroundColor(getResourcesColor(R.color.font_secondary));
                    BindPhoneEntity BindPhoneEntity = (BindPhoneEntity) response.getData();
                    // Only ret_code "0" together with result true counts as bound. Result false
                    // shows the server message, "-1" shows it in a dialog, and any other code
                    // shows nothing.
                    if (BindPhoneEntity.getRet_code().equals("0")) {
                        if (BindPhoneEntity.getResult()) {
                            ToastHelper.toastMessage(this, "绑定成功");
                            // Sends receiver code 111 with no data, before the saved login info is
                            // updated and the screen closes.
                            ReceiverUtils.sendReceiver(111, null);
                            UpDateLoginBindCode();
                            finish();
                        } else {
                            UISkipUtils.showMes(this, "" + BindPhoneEntity.getRet_msg());
                        }
                    } else if (BindPhoneEntity.getRet_code().equals("-1")) {
                        showMsg(BindPhoneEntity.getRet_msg());
                    }

                    break;
            }
        } else {
            showMsg((String) response.getData());
        }
    }

    /**
     * Each call creates and shows a new MessageDialog.
     */
    public void showMsg(String msg) {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setMessage(msg);
        messageDialog.showPopupWindow();
    }

    /**
     * Sets is_bind_mobile to 1 in the saved login JSON and writes the whole object back, so later
     * reads of the login info see the number as bound. On a JSONException the saved info stays
     * unchanged.
     */
    private void UpDateLoginBindCode() {
        try {
            JSONObject loginJSONObject = FMWession.getInstance().getLoginJSONObject();
            loginJSONObject.put("is_bind_mobile", 1);

            FMWession.getInstance().setLoginInfo(loginJSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
