/*
 * Collects a short text note about an activity and posts it with the activity id from the intent.
 * The publish button trims the input and rejects empty text. Reauest builds a new request of type
 * 1 each time. onSuccess closes the screen when the server answers true and shows a message when
 * it answers false.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ShitRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.FMEdittext;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

public class ShitActivity extends FMBaseActivity {


    /**
     * Hides the inherited navigationView field; onCreate binds it from this layout.
     */
    private NavigationView navigationView;
    private int activity_id;
    private FMEdittext edShit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shit);
        // The id defaults to 0 when the extra is missing.
        activity_id = getIntent().getIntExtra("activity_id", 0);
        //控件
        edShit = (FMEdittext) findViewById(R.id.ed_shit);
        edShit.setHint("此刻的活动心得感想短语");
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle("写下心得短语", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationView.setRightColor(R.color.orange);
        navigationView.showRightButtom(R.string.publish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty.
                String trim = edShit.getTextVal().toString().trim();
                if (StringUtils.isEmpty(trim)) {
                    UISkipUtils.showMes(ShitActivity.this, "请输入心得短语");
                } else {
                    Reauest(trim);
                }
            }
        });

    }

    private void Reauest(String trim) {
        ShitRequest ShitRequest = new ShitRequest();
        ShitRequest.setRequestType(1);
        ShitRequest.setActivityId(activity_id);
        ShitRequest.setMark(trim);
        ShitRequest.setOnResponseListener(this);
        ShitRequest.executePost(false);
    }


    @Override
    public void onSuccess(BaseResponse BaseResponse) {
        super.onSuccess(BaseResponse);
        if (BaseResponse.getStatus() == 0) {
            switch (BaseResponse.getRequestType()) {
                case 1:
                    Object data = BaseResponse.getData();
                    // A null payload shows nothing, and the screen stays open.
                    if (data != null) {
                        // The payload is cast to boolean, so data of any other type throws
                        // ClassCastException.
                        boolean published = (boolean) data;
                        if (published) {
                            ToastHelper.toastMessage(this,"发布成功");
                            finish();
                        } else {
                            UISkipUtils.showMes(this, "保存失败");
                        }
                    }
                    break;
            }
        } else {
            UISkipUtils.showMes(this, BaseResponse.getError_msg());
        }
    }
}
