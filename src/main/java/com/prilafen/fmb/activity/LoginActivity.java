/*
 * Logs a user in with phone and password and stores the server's login result for the rest of the
 * app. The password is trimmed and passed through NNJTripleDESCrypter before being posted with the
 * account and fixed device fields. On ret_code "0" the parsed LoginResult is saved in Hawk under
 * "hawk_login_result", the key other screens read to decide whether a user is logged in; syncs are
 * then started, tag setup may open, this screen closes and a LoginEvent is posted. Two links open
 * registration and password reset.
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
import com.prilafen.fmb.event.LoginEvent;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import de.greenrobot.event.EventBus;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登录页面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.et_phone)
    EditText etPhone;
    @ViewInject(R.id.et_pass)
    EditText etPass;
    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Phone is checked before password, so only the first empty field is reported; the emptiness
     * checks run on the raw text, before trimming.
     */
    @Event(value = R.id.btn_login, type = View.OnClickListener.class)
    private void onLoginClick(View v) {
        String phone = etPhone.getText().toString();
        String pass = etPass.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pass)) {
            Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else {
            phone = phone.trim();
            pass = pass.trim();
            try {
                // 3des加密
                pass = NNJTripleDESCrypter.encrypt(pass);
            } catch (Exception e) {
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
                return;
            }
            RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi/rest/user/login");
            params.addBodyParameter("account", phone);
            params.addBodyParameter("password", pass);
            // device_type and device_num are sent as fixed values in the POST body, next to the
            // account and encrypted password.
            params.addBodyParameter("device_type", "2");
            params.addBodyParameter("device_num", "");

            showProgressBar(true);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onFinished() {
                    showProgressBar(false);
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    showProgressBar(false);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showProgressBar(false);
                    // Transport failures show an error dialog, while a server-side rejection
                    // arrives through onSuccess and is reported with the server's ret_msg.
                    new SweetAlertDialog(LoginActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("网络不给力!")
                            .setConfirmText("确定").show();
                }

                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/user/login", result);

                    showProgressBar(false);

                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if ("0".equals(baseResult.getRet_code())) {
                        LoginResult loginResult = gson.fromJson(result, LoginResult.class);
                        // Saved before the sync calls, the event and finish, so anything they
                        // start that reads this key already finds the login.
                        Hawk.put("hawk_login_result", loginResult);
                        Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

                        // SyncInfoService.sync is called with five different numeric arguments in
                        // this fixed order.
                        SyncInfoService.sync(LoginActivity.this, 1000);
                        SyncInfoService.sync(LoginActivity.this, 2000);
                        SyncInfoService.sync(LoginActivity.this, 4000);
                        SyncInfoService.sync(LoginActivity.this, 3000);
                        SyncInfoService.sync(LoginActivity.this, 8000);

                        // 是否设置标签
                        if (loginResult.getResult().getTag_flag() == 0) {
                            startActivity(new Intent(LoginActivity.this, SetUserTagActivity.class));
                        }
                        finish();
                        //登录成功，去处理其他事情
                        EventBus.getDefault().post(new LoginEvent(loginResult));
                    } else {
                        // Any other ret_code shows the server's ret_msg, and the user stays on
                        // this screen to retry.
                        Toast.makeText(LoginActivity.this, baseResult.getRet_msg(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Event(R.id.to_register)
    private void onRegisterClick(View view) {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    @Event(R.id.to_reset_pass)
    private void onSetPassClick(View view) {
        Intent intent = new Intent(LoginActivity.this, ReSetPassActivity.class);
        startActivity(intent);
    }

}
