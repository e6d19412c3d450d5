/*
 * Collects a reason for cancelling the activity whose id comes from the launching intent, and
 * submits it. The submit button refuses an empty reason; otherwise finishActivity posts an update
 * request with state -1 tagged as request type 22, and onSuccess reads that tagged response,
 * closing the screen only when both the returned code and flag report success and showing the
 * server message or error otherwise.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.UpdateActivityStateRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.FMEdittext;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

public class FinishActivity extends FMBaseActivity{
    private NavigationView navigationView;
    private FMEdittext edittext;
    private int activity_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        // A missing id extra gives 0, which is still sent with the request.
        activity_id = getIntent().getIntExtra("id",0);
        init();
    }

    private void init() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        edittext= (FMEdittext) findViewById(R.id.ed_meg);
        navigationView.setTitle("活动取消理由", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        navigationView.setRightColor(R.color.font_secondary);
        navigationView.showRightButtom( R.string.pickerview_submit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg =edittext.getTextVal();
                // With an empty reason nothing is posted and the screen stays open.
                if (StringUtils.isEmpty(msg))
                    UISkipUtils.showMes(FinishActivity.this,"请输入你要取消的理由...");
                else finishActivity();
            }
        });
        edittext.setHint("| 取消理由将站内消息形式通知到每一个参与者....");
    }

    private void finishActivity(){
        UpdateActivityStateRequest updateActivityStateRequest=new UpdateActivityStateRequest();
        updateActivityStateRequest.setOnResponseListener(this);
        updateActivityStateRequest.setActivityId(activity_id);
        updateActivityStateRequest.setCause(edittext.getTextVal());
        updateActivityStateRequest.setState(-1);
        // This tag must match case 22 in onSuccess, or the response is not handled there.
        updateActivityStateRequest.setRequestType(22);
        updateActivityStateRequest.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // A nonzero status skips the switch and shows the error message instead.
        if(response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 22:
                    // The response must carry a String code in data, a String message in exData2
                    // and a Boolean in exData; any other type fails these casts.
                    String code = (String) response.getData();
                    String msg = (String) response.getExData2();
                    boolean res_result = (boolean) response.getExData();
                    if ("0".equals(code)) {
                        if (res_result) {
                            ToastHelper.toastMessage(FinishActivity.this, "删除活动 成功");
                            // Only this branch closes the screen; on any failure the typed reason
                            // stays for another try.
                            finish();
                        }
                        else  UISkipUtils.showMes(FinishActivity.this,""+msg);
                    } else UISkipUtils.showMes(FinishActivity.this,""+ msg);
                    break;
            }
        }else{ UISkipUtils.showMes(this,response.getError_msg());}
    }
}
