/*
 * Lists the people who have signed up for one activity, whose id comes from the intent extra "id".
 * onCreate sends a type 1 SignListRequest, and its reply fills the list adapter and a line
 * counting applicants and verified entries. The verify button then opens a web page built from a
 * string resource, the activity id and a certificate code taken from the loaded list. Until that
 * list has loaded, the button does nothing.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivitySignListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.SignListRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.ActivitySignListAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import java.util.List;

public class SignListActivity extends FMBaseActivity implements View.OnClickListener{

    private int id;
    private Button inputSign,activitySigncode;
    private FMNoScrollListView body;
    private TextView signCount;
    /**
     * Declared in this class and set from R.id.navigation_view in init.
     */
    private NavigationView navigationView;
    private SignListRequest request=new SignListRequest();
    private ActivitySignListAdapter sign_listAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_list_view);
        id=getIntent().getIntExtra("id",0);
        request.setActivityId(id);
        // The reply comes back to onSuccess tagged as type 1.
        request.setRequestType(1);
        request.setOnResponseListener(this);
        request.executePost(false);
        init();
    }

    private void init() {
        navigationView=(NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle("活动报名清单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        signCount=(TextView)findViewById(R.id.sign_count);
        inputSign=(Button)findViewById(R.id.input_sign);
        activitySigncode=(Button)findViewById(R.id.activity_signcode);
        body=(FMNoScrollListView)findViewById(R.id.body);
        activitySigncode.setOnClickListener(this);
        inputSign.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.input_sign:
                // The export button only shows a toast.
                ToastHelper.toastMessage(SignListActivity.this,"导出报名");
                break;
            case R.id.activity_signcode:
                if (sign_listAdapter == null) {
                    break;
                }
                // Reads the list held by the adapter, so this path works only after a type 1 reply
                // with a non-null list.
                List<ActivitySignListEntity.ResultBean.SignUpsBean> list = sign_listAdapter.getList();
                if (list != null) {
                    String code = "";
                    // Scans every entry and keeps the code of the last one whose getCode() is 6;
                    // when no entry matches, the initial value is sent.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getCode() == 6) {
                            code = list.get(i).getCactivity_certificate_code();
                        }
                    }
                    // The URL is the resource text, then the id, then a cactivity_certificate_code
                    // parameter; id 42 with code AB ends in 42&cactivity_certificate_code=AB.
                    UISkipUtils.startFMBrowserActivity(this, getResourcesStr(R.string.html_sign_activity) + id + "&cactivity_certificate_code=" + code, "验证报名");
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus()==0){
            switch (response.getRequestType()){
                case 1:
                    ActivitySignListEntity listEntity= (ActivitySignListEntity) response.getData();
                    // A null list leaves both the ListView and the count text unchanged.
                    if(listEntity.getResult().getSignUps()!=null) {
                        sign_listAdapter=new ActivitySignListAdapter(SignListActivity.this,listEntity.getResult().getSignUps());
                        body.setAdapter(sign_listAdapter);
                        ActivitySignListEntity.ResultBean.DetailBean detail=listEntity.getResult().getDetail();
                        // The count text reads apply_num and then certificate from the detail
                        // block of the same reply.
                        signCount.setText("报名共 "+detail.getApply_num()+" 人，已验证 "+detail.getCertificate()+"人");
                    }
                    break;
            }
        }else {
            // A non-zero status shows the error message from the response.
            UISkipUtils.showMes(this, response.getError_msg());
        }

    }
}
