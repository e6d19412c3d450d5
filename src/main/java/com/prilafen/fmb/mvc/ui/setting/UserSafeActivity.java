/*
 * Collects a name, ID number, bank card number and phone number, checks each in order and then
 * verifies the card through a request of type 1 sent by the inner SmsCodeDialog. When that check
 * returns ret_code "0", the dialog starts a resend countdown and shows itself so the user can
 * enter the SMS code. Any other ret_code dismisses it and shows an error dialog. Confirming sends
 * a bind request of type 5 with the same fields plus the check's "result" value as sign; success
 * opens SafeSuccessActivity. The inner dialog reads the outer activity's userName, nameCode,
 * bankCard and bankCardNumber fields, so the next button must fill them before any request is
 * sent.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CheckAccountEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.setting.BankCardRequest;
import com.prilafen.fmb.mvc.api.http.request.setting.CheckedBankCardRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.ui.login.UserErrorDialog;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import org.json.JSONObject;

/**
 * As a MessageReceiver it closes itself when receiver type 500 arrives.
 */
public class UserSafeActivity extends FMBaseActivity implements View.OnClickListener,ReceiverUtils.MessageReceiver{
    private EditText etUserName;
    private EditText edNameCode;
    private EditText edBankCard;
    /**
     * These strings are trimmed copies of the inputs, taken when the next button is pressed; the
     * inner dialog's requests read them later.
     */
    private String userName;
    private String nameCode;
    private String bankCard;
    private EditText edBankCardNumber;
    /**
     * Holds the trimmed text of edBankCardNumber, which is checked as a mobile number and sent as
     * the phone.
     */
    private String bankCardNumber;
    private NavigationView navigationView;
    /**
     * A new dialog replaces this reference on each valid press of the next button; the cancel and
     * bind-success branches dismiss the dialog held here.
     */
    private SmsCodeDialog smsCodeDialog;
    private  View inflate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // The inflated root is kept so initView can look up the input fields and buttons inside
         // it.
         inflate = View.inflate(this, R.layout.fragment_user_safe, null);
        setContentView(inflate);
        ReceiverUtils.addReceiver(this);
        initView();
    }
    private void initView() {
        etUserName = (EditText)inflate.findViewById(R.id.et_user_name);
        edNameCode = (EditText)inflate.findViewById(R.id.ed_name_code);
        edBankCard = (EditText)inflate.findViewById(R.id.ed_bank_card);
        edBankCardNumber = (EditText)inflate.findViewById(R.id.ed_bank_card_number);
        navigationView=(NavigationView)findViewById(R.id.navigation_view);

        navigationView.setTitle(R.string.user_safe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        inflate.findViewById(R.id.btn_next).setOnClickListener(this);
        inflate.findViewById(R.id.tv_card_click).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                userName = etUserName.getText().toString().trim();
                nameCode = edNameCode.getText().toString().trim();
                bankCard = edBankCard.getText().toString().trim();
                bankCardNumber = edBankCardNumber.getText().toString().trim();

                // Checks run in order and the first failing one shows its message and returns, so
                // no request is sent until every field passes.
                if (StringUtils.isEmpty(userName)) {
                    UISkipUtils.showMes(this, "请输入姓名");
                    return;
                }
                if (StringUtils.isEmpty(nameCode)) {
                    UISkipUtils.showMes(this, "请输入身份证号");
                    return;
                }
                if(!StringUtils.isIDCard(nameCode)){
                    UISkipUtils.showMes(this, "请输入正确的身份证号");
                    return;
                }
                if (StringUtils.isEmpty(bankCard)) {
                    UISkipUtils.showMes(this, "请输入银行卡号");
                    return;
                }
                if (!StringUtils.isBankCard(bankCard)) {
                    UISkipUtils.showMes(this, "请输入正确的银行卡号");
                    return;
                }
                if (StringUtils.isEmpty(bankCardNumber)) {
                    UISkipUtils.showMes(this, "请输入手机号码");
                    return;
                }
                boolean mobileNO = CheckUtil.isMobileNO(bankCardNumber);
                if(!mobileNO){
                    UISkipUtils.showMes(this, "请输入正确的手机号");
                    return;
                }
                // The dialog is created hidden and shown only when the card check returns ret_code
                // "0". This activity serves as both its context and the Activity it uses for
                // messages and config reads.
                smsCodeDialog = new SmsCodeDialog(this, this);
                smsCodeDialog.checkAccountRequst( bankCardNumber);
                break;

            case R.id.tv_card_click:
                startActivity(new Intent(this,BankCardListActivity.class));
                break;

        }


    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
             if (receiverType== 500){
                 finish();
             }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReceiverUtils.removeReceiver(this);
    }

    /**
     * 短信验证码提示框
     */
    public class SmsCodeDialog extends Dialog implements View.OnClickListener, OnResponseListener {

        private Logger logger = new Logger(getClass().getSimpleName());
        private TextView popupPhone;
        private EditText popupSmscode;
        private TextView popupSendCode;
        private TextView popupOk;
        private TextView popupCancel;
        private CountDownButtonHelper helper;
        private View layout;
        /**
         * True until the constructor ends, false while the dialog is in use, and true again once
         * dismiss runs.
         */
        private boolean isDismiss = true;
        private String phone;
        private final Activity register;
        private CheckAccountEntity info;
        /**
         * code, ret_code, ret_msg and result are filled from the type 1 check response; result is
         * later sent as the bind request's sign.
         */
        private JSONObject code;
        private String result;
        private String ret_msg;
        private String ret_code;

        public SmsCodeDialog(Context context, Activity Register) {
            super(context, android.R.style.Theme_Translucent_NoTitleBar);
            register = Register;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated once here and becomes the content view in onCreate.
            layout = inflater.inflate(R.layout.popup_sms_code, (ViewGroup) findViewById(R.id.popup_rl));
            initDialogView(layout);
            isDismiss = false;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(layout);

            //设置弹出框来源账户
            phone = FMWession.getConfigString(register, "PHONE");
            Window window = getWindow();
            DisplayMetrics dm = register.getResources().getDisplayMetrics();
            // The window width is half of the screen width plus 170 pixels; for example, a
            // 1080-pixel screen gives (1080 + 170) / 2 = 625 pixels.
            int width = dm.widthPixels + 170;
            window.setLayout(width / 2, WindowManager.LayoutParams.WRAP_CONTENT); // 设置宽度
            window.setGravity(Gravity.CENTER);
        }

        /**
         * 初始化页面参数
         *
         * @param Dialog
         */
        private void initDialogView(View Dialog) {
            popupPhone = (TextView) layout.findViewById(R.id.popup_phone);
            popupSmscode = (EditText) layout.findViewById(R.id.popup_smscode);
            popupSendCode = (TextView) layout.findViewById(R.id.popup_send_code);
            popupOk = (TextView) layout.findViewById(R.id.popup_ok);
            popupCancel = (TextView) layout.findViewById(R.id.popup_cancel);

            popupSendCode.setOnClickListener(this);
            popupOk.setOnClickListener(this);
            popupCancel.setOnClickListener(this);

            // The countdown is built with the send button, its idle label, 60 and 1. It is started
            // after a successful check (type 1) or send (type 4), and the finish listener restores
            // the label.
            helper = new CountDownButtonHelper(popupSendCode, "获取动态码", 60, 1);
            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                @Override
                public void finish() {

                    popupSendCode.setText("获取动态码");
                }
            });
            popupPhone.setText("手机号验证码");
        }


        @Override
        public void show() {
            super.show();
        }

        @Override
        public void dismiss() {
            // The flag is set before the call, and any exception from super.dismiss() is logged
            // rather than thrown.
            try {
                isDismiss = true;
                super.dismiss();
            } catch (Exception e) {
                logger.e("error: WJProgressDialog dismiss " + e.toString());
            }
        }

        public boolean isDismiss() {
            return isDismiss;
        }

        public String getSmsCode() {
            return popupSmscode.getText().toString().trim();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.popup_ok:
                    // The entered code is only checked for emptiness; the bind request carries the
                    // card fields, the phone and the sign from the check response.
                    String code = getSmsCode();
                    if (TextUtils.isEmpty(code)) {
                        UISkipUtils.showMes(register, "请输入验证码");
                        return;
                    }
                    BankCardRequest bankCardRequest = new BankCardRequest();
                    bankCardRequest.setOnResponseListener(this);
                    bankCardRequest.setRequestType(5);
                    bankCardRequest.setCard_no(bankCard);
                    bankCardRequest.setId_cardno(nameCode);
                    bankCardRequest.setUser_name(userName);
                    bankCardRequest.setSign(result + "");
                    bankCardRequest.setPhone(bankCardNumber);
                    bankCardRequest.executePost(false);

                    break;
                case R.id.popup_cancel:

                    // This dismisses the dialog held in the outer field, which is this dialog when
                    // it was created by the next button.
                    if (smsCodeDialog!=null){
                        smsCodeDialog.dismiss();
                    }

                    break;
                case R.id.popup_send_code:
                    // A resend repeats the full card check with the stored phone, so a ret_code of
                    // "0" restarts the countdown through case 1.
                    checkAccountRequst(bankCardNumber);
                    break;

            }

        }

        /**
         * 校验银行卡信息
         */
        public void checkAccountRequst(String phone) {
            // Type 1 routes the reply to case 1 in onSuccess.
            CheckedBankCardRequest request = new CheckedBankCardRequest();
            request.setOnResponseListener(this);
            request.setRequestType(1);
            request.setCard_no(bankCard);
            request.setId_cardno(nameCode);
            request.setUser_name(userName);
            request.setPhone(phone);
            request.executePost(false);
        }


        @Override
        public void onStart(BaseResponse response) {

        }


        @Override
        public void onFailure(BaseResponse response) {

        }

        @Override
        public void onSuccess(BaseResponse response) {
            // A non-zero status shows a busy message; onStart and onFailure do nothing.
            if (response.getStatus() == 0) {
                switch (response.getRequestType()) {
                    case 1:
                        try {
                            // The data is cast to a JSONObject. ret_msg and result become null
                            // when they are missing or JSON null. A parsing exception is printed,
                            // and the fields keep whatever values they held before.
                            code = (JSONObject) response.getData();
                            ret_code = code.getString("ret_code");
                            ret_msg = code.isNull("ret_msg") ? null : code.getString("ret_msg");
                            result = code.isNull("result") ? null : code.getString("result");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // On "0" the countdown starts and the dialog is shown for code entry; any
                        // other code dismisses it and opens the error dialog, using ret_msg or a
                        // default text.
                        if ("0".equals(ret_code)) {
                            helper.start();

                            smsCodeDialog.show();
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            dismiss();
                            UserErrorDialog userErrorDialog = new UserErrorDialog( UserSafeActivity.this, UserSafeActivity.this);
                            userErrorDialog.setIsBnakCard();
                            userErrorDialog.setTvContent(ret_msg == null ? "该号码已绑定" : ret_msg);
                            userErrorDialog.setCenter();
                            userErrorDialog.setTi("错误");
                            userErrorDialog.show();
                        }

                        break;
                    case 3:
                        // Type 3 data is a boolean: true finishes the activity, false shows a
                        // failure message.
                        boolean flg = (boolean) response.getData();
                        if (flg) {
                            register.finish();
                        } else {
                            UISkipUtils.showMes(register, "失败");
                        }

                        break;
                    case 4:
                        // Type 4 data is a boolean: true restarts the countdown and shows the sent
                        // message, false shows the send-failed message.
                        boolean flag = (boolean) response.getData();
                        if (flag) {
                            helper.start();
                            Toast.makeText(register, getResourcesStr(R.string.text_send_succeed), Toast.LENGTH_SHORT).show();
                        } else {
                            ToastHelper.toastMessage(register, getResourcesStr(R.string.text_send_fail));
                        }
                        break;

                    // 绑定银行卡
                    case 5:

                        // The reply string is split on the literal text "ret_msg": the part before
                        // it is the result code, and the part after it is the message. For
                        // example, "1ret_msgbad card" gives ["1", "bad card"], so "bad card" is
                        // shown; a code of "0" opens the success screen instead.
                        String s = (String) response.getData();
                        String[] ret_msgs = s.split("ret_msg");
                        if ("0".equals(ret_msgs[0])){
                         if (smsCodeDialog!=null){
                             smsCodeDialog.dismiss();
                             startActivity(new Intent(UserSafeActivity.this,SafeSuccessActivity.class));
                         }
                        }else {
                            ToastHelper.toastMessage(getContext(), ret_msgs.length > 1 ? ret_msgs[1] : "失败");
                        }
                        break;

                    default:
                        break;
                }

            } else {
                ToastHelper.toastMessage(register, "服务器繁忙,请稍后");
            }

        }

        /**
         * Looks up the string through the outer activity's resources.
         */
        public String getResourcesStr(int resourcesId) {
            return register.getResources().getString(resourcesId);
        }
    }


}
