/*
 * Shows the voucher screen for one activity, whose id comes from the intent extra "id" (0 if
 * absent). onCreate sends two requests to this same listener: type 13 fetches the activity
 * details, which fill the fields later passed to the sign-up screen, and type 1 fetches contact
 * ways and vouchers into two lists. Each voucher row calls back into setOnRequestClick, which
 * sends a type 12 request with that row's code. Its reply sends the type 1 request again to
 * refresh the lists and shows a short-lived HintDialog. Every reply lands in onSuccess and is
 * routed by its request type.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ActivitySignCodeEntity;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityMainDetailRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivityVouchersRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.SignCodeResuest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.CallPhoneSignListAdapter;
import com.prilafen.fmb.mvc.ui.ItemAdapter.SignCodeListAdapter;
import com.prilafen.fmb.mvc.ui.activity.popup.HintDialog;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;

import java.text.SimpleDateFormat;

/**
 * Serves as the click listener for the add button and as the row callback of SignCodeListAdapter;
 * request replies come through the overridden onSuccess.
 */
public class SignCodeActivity extends FMBaseActivity implements View.OnClickListener,SignCodeListAdapter.onRequestClick{

    private int id;

    private FMNoScrollListView callPhone,SignCode;
    private Button addSign;
    /**
     * Kept as a field so the same type 1 request can be sent again after each type 12 reply.
     */
    private SignCodeResuest resuest=new SignCodeResuest();
    private CallPhoneSignListAdapter adapter;
    private SignCodeListAdapter signAdapter;
    private TextView title2;
    private HintDialog reportDialog;
    /**
     * Start and end times as text, filled by the type 13 reply; date1 also serves as the readiness
     * check in onClick.
     */
    private String date1,date2;
    private double single_money;
    private  String cactivity_city,image_url,cactivity_address;
    private int user_id;
    /**
     * Activity end time in epoch milliseconds, compared against System.currentTimeMillis in the
     * type 13 reply.
     */
    private long end_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_code);
        id=getIntent().getIntExtra("id",0);
        ActivityMainDetailRequest activityMainDetailRequest=new ActivityMainDetailRequest();
        // Type 13 tags this reply so onSuccess fills the detail fields rather than the lists.
        activityMainDetailRequest.setRequestType(13);
        activityMainDetailRequest.setActivityId(id);
        activityMainDetailRequest.setOnResponseListener(this);
        activityMainDetailRequest.executePost(false);
        init();
        resuest.setRequestType(1);
        resuest.setActivityId(id);
        resuest.setOnResponseListener(this);
        resuest.executePost(false);
    }



    private void init() {
        navigationView.setTitle("我的活动凭证", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title2= (TextView) findViewById(R.id.title2);
        callPhone= (FMNoScrollListView) findViewById(R.id.call_phone);
        addSign= (Button) findViewById(R.id.add_sign);
        SignCode= (FMNoScrollListView) findViewById(R.id.Sign_code);
        addSign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_sign:
                // The detail fields stay null or 0 until the type 13 reply arrives, so a tap
                // before then does nothing.
                if (date1 == null)
                    break;
                // Hands the activity's fee, start and end times, city, address, poster and user id
                // on to the sign-up screen.
                UISkipUtils.startSignActivity(this,id,single_money,date1,cactivity_city,user_id,image_url,cactivity_address,date2);
                break;
        }

    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus()==0){
            switch (response.getRequestType()){
                case 1:
                    // Before a refresh, both old lists are emptied and both adapters dropped so
                    // new ones are built from this reply; this step runs only when both adapters
                    // already exist.
                    if(adapter!=null&&signAdapter!=null){
                        adapter.getList().clear();
                        signAdapter.getList().clear();
                        adapter= null;
                        signAdapter=null;
                       }
                    ActivitySignCodeEntity signCodeEntity= (ActivitySignCodeEntity) response.getData();
                    // A null list leaves that ListView holding whatever adapter it had before.
                    if(signCodeEntity.getResult().getWays()!=null) {
                        adapter=new CallPhoneSignListAdapter(this,signCodeEntity.getResult().getWays());
                        callPhone.setAdapter(adapter);
                    }
                    if(signCodeEntity.getResult().getVouchers()!=null){
                        title2.setText("当前有"+signCodeEntity.getResult().getVouchers().size()+"张活动凭证");
                        signAdapter=new SignCodeListAdapter(this,signCodeEntity.getResult().getVouchers());
                        // Registers this activity as the row callback, so a tap on a voucher row
                        // ends in setOnRequestClick.
                        signAdapter.request(this);
                        SignCode.setAdapter(signAdapter);

                    }

                    break;
                case 12:
                    // Sends the stored type 1 request again so the voucher list reflects the
                    // result of the submitted code.
                    resuest.executePost(false);
                    String ret_code= (String) response.getData();
                    String ret_msg= (String) response.getExData2();
                    boolean isCanRequest= (boolean) response.getExData();
                    // ret_code is parsed as an int: 0 shows the fixed success text through
                    // showBut, and any other value shows ret_msg through showTop.
                    switch (Integer.valueOf(ret_code)){
                        case 0:
                            showDialog("","参与成功，感谢使用",2);

                            break;
                        default:
                            showDialog("","" + ret_msg,1);
                            break;
                    }
                    break;
                case 13:
                    MainDetailActivityListEntity detailEntity = (MainDetailActivityListEntity) response.getData();

                    if (detailEntity != null) {
                        user_id = detailEntity.getResult().getIuser_id();
                        single_money = detailEntity.getResult().getFdsign_up_fee();
                        // Both times use the pattern yyyy-MM-dd HH:mm followed by a space, in the
                        // device's default time zone.
                        date1 = new SimpleDateFormat("yyyy-MM-dd HH:mm ").format(detailEntity.getResult().getDactivity_start_time());
                        cactivity_city = detailEntity.getResult().getCactivity_city();
                        cactivity_address = detailEntity.getResult().getCactivity_address();
                        image_url = detailEntity.getResult().getCposter_img_url();
                        end_date = detailEntity.getResult().getDactivity_end_time();
                        date2 = new SimpleDateFormat("yyyy-MM-dd HH:mm ").format(end_date);
                        // The add button is hidden once the end time has been reached; an end_date
                        // 1000 ms before now hides it, one 1000 ms after now leaves it shown.
                        if(System.currentTimeMillis()>=end_date)
                            addSign.setVisibility(View.GONE);
                    }
                    break;
            }
        }else {
            UISkipUtils.showMes(this, response.getError_msg());
        }

    }

    /**
     * Called by SignCodeListAdapter with a voucher code; sends that code as a type 12 request for
     * this activity, and the reply is handled in onSuccess.
     */
    @Override
    public void setOnRequestClick(String code) {
        ActivityVouchersRequest request = new ActivityVouchersRequest();
        request.setOnResponseListener(this);
        request.setActivityId(id);
        request.setRequestType(12);
        request.setCertificateCode(code);
        request.executePost(false);

    }
    /**
     * A type of 1 uses showTop and any other value uses showBut; top and but are passed to setText
     * in that order.
     */
    public void showDialog(String top,String but,int type){
        reportDialog=new HintDialog(this);
        reportDialog.setText(top, but);
        if(type==1)
            reportDialog.showTop();
        else
            reportDialog.showBut();
        // Each call creates a new dialog and overwrites reportDialog; each timer dismisses its own
        // dialog.
        countTimer();
    }

    public void countTimer() {
        reportDialog.showPopupWindow();
        final HintDialog dialog = reportDialog;
        // The dialog closes itself after 500 ms; the field is cleared only if no other call
        // replaced it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if (reportDialog == dialog)
                    reportDialog = null;
            }

        }, 500);
    }
}
