/*
 * Withdrawal screen showing the stored "Balance", two mutually exclusive options tracked in
 * codeList, and a list of amounts fetched from the server. initView sends a request tagged 2, and
 * its reply builds CashRMBAdapter from the returned items and the "money" extra, with this
 * activity as item listener. Tapping an item sends a WithdrawFBRequest for that item's f_cion only
 * while the second option is selected. The reply tagged 1 is shown as a toast; when it reads "成功",
 * a ReceiverUtils broadcast with code 100 is sent and the screen closes after 800 ms.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CashEntity;
import com.prilafen.fmb.mvc.api.data.FBCashEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.CashRMBRequest;
import com.prilafen.fmb.mvc.api.http.request.user.WithdrawFBRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.CashRMBAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现
 */
public class CashActivity extends FMBaseActivity implements View.OnClickListener, CashRMBAdapter.ItemClickListener {

    private RelativeLayout rlyParent1;
    private TextView cliclBox1;
    private RelativeLayout rlyParent2;
    private TextView cliclBox2;//现金粉币
    private TextView user_play_money;
    private ListView lvBody;
    /**
     * Index 0 is the first option (rly_parent1, cliclBox1), index 1 the second (rly_parent2,
     * cliclBox2); after initCode and every onClick exactly one entry is true.
     */
    private List<Boolean> codeList = new ArrayList<>();
    private List<FBCashEntity> list = new ArrayList<>();
    private CashRMBAdapter cashRMBAdapter;
    private Handler handler;
    /**
     * Taken from the intent extra "money", 0 if absent, and only passed to the adapter.
     */
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        // Both entries must exist before initCode calls set(), which would throw on an empty list.
        codeList.add(false);
        codeList.add(true);
        money = getIntent().getDoubleExtra("money", 0);
        initView();
    }

    private void initView() {
        // Read from stored config and shown as-is in the balance label.
        int balance = FMWession.getConfigInt(this, "Balance");
        navigationView.setTitle(getResourcesStr(R.string.cash), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlyParent1 = findViewByIds(R.id.rly_parent1);
        cliclBox1 = findViewByIds(R.id.clicl_box1);
        rlyParent2 = findViewByIds(R.id.rly_parent2);
        user_play_money = findViewByIds(R.id.user_play_money);
        cliclBox2 = findViewByIds(R.id.clicl_box);
        lvBody = findViewByIds(R.id.lv_body);


        user_play_money.setText("可用余额（" + balance + "）");
        rlyParent1.setOnClickListener(this);
        rlyParent2.setOnClickListener(this);

        //提现金额
        CashRMBRequest cashRequest = new CashRMBRequest();
        cashRequest.setOnResponseListener(this);
        // Type 2 routes the reply to the adapter setup in onSuccess.
        cashRequest.setRequestType(2);
        cashRequest.executePost(false);
        // Runs after the views are found and selects the second option by default.
        initCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_parent1:
                // Choosing one option clears the other, so the list always holds exactly one true.
                codeList.set(0, true);
                codeList.set(1, false);
                cliclBox1.setSelected(codeList.get(0));
                cliclBox2.setSelected(false);
                break;
            case R.id.rly_parent2:
                codeList.set(1, true);
                codeList.set(0, false);
                cliclBox1.setSelected(false);
                cliclBox2.setSelected(codeList.get(1));
                break;
        }

    }

    private void initCode() {
        codeList.set(0, false);
        codeList.set(1, true);
        cliclBox1.setSelected(codeList.get(0));
        cliclBox2.setSelected(codeList.get(1));
        // Used only for the delayed finish after a successful withdrawal.
        handler = new Handler();

    }

    @Override
    public void OnItemClickListener(int positin) {
        int i = (int) cashRMBAdapter.getItem(positin).getMoney();
        // Amount sent with the withdrawal comes from the tapped item.
        double fb = cashRMBAdapter.getItem(positin).getF_cion();
        if (!codeList.get(0) && !codeList.get(1)) {
            ToastHelper.toastMessage(CashActivity.this, "请选择");
        } else {
            // With the first option selected, the same prompt is shown and nothing is sent; only
            // the second option leads to a request.
            if (codeList.get(0)) {
                ToastHelper.toastMessage(CashActivity.this, "请选择");
            } else {
                WithdrawFBRequest withdrawRequest = new WithdrawFBRequest();
                withdrawRequest.setFb(fb);
                // Type 1 routes the reply to the withdrawal branch of onSuccess.
                withdrawRequest.setRequestType(1);
                withdrawRequest.setOnResponseListener(this);
                withdrawRequest.executePost(false);
            }
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1://转粉币
                    ToastHelper.toastMessage(CashActivity.this, ((String) response.getData()));
                    // Only the exact text "成功" triggers the broadcast and closing; any other
                    // message is only toasted.
                    if ("成功".equals(((String) response.getData()))) {
                        // Notifies receivers registered through ReceiverUtils with code 100 and no
                        // payload.
                        ReceiverUtils.sendReceiver(100, null);
                        // Delays finish by 800 ms, leaving the toast on screen while the activity
                        // closes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 800);

                    }
                    break;
                case 2://初始化页面
                    CashEntity cashEntity = (CashEntity) response.getData();
                    // The adapter exists only after this reply, so items cannot be tapped before
                    // it and cashRMBAdapter is non-null in OnItemClickListener.
                    cashRMBAdapter = new CashRMBAdapter(CashActivity.this, cashEntity.getResult().getItem(), money);
                    cashRMBAdapter.setItemClickListener(this);
                    lvBody.setAdapter(cashRMBAdapter);

                    break;
            }
        } else {
            // A non-zero status from either request shows the server's error message.
            ToastHelper.toastMessage(CashActivity.this, response.getError_msg());
        }
    }
}
