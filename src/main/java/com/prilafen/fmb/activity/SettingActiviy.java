/*
 * Settings screen: shows the cached account, opens the password and about screens, and logs out
 * after a confirm dialog by clearing cached session data and posting a LogoutEvent on EventBus.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.event.LogoutEvent;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置页面: the account shown, changing the password, about, and logging out.
 */
@ContentView(R.layout.activity_setting)
public class SettingActiviy extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.tv_account)
    TextView tvAccount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(mToolbar, mToolbarTitle, true);
        LoginResult loginResult = Hawk.get("hawk_login_result");
        // With no cached login the account line stays as laid out.
        if (loginResult != null) {
            tvAccount.setText(loginResult.getResult().getAccount());
        }
    }

    @Event(R.id.reset_pass)
    private void onResetPassClick(View view) {
        startActivity(new Intent(this, ReSetPassActivity.class));
    }

    @Event(R.id.about)
    private void onAboutClick(View view) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @Event(R.id.logout)
    private void onLogoutClick(View view) {
        // Nothing is cleared until the user presses the confirm button.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定退出登录？")
                .setContentText("")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The login result, account, bank card and unread notice count are removed
                        // from Hawk; other cached keys, such as the feedback types, remain.
                        Hawk.remove("hawk_login_result");
                        Hawk.remove("hawk_user_account_result");
                        Hawk.remove("hawk_bank_card_result");
                        Hawk.remove("hawk_new_notice_count_result");
                        // Posted after clearing, so any subscriber that reads Hawk already finds
                        // the login gone.
                        EventBus.getDefault().post(new LogoutEvent());
                        finish();
                    }
                })
                .show();
    }
}
