/*
 * Shows the user's account balance and gates the deposit-pay button. The balance is read from Hawk
 * storage on every resume, and is updated live by UserInfoChangeEvent posts on EventBus. The
 * fragment registers on EventBus in onViewCreated and unregisters in onDestroy. A tap on the pay
 * button goes to the login screen when no login result is stored, to deposit pay when a non-empty
 * bank card list is stored, and otherwise to a dialog that leads to adding a bank card.
 */
package com.prilafen.fmb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.R;
import com.prilafen.fmb.activity.AddBankCardActivity;
import com.prilafen.fmb.activity.DepositPayActivity;
import com.prilafen.fmb.activity.LoginActivity;
import com.prilafen.fmb.bean.BankCardResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.UserAccountResult;
import com.prilafen.fmb.event.UserInfoChangeEvent;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_finance_detail_buy)
public class FinanceDetailBuyFragment extends BaseFragment {
    @ViewInject(R.id.balance)
    TextView tvBalance;

    public static Fragment newInstance() {
        FinanceDetailBuyFragment f = new FinanceDetailBuyFragment();
        return f;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs again each time the view is rebuilt, while the instance stays
        // registered until onDestroy. Registering an already-registered subscriber makes EventBus
        // throw, so this guard is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration guard. Unregistering here, rather than in onDestroyView,
        // keeps events flowing between view rebuilds.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing cached account, or one with no result, shows a zero balance instead of
        // failing.
        UserAccountResult userAccountResult = Hawk.get("hawk_user_account_result");
        if (userAccountResult != null && userAccountResult.getResult() != null) {
            tvBalance.setText("账户余额：￥" + userAccountResult.getResult().getBalance());
        } else {
            tvBalance.setText("账户余额：￥0.00");
        }
    }

    /**
     * EventBus matches this method by name and calls it on the main thread, so it can touch
     * tvBalance directly. It formats the balance exactly as onResume does.
     */
    public void onEventMainThread(UserInfoChangeEvent event) {
        UserAccountResult userAccountResult = event.getUserAccountResult();
        if (userAccountResult != null && userAccountResult.getResult() != null) {
            tvBalance.setText("账户余额：￥" + userAccountResult.getResult().getBalance());
        } else {
            tvBalance.setText("账户余额：￥0.00");
        }
    }

    @Event(R.id.btn_deposit_pay)
    private void onDepositPayClick(View view) {
        // A stored login result is the only logged-in test here. Without one, the bank card state
        // is not checked at all.
        LoginResult loginResult = Hawk.get("hawk_login_result");
        BankCardResult bankCardResult = Hawk.get("hawk_bank_card_result");
        if (loginResult == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            // A card list that is null or empty counts as "no card bound", and leads to the dialog
            // below.
            if (bankCardResult != null && bankCardResult.getResult() != null && bankCardResult.getResult().size() > 0) {
                Intent intent = new Intent(getActivity(), DepositPayActivity.class);
                startActivity(intent);
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("提示")
                        .setContentText("未绑卡！去绑定银行卡。")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Closes the dialog before opening the add-card screen.
                                sweetAlertDialog.dismissWithAnimation();
                                Intent intent = new Intent(getActivity(), AddBankCardActivity.class);
                                startActivity(intent);
                            }
                        })
                        .show();
            }
        }
    }
}
