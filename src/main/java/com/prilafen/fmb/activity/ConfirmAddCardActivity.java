/*
 * Completes binding a bank card by sending the SMS verification code the user types. The previous
 * screen supplies requestid and phone through the intent; the phone is shown masked, and the
 * confirm button sends request_id, validate_code and the login token. On ret_code "0", user info
 * is synced and a success dialog is shown. Confirming that dialog resumes any payment parked in
 * Hawk by opening PayActivity, then closes this screen. Any other code shows the server's ret_msg
 * in an error dialog.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.PayTempParame;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_confirm_addcard)
public class ConfirmAddCardActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.tv_phone)
    TextView tvPhone;
    @ViewInject(R.id.et_code)
    EditText etCode;//验证码输入
    @ViewInject(R.id.send_code)
    TextView tvSendCode;//发送验证码

    /**
     * Identifies the pending bind request on the server and is sent back unchanged as request_id.
     */
    String requestid;
    String phone;

    CountDownButtonHelper helper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The finish listener puts the resend label back on the send-code view when the countdown
        // ends.
        helper = new CountDownButtonHelper(tvSendCode,"重新发送",60,1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                tvSendCode.setText("重新发送");
            }
        });
        requestid = getIntent().getStringExtra("requestid");
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the first 3 and last 4 of an 11-digit number, for example 13800001234 becomes
        // 138****1234; phone must be non-null with at least 11 characters or substring throws.
        String t = phone.substring(0, 3);
        String l = phone.substring(7, 11);
        tvPhone.setText("请输入手机"+t+"****"+l+"收到的短信校验码。");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * xUtils binds this method as the click handler of the confirm view.
     */
    @Event(R.id.confirm)
    private void onOkClick(View v){
        String code = etCode.getText().toString();

        // An empty code only shows a toast and sends no request.
        if(TextUtils.isEmpty(code)){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_SHORT).show();
        }else {
            LoginResult result = Hawk.get("hawk_login_result");
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/fmpay/confirm_bind_bank_card");
            params.addQueryStringParameter("request_id", requestid);
            params.addQueryStringParameter("validate_code", code);
            params.addQueryStringParameter("token", result.getResult().getTokenUserId());
            // The progress indicator is hidden again in every callback, including onFinished, so
            // it never stays up after the request ends.
            showProgressBar(true);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException cex) {
                    showProgressBar(false);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showProgressBar(false);
                }

                @Override
                public void onFinished() {
                    showProgressBar(false);
                }

                @Override
                public void onSuccess(String response) {
                    logger.d("[%s]-%s","/fmpay/confirm_bind_bank_card",response);
                    showProgressBar(false);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                    if("0".equals(baseResult.getRet_code())){
                        // Starts a sync of user info through SyncInfoService before the success
                        // dialog is shown.
                        SyncInfoService.sync(ConfirmAddCardActivity.this,1000);
                        new SweetAlertDialog(ConfirmAddCardActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提示")
                                .setContentText("绑卡成功！")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        // If a payment was parked before binding, its order id,
                                        // amount and product name reopen PayActivity, and the key
                                        // is removed so the payment resumes only once.
                                        PayTempParame payTempParame = Hawk.get("hawk_pay_temp_param");
                                        if(payTempParame!=null){
                                            Intent intent = new Intent(ConfirmAddCardActivity.this,PayActivity.class);
                                            intent.putExtra("orderid", payTempParame.getOrderid());
                                            intent.putExtra("amount",payTempParame.getAmount());
                                            intent.putExtra("productname",payTempParame.getProductname());
                                            ConfirmAddCardActivity.this.startActivity(intent);
                                            Hawk.remove("hawk_pay_temp_param");
                                        }
                                        // The screen closes after the dialog is confirmed, whether
                                        // or not a payment was resumed.
                                        ConfirmAddCardActivity.this.finish();
                                    }
                                })
                                .show();
                    }else {
                        // Failures show the server's own ret_msg, and the screen stays open so the
                        // user can try another code.
                        new SweetAlertDialog(ConfirmAddCardActivity.this, SweetAlertDialog.ERROR_TYPE)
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
