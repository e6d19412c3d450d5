/*
 * Lets the user send a group message for one activity, whose id and name come from the intent. The
 * right navigation button checks the text and calls Reauest, which posts it with a type taken from
 * the radio group: 1 when rb_percent is checked, otherwise 2. onSuccess reads a result code, a
 * message and a boolean from the response, and closes the screen only when all of them report
 * success.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.GroupSendMsgRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.FMEdittext;

public class SendGroupMsgActivity extends FMBaseActivity implements View.OnClickListener {


    private FMEdittext edittext;
    private int id;
    private String activity_name;
    private RadioButton rbPercent;
    private RadioButton rbPercent10;
    private RadioGroup rgPercent;
    /**
     * Set true in onCreate to match rb_percent being shown as chosen; the change listener updates it.
     */
    boolean is_code;
    private GroupSendMsgRequest request = new GroupSendMsgRequest();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_group_msg);
        id = getIntent().getIntExtra("id", 0);
        activity_name = getIntent().getStringExtra("activity_name");
        navigationView.setTitle(R.string.title_activity_send_msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendGroupMsgActivity.this.finish();
            }
        });
        navigationView.setRightColor(R.color.font_secondary);
        navigationView.showRightButtom(R.string.bt_send, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textVal = edittext.getTextVal();
                if (StringUtils.isEmpty(textVal)) {
                    UISkipUtils.showMes(SendGroupMsgActivity.this, "请输入你要发送的内容...");
                } else {
                    Reauest(textVal);
                }
            }
        });
        edittext = (FMEdittext) findViewById(R.id.ed_meg);
        edittext.setHint("将站内....");
        rgPercent = (RadioGroup) findViewById(R.id.rg_percent);
        rbPercent = (RadioButton) findViewById(R.id.rb_percent);
        rbPercent10 = (RadioButton) findViewById(R.id.rb_percent_10);
        // setSelected changes only the view's selected state, not which button the RadioGroup has
        // checked, so is_code is set here to match the option shown as chosen.
        rbPercent.setSelected(true);
        is_code = true;
        rgPercent.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_percent:
                        is_code = true;
                        // Both buttons' selected states are set together so exactly one looks
                        // chosen.
                        rbPercent.setSelected(is_code);
                        rbPercent10.setSelected(!is_code);
                        break;
                    case R.id.rb_percent_10:
                        is_code = false;
                        rbPercent.setSelected(is_code);
                        rbPercent10.setSelected(!is_code);
                        break;
                }
            }
        });
    }

    private void Reauest(String textVal) {
        // The request is a field reused on each send, so the listener and all parameters are set
        // again on every tap.
        request.setOnResponseListener(this);
        request.setRequestType(1);
        request.setActivityId(id);
        request.setMsg(textVal);
        request.setActivityName(activity_name);
        // Maps the radio choice to the type value: rb_percent gives 1, rb_percent_10 gives 2.
        request.setType(is_code ? 1 : 2);
        request.executePost(false);
    }


    @Override
    public void onSuccess(BaseResponse BaseResponse) {
        super.onSuccess(BaseResponse);
        if (BaseResponse.getStatus() == 0) {
            switch (BaseResponse.getRequestType()) {
                case 1:
                    // The type-1 response carries the result code as data, the message as exData2
                    // and a Boolean success flag as exData.
                    String ret_code = (String) BaseResponse.getData();
                    String ret_msg = (String) BaseResponse.getExData2();
                    // Unboxing throws NullPointerException if exData is null.
                    boolean result = (boolean) BaseResponse.getExData();
                    // Success needs both code "0" and a true flag; any other case shows the
                    // server's message and keeps the screen open.
                    if ("0".equals(ret_code)) {
                        if (result) {
                            ToastHelper.toastMessage(this, "发表成功");
                            finish();
                        } else {
                            UISkipUtils.showMes(this, ret_msg);
                        }
                    } else {
                        UISkipUtils.showMes(this, ret_msg);
                    }
                    break;
            }
        } else {
            // A nonzero status shows the response's error message instead.
            UISkipUtils.showMes(this, BaseResponse.getError_msg());
        }
    }

    @Override
    public void onClick(View v) {


    }


}
