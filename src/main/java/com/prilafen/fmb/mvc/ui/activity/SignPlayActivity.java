/*
 * Pays the sign-up fee for the people held in the shared FMBApplication.SignList, either through
 * WeChat Pay or from the user's balance. onCreate registers this activity as a ReceiverUtils
 * receiver, reads the per-person fee and the activity id from the intent, and sets the total to
 * head count times fee. It then asks for the account balance and turns the list into a JSON
 * string. The balance reply decides whether the balance option is offered and preselected, and the
 * pay button then sends a type 2 WeChat order or a type 1 balance payment. A successful balance
 * payment or a REFRESH_SIGN_CODE_TKE message opens the voucher screen for the activity and closes
 * this one, and the shared list is cleared on both paths.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.SignEntity;
import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.SignActivityUserMoneyRequest;
import com.prilafen.fmb.mvc.api.http.request.activitys.SignWXPlayRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserInfoAccountRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.weixinpay.playUitls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignPlayActivity extends FMBaseActivity implements View.OnClickListener,ReceiverUtils.MessageReceiver{

    private RelativeLayout rlyParent1, rlyParent2;
    private ImageView cliclBox, cliclBox1;
    private Button btnPlay;
    private TextView title, tvMoneyCount,userMoney,tvBox;
    private double money,countMoney;
    private int id;
    private String signInfo;
    /**
     * Balance from the application, cut to whole units for display, so 150.9 shows as 150.
     */
    private int userTotalMoney=(int)FMBApplication.userTotalMoney;
    /**
     * true selects WeChat Pay and false the balance; WeChat stays the default until the balance
     * reply can switch it.
     */
    private boolean is_code=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_play);
        ReceiverUtils.addReceiver(this);
         // Fee per person; 0 if the extra is missing.
         money=getIntent().getDoubleExtra("money", 0);
        id=getIntent().getIntExtra("id",0);
        init();
        initAccouut();
        // signInfo is built once here, so later changes to SignList do not reach the payment
        // requests.
        initSignInfo();
    }

    public void initAccouut(){
        UserInfoAccountRequest accountRequest=new UserInfoAccountRequest();
        accountRequest.setOnResponseListener(this);
        accountRequest.setRequestType(9);
        accountRequest.executePost(false);
    }

    private void initSignInfo(){
        JSONArray array=new JSONArray();
        // Each entry becomes an object with name and phone; an entry whose put throws is logged
        // and left out of the array.
        for(int i=0;i<FMBApplication.SignList.size();i++){
            SignEntity entity=FMBApplication.SignList.get(i);
            JSONObject item=new JSONObject();
            try{
                item.put("name",entity.getNike_name());
                item.put("phone",entity.getNumber());
                array.put(item);
            }catch (JSONException e){
                e.printStackTrace();
            }
            }
        signInfo=array.toString();
    }

    private void init(){
        navigationView.setTitle("支付", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title bar empties the shared sign-up list.
                FMBApplication.SignList.clear();
                finish();
            }
        });
        userMoney=(TextView)findViewById(R.id.user_money);
        tvBox=(TextView)findViewById(R.id.tv_box);
        title=(TextView)findViewById(R.id.title);
        rlyParent1=(RelativeLayout)findViewById(R.id.rly_parent1);
        rlyParent2=(RelativeLayout)findViewById(R.id.rly_parent2);
        cliclBox=(ImageView)findViewById(R.id.clicl_box);
        cliclBox1=(ImageView)findViewById(R.id.clicl_box1);
        btnPlay=(Button)findViewById(R.id.btn_play);
        tvMoneyCount=(TextView)findViewById(R.id.tv_money_count);
        title.setText("活动报名费"+money+"元/人");
        // Total is head count times fee, so 3 people at 20.0 give 60.0, shown as 60.0元.
        countMoney=FMBApplication.SignList.size()*money;
        tvMoneyCount.setText(countMoney+"元");
        rlyParent1.setOnClickListener(this);
        // rly_parent2 gets no listener here; it becomes clickable only when the balance reply
        // shows the balance covers the total.
        btnPlay.setOnClickListener(this);
        cliclBox1.setSelected(true);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rly_parent1:
                cliclBox1.setSelected(true);
                cliclBox.setSelected(false);
                is_code=true;
                break;
            case R.id.rly_parent2:
                cliclBox1.setSelected(false);
                cliclBox.setSelected(true);
                is_code=false;
                break;
            case R.id.btn_play:
                // Routes by the current choice: WeChat sends the type 2 order, the balance sends
                // the type 1 payment.
                if(is_code)
                    WXPlay();
               else
                userPlay();
                break;
        }

    }

    private void WXPlay(){
        SignWXPlayRequest  wxPlayRequest1=new SignWXPlayRequest();
        wxPlayRequest1.setUsers(signInfo);
        // Type 2 routes the reply to the WeChat branch of onSuccess.
        wxPlayRequest1.setRequestType(2);
        wxPlayRequest1.setActivtiyId(id);
        wxPlayRequest1.setOthter_type(2);
        wxPlayRequest1.setContent("活动报名费");
        wxPlayRequest1.setTitle("活动报名费");
        // The fee is sent in fen, rounded to the nearest fen, so 0.29 × 100 = 28.999… becomes 29.
        wxPlayRequest1.setTotal_fee((int)Math.round(countMoney*100));
        wxPlayRequest1.setOnResponseListener(this);
        wxPlayRequest1.executePost(false);
    }


    private void userPlay(){
        SignActivityUserMoneyRequest userMoneyRequest=new SignActivityUserMoneyRequest();
        userMoneyRequest.setRequestType(1);
        userMoneyRequest.setOnResponseListener(this);
        userMoneyRequest.setActivtiyId(id);
        // The balance payment sends the total as a double, unlike the WeChat order, which sends
        // integer fen.
        userMoneyRequest.setApplyFee(countMoney);
        userMoneyRequest.setUsers(signInfo);
        userMoneyRequest.executePost(false);
    }


    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus()==0){
            switch (response.getRequestType()){
                case 1:
                    JSONObject object = null;
                    try {
                        object = (JSONObject) response.getData();
                        // The reply data is a JSONObject holding ret_code and ret_msg; a missing
                        // key throws JSONException, which is only logged.
                        String ret_code = object.getString("ret_code");
                        String ret_msg = object.getString("ret_msg");
                        if("0".equals(ret_code)){
                            // On success, sends message type 690 with no bundle, then opens the
                            // voucher screen and closes this one.
                            ReceiverUtils.sendReceiver(690,null);
                            ToastHelper.toastMessage(SignPlayActivity.this,"报名成功");
                            UISkipUtils.startSignCodeActivity(this,id);
                            finish();
                        }else{
                            UISkipUtils.showMes(SignPlayActivity.this, ""+ret_msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The shared list is cleared whatever the outcome, including a failed payment
                    // or a JSON error.
                    FMBApplication.SignList.clear();
                    break;
                case 2:
                    // SIGN_TAG is stored as true before the order data is checked.
                    FMWession.setCofigBoolean(SignPlayActivity.this,true,"SIGN_TAG");
                    // With an empty appid, return_msg is shown; otherwise the order data is handed
                    // to playUitls to start the payment.
                    if (StringUtils.isEmpty(((WeiXinPayEntity) response.getData()).getAppid())){
                        UISkipUtils.showMes(this,((WeiXinPayEntity) response.getData()).getReturn_msg());
                    }else {
                        playUitls.getInstance().weixinPlay((WeiXinPayEntity) response.getData(),this);
                    }
                    break;
                case 9:
                    userTotalMoney=(int)FMBApplication.userTotalMoney;
                    // Appends the truncated balance to the label's existing text instead of
                    // replacing it.
                    userMoney.setText(userMoney.getText().toString()+"("+userTotalMoney+"元)");
                    // The balance is compared with the total in whole fen, so a balance of 150.5
                    // against a total of 150.5 is enough.
                    if(Math.round(FMBApplication.userTotalMoney*100)<Math.round(countMoney*100)){
                        // With too little balance, the checkbox is hidden and the option marked
                        // unavailable; rly_parent2 stays without a listener, so the choice remains
                        // WeChat.
                        cliclBox.setVisibility(View.GONE);
                        tvBox.setVisibility(View.VISIBLE);
                        tvBox.setText("不可用");
                        userMoney.setText("可用余额支付");

                    }else{
                        // With enough balance, the option becomes clickable and is preselected,
                        // switching is_code to the balance.
                        cliclBox.setVisibility(View.VISIBLE);
                        rlyParent2.setOnClickListener(this);
                        cliclBox.setSelected(true);
                        cliclBox1.setSelected(false);
                        is_code=false;
                    }
                    break;

            }
        }else {
            // Here the error text is read from getData and cast to String.
            UISkipUtils.showMes(SignPlayActivity.this, (String) response.getData());
        }

    }

    @Override
    public void onMessage(int receiverType, Bundle message) {
        // Another screen can send this message through ReceiverUtils; it opens the voucher screen,
        // closes this one and clears the shared list.
        if(receiverType== ReceiverUtils.REFRESH_SIGN_CODE_TKE){
            UISkipUtils.startSignCodeActivity(this,id);
            finish();
            FMBApplication.SignList.clear();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in onCreate.
        ReceiverUtils.removeReceiver(this);
    }
}
