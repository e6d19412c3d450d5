/*
 * Shows the user's coin balance and its cash value, fetching both with a MeFbPagerRequest every
 * time the screen resumes. Returning from cash-out or recharge therefore refreshes the figures.
 * The last successful reply is kept in meFBpagerEntity and reused by the cash-out button. The
 * other rows open recharge, account and gift screens through UISkipUtils.
 */
package com.prilafen.fmb.mvc.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MeFBpagerEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.user.MeFbPagerRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;

/**
 * 财币
 */
public class UserFBActivity extends FMBaseActivity implements View.OnClickListener {


    private TextView totalMoneyS;
    private Button cashRMBS;
    private LinearLayout FBrechargeS;
    private LinearLayout accountS;
    private LinearLayout giftS;
    private ImageView giftMessageS;
    private Button fbPlayS;
    /**
     * The latest successful reply. It stays null until the first one arrives, and the cash-out
     * click checks for that.
     */
    private MeFBpagerEntity meFBpagerEntity;
    private TextView totalRMBS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_fb);
        initView();
    }

    private void initView() {
        navigationView.setTitle(getResourcesStr(R.string.user_fb),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totalMoneyS = (TextView) findViewByIds(R.id.total_money_s);
        totalRMBS = (TextView) findViewByIds(R.id.total_RMB_s);
        cashRMBS = (Button) findViewByIds(R.id.cash_RMB_s);
        FBrechargeS = (LinearLayout) findViewByIds(R.id.FBrecharge_s);
        accountS = (LinearLayout) findViewByIds(R.id.account_s);
        giftS = (LinearLayout) findViewByIds(R.id.gift_s);
        giftMessageS = (ImageView) findViewByIds(R.id.gift_message_s);
        fbPlayS = (Button) findViewByIds(R.id.fb_play_s);

        cashRMBS.setOnClickListener(this);
        FBrechargeS.setOnClickListener(this);
        accountS.setOnClickListener(this);
        giftS.setOnClickListener(this);
        fbPlayS.setOnClickListener(this);

        // The gift message icon starts hidden, and nothing in this class shows it again.
        giftMessageS.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the data on every return to the screen,
        // including the first time it is shown.
        getData();
    }

    private void getData() {
        MeFbPagerRequest meFbPagerRequest = new MeFbPagerRequest();
        // Request type 1 matches the only case handled in onSuccess.
        meFbPagerRequest.setRequestType(1);
        meFbPagerRequest.setOnResponseListener(this);
        meFbPagerRequest.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1:
                    meFBpagerEntity = (MeFBpagerEntity) response.getData();
                    // Appending "" turns the coin count into a String for setText.
                    totalMoneyS.setText(meFBpagerEntity.getResult().getF_cion() + "");
                    double convertibleMoney = meFBpagerEntity.getResult().getConvertible_money();
                    // The int cast truncates the cash value before 元 is appended, e.g. 12.99 is
                    // shown as 12元.
                    totalRMBS.setText((int)convertibleMoney+"元");
                    break;
            }
        } else {
            // Any non-zero status shows the server's error message as a toast, whatever the
            // request type.
            ToastHelper.toastMessage(this, response.getError_msg());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_RMB_s:
                // Does nothing until a reply with a result has arrived. After that it passes the
                // current coin count and the rmb_to_fcion_rate to the cash screen.
                if(meFBpagerEntity != null && meFBpagerEntity.getResult() != null){
                    double f_cion_fb = meFBpagerEntity.getResult().getRmb_to_fcion_rate();
                    UISkipUtils.startCashActivity(UserFBActivity.this, meFBpagerEntity.getResult().getF_cion(), f_cion_fb);
                }

                break;
            case R.id.FBrecharge_s:
                UISkipUtils.startRechargeFBActivity(UserFBActivity.this);
                break;
            case R.id.account_s:
                UISkipUtils.startAccountActivity(UserFBActivity.this);
                break;
            case R.id.gift_s:
                UISkipUtils.startMeGiftActivity(UserFBActivity.this);
                break;
            case R.id.fb_play_s:
                ToastHelper.toastMessage(UserFBActivity.this, "支付");
                break;
        }
    }
}
