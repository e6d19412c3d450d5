/*
 * Lets the user set a payment password by typing it twice and sending both values to the server.
 * initView binds the confirm button to onClick, which trims both fields and prompts if either is
 * empty. Otherwise it sends a SetCardPswRequest with this activity as listener. onSuccess reads
 * the response data as a "code:message" string. Code 0 shows success, broadcasts event 500, opens
 * the settings list screen and closes this one; any other code shows the message part.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.setting.SetCardPswRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

/**
 * Fmb_main
 * ┇　　┇
 * com.prilafen.fmb.mvc.ui.setting.PswSafeActivity  -- 密码安全设置
 */
public class PswSafeActivity extends FMBaseActivity implements View.OnClickListener, OnResponseListener {

    private EditText inputPswE, resPswE;

    private NavigationView navigationView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_success_safe);
        initView();
    }

    private void initView() {
        inputPswE = (EditText) findViewById(R.id.input_psw_e);
        resPswE = (EditText) findViewById(R.id.res_psw_e);

        findViewById(R.id.config_click).setOnClickListener(this);

        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle(R.string.psw_safe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PswSafeActivity.this.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.config_click:
                String Psw = inputPswE.getText().toString().trim();
                String resPsw = resPswE.getText().toString().trim();
                // Only emptiness is checked here, in order: first password, then repeat; whether
                // the two entries match isn't compared in this class, and both go to the server as
                // typed.
                if (StringUtils.isEmpty(Psw)) {
                    ToastHelper.toastMessage(PswSafeActivity.this, "请输入密码");
                } else if (StringUtils.isEmpty(resPsw)) {
                    ToastHelper.toastMessage(PswSafeActivity.this, "请输入重复密码");
                } else {
                    SetCardPswRequest request = new SetCardPswRequest();
                    // Type 1 is set on the request, but onSuccess does not branch on the request
                    // type.
                    request.setRequestType(1);
                    request.setPayPassword(Psw);
                    request.setRepeatPayPassword(resPsw);
                    request.setOnResponseListener(this);
                    request.executePost(false);
                }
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
            String errors = (String) response.getData();
            // Example: data "0:ok" splits into ["0", "ok"], giving errorCode 0 and the success
            // toast, while "3:abc" gives code 3 and shows "abc"; a non-numeric first part makes
            // parseInt throw NumberFormatException.
            String[] er = errors.split(":");
            int errorCode = Integer.parseInt(er[0]);
            ToastHelper.toastMessage(this, errorCode == 0 ? "成功" : er[1] == null ? "失败" : er[1]);
            if (errorCode == 0) {
                // Event 500 is broadcast before leaving; the settings list is then opened with the
                // bank card title and argument 1, and this screen finishes so it is not returned
                // to.
                ReceiverUtils.sendReceiver(500, null);
                UISkipUtils.startSettingListActivity(PswSafeActivity.this, "银行卡", 1);
                finish();
            }
        } else {
            // Any non-zero status shows a generic server-busy message, and the typed passwords
            // stay in place.
            ToastHelper.toastMessage(PswSafeActivity.this, "请求失败,服务器繁忙..");
        }
    }
}
