/*
 * Lets the user ask to withdraw money from an activity's fund. onCreate reads activity_id from the
 * intent, wires the views and at once posts a type-10 request; its reply fills fundMoneyEntity and
 * the three amount labels. The apply button posts a type-1 request carrying the withdrawable
 * amount from that reply, so it does nothing until the reply has arrived. Both requests report to
 * onSuccess, which tells the replies apart by request type.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FundMoneyEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityCanFundsResuest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityExtractMoneyApplyResuest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.Tools;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.ContainsEmojiEditText;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

/**
 * 申请活动基金
 */
public class ApplyActivityFundActivity extends FMBaseActivity implements View.OnClickListener {

    /**
     * Null until a type-10 reply arrives with data; onClick relies on this to block an application
     * sent before the amounts are known.
     */
    private FundMoneyEntity fundMoneyEntity;

    private TextView tvAllFund, hintMoney, fundCan;
    private RadioButton rbPercent, rbPercent10;
    private ContainsEmojiEditText ed;
    private Button btApply;
    /**
     * Falls back to 0 when the intent carries no activity_id extra.
     */
    private int activity_id;
    /**
     * Chooses the apply reason: true sends the fixed text, false sends the typed text. Only the
     * radio group listener changes it; it starts true to match the first option shown as chosen.
     */
    boolean is_code = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_activity_fund);
        activity_id = getIntent().getIntExtra("activity_id", 0);
        navigationView.setTitle(R.string.title_activity_apply_fund, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
        initMoney();
    }

    private void init() {
        tvAllFund = (TextView) findViewById(R.id.tv_all_fund);
        hintMoney = (TextView) findViewById(R.id.hint_money);
        fundCan = (TextView) findViewById(R.id.fund_can);
        rbPercent = (RadioButton) findViewById(R.id.rb_percent);
        rbPercent10 = (RadioButton) findViewById(R.id.rb_percent_10);
        ed = (ContainsEmojiEditText) findViewById(R.id.ed);
        btApply = (Button) findViewById(R.id.bt_apply);
        // setSelected drives the visual state, which is separate from the RadioGroup's checked
        // state; the listener below keeps the two buttons' selected flags in step.
        rbPercent.setSelected(true);
        btApply.setOnClickListener(this);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_percent);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the id of the newly checked button, and each branch sets is_code and the
                // matching selected flags together.
                switch (i) {
                    case R.id.rb_percent:
                        is_code = true;
                        rbPercent.setSelected(true);
                        rbPercent10.setSelected(false);
                        break;
                    case R.id.rb_percent_10:
                        is_code = false;
                        rbPercent.setSelected(false);
                        rbPercent10.setSelected(true);
                        break;
                }
            }
        });
    }

    private void initMoney() {
        ActivityCanFundsResuest request = new ActivityCanFundsResuest();
        // Type 10 tags this request so onSuccess can tell its reply from the apply request, which
        // uses type 1.
        request.setRequestType(10);
        request.setOnResponseListener(this);
        request.setActivityId(activity_id);
        request.executePost(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_apply:
                // Drops the click when isFastDoubleClick reports true, and also when the fund
                // reply has not arrived yet.
                boolean flag = Tools.isFastDoubleClick();
                if (flag || fundMoneyEntity == null)
                    return;
                ActivityExtractMoneyApplyResuest request = new ActivityExtractMoneyApplyResuest();
                request.setRequestType(1);
                request.setOnResponseListener(this);
                request.setActivity_id(activity_id);
                // When is_code is true the fixed reason is sent; otherwise the trimmed contents of
                // ed are sent.
                request.setApply_reason(is_code ? "活动经费" : "" + ed.getText().toString().trim());
                // The amount comes from the server's reply, not from user input, so the user
                // cannot change how much is requested.
                request.setFunds_sum(fundMoneyEntity.getResult().getFundCanApply());
                request.executePost(false);
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Status 0 marks success for both request types; any other status shows the response's
        // error message.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 1:
                    // For the apply reply, data is a result code string and getExData2 holds a
                    // message; "0" shows the confirmation dialog, and any other code shows that
                    // message.
                    String res_code = (String) response.getData();
                    String res_msg = (String) response.getExData2();
                    if ("0".equals(res_code)) {
                        DoubleContentDialog dialog = new DoubleContentDialog(this);
                        dialog.setMessage("申请信息已发出");
                        dialog.setHiddenCancel(true);
                        dialog.setSecondMessage(R.string.apply_faund_can_msg_second);
                        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
                            @Override
                            public void onEventClick(PopupObject object) {
                                // Only an event whose what is 1 closes the screen; other events
                                // leave it open.
                                if (object.getWhat() == 1)
                                    ApplyActivityFundActivity.this.finish();
                            }
                        });
                        dialog.showPopupWindow();
                    } else {
                        UISkipUtils.showMes(this, res_msg);
                    }
                    break;
                case 10:
                    fundMoneyEntity = (FundMoneyEntity) response.getData();
                    // Null data means no fund details came back: the message in getExData2 is
                    // shown, and the apply button stays blocked.
                    if (fundMoneyEntity == null) {
                        UISkipUtils.showMes(this, (String) response.getExData2());
                    } else {
                        tvAllFund.setText("报名费总金额" + fundMoneyEntity.getResult().getFundTotal() + "元");
                        hintMoney.setText("(首次最高可提取30%,封顶" + fundMoneyEntity.getResult().getFundTotal() + "元)");
                        fundCan.setText("本次可提取" + fundMoneyEntity.getResult().getFundCanApply() + "元");
                    }
                    break;
            }
        } else {
            UISkipUtils.showMes(this, response.getError_msg());
        }
    }
}
