/*
 * Collects feedback text plus a phone number or email as contact, checks them, and posts them to
 * the server. onClick handles the close label and the submit button. Submit first branches on the
 * login session, then validates feedback, contact, and contact format in that order, stopping with
 * a message at the first failure. initQuestion sends a QuestionRequest with this activity as
 * listener. onSuccess passes the returned state to setReult, which clears both fields and shows a
 * message for that state. onTouchEvent hides the soft keyboard on touches that no view consumes.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.QuestionEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.user.QuestionRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMActivity;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

/**
 * Fmb_main
 * ┇　　┇
 * com.prilafen.fmb.mvc.ui.setting.QuestionActivity  --  意见反馈
 */
public class QuestionActivity extends FMActivity implements View.OnClickListener, OnResponseListener {

    private TextView tv_finish, btnOk;
    private EditText input_ct, inputPhoneCode;
    private InputMethodManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        initView();
    }

    private void initView() {
        btnOk = (TextView) findViewById(R.id.btn_ok);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        input_ct = (EditText) findViewById(R.id.input_hint);
        inputPhoneCode = (EditText) findViewById(R.id.input_phone_code);

        tv_finish.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        // Kept for onTouchEvent, which uses it to hide the keyboard.
        manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            case R.id.btn_ok:
                // When isLogin() returns true, the login screen opens and this one closes;
                // validation and the request run only in the else branch.
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.startLoginActivity(this);
                    finish();
                } else {
                    String inputPhoneCode_Values = inputPhoneCode.getText().toString().trim();
                    String input_ct_Values = input_ct.getText().toString().trim();

                    // Feedback is checked before contact, so with both empty only the feedback
                    // prompt appears.
                    if (TextUtils.isEmpty(input_ct_Values)) {
                        UISkipUtils.showMes(this, "输入为空,请输入建议");
                        return;
                    }

                    if (TextUtils.isEmpty(inputPhoneCode_Values)) {
                        UISkipUtils.showMes(this, "手机号或邮箱为空,请输入");
                        return;
                    }

                    // Passing either check is enough: the contact is rejected only when it is
                    // neither a mobile number nor an email.
                    boolean mobileNO = CheckUtil.isMobileNO(inputPhoneCode_Values);
                    boolean email = CheckUtil.checkEmail(inputPhoneCode_Values);

                    if (!mobileNO && !email) {
                        UISkipUtils.showMes(this, "手机或者邮箱有误,请重新输入");
                        return;
                    }

                    initQuestion(input_ct_Values, inputPhoneCode_Values);
                }
                break;
        }
    }

    private void initQuestion(String input_ct_values, String inputPhoneCode_values) {
        QuestionRequest request = new QuestionRequest();
        request.setContact_way(inputPhoneCode_values);
        request.setFeedback_content(input_ct_values);
        request.setOnResponseListener(this);
        request.executePost(false);
    }

    /**
     * Example: state 2 clears both fields and shows the "processing finished" message; a value
     * outside 0 to 2 still clears the fields but shows nothing.
     */
    public void setReult(int position) {
        inputPhoneCode.setText(null);
        input_ct.setText(null);

        switch (position) {
            case 0:
                UISkipUtils.showMes(this, "待处理");
                break;
            case 1:
                UISkipUtils.showMes(this, "在处理");
                break;
            case 2:
                UISkipUtils.showMes(this, "处理完毕");
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.getStatus() == 0) {
            QuestionEntity data = (QuestionEntity) response.getData();
            // Only status 0 reaches setReult; on any other status, the fields keep their text.
            setReult(data.getResult().getState());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both checks guard the call: with no focused view, or a focused view without a window
            // token, there is nothing to pass to hideSoftInputFromWindow.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {

                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

        // The touch still goes on to the default handling after the keyboard is hidden.
        return super.onTouchEvent(event);
    }
}
