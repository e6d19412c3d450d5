/*
 * Runs activity sign-up: the user fills in up to five name and phone entries, sees the total fee,
 * and submits. Activity details and the per-person fee come from intent extras. PopupSignView adds
 * an entry or, when UpdataInput sets is_code and positon, edits one, and setonEventSignClick
 * applies the result. On submit, every entry is checked and copied into the shared
 * FMBApplication.SignList, then a type-115 request checks the activity's limit before moving to
 * payment. A broadcast of type 690, received through ReceiverUtils, closes the screen.
 */
package com.prilafen.fmb.mvc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.LoginEntity;
import com.prilafen.fmb.mvc.api.data.SignEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.activitys.ActivitySignLimitResuest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.SignListAdapter;
import com.prilafen.fmb.mvc.ui.activity.popup.PopupSignView;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.FMNoScrollListView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends FMBaseActivity implements View.OnClickListener, SignListAdapter.UpDataClick, PopupSignView.onEventSignClick, ReceiverUtils.MessageReceiver {


    private int userId;
    private String date1;
    private TextView tvMoneyCount;
    private RelativeLayout rlyAddSign;
    private FMNoScrollListView lvBody;
    private SignListAdapter signListAdapter;
    /**
     * Entries shown by signListAdapter; its size drives the fee and whether the add row is shown.
     */
    List<SignEntity> list = new ArrayList<>();
    /**
     * True only while an existing entry is being edited; setonEventSignClick uses it to replace
     * rather than append, then resets it.
     */
    private boolean is_code;
    private int positon = 0;
    private String str;
    private Button btnSign;
    private int activity_id;
    private double single_money;
    private TextView signMoney;
    private TextView signDate;
    private TextView activityAddress;
    private TextView date;
    private TextView address;
    private String address1;
    private FMNetImageView ivPicture;
    private String image_url;
    private String cactivity_city;
    private String endDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // Registered here and removed in onDestroy, so onMessage can close this screen.
        ReceiverUtils.addReceiver(this);
        Intent Intents = getIntent();
        single_money = Intents.getDoubleExtra("fdsign_up_fee", 0);
        date1 = Intents.getStringExtra("date");
        userId = Intents.getIntExtra("userId", -1);
        activity_id = Intents.getIntExtra("activity_id", 0);
        cactivity_city = Intents.getStringExtra("cactivity_city");
        image_url = Intents.getStringExtra("image_url");
        image_url = Intents.getStringExtra("image_url");
        address1 = Intents.getStringExtra("address");
        endDate = Intents.getStringExtra("endDate");
        list.clear();
        init();
    }

    private void init() {
        navigationView.setTitle("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Leaving by back empties the shared sign-up list so no stale entries reach other
                // screens.
                FMBApplication.SignList.clear();
            }
        });

        //控件

        ivPicture = (FMNetImageView) findViewById(R.id.iv_picture);

        signMoney = (TextView) findViewById(R.id.sign_money);


        signDate = (TextView) findViewById(R.id.sign_date);


        activityAddress = (TextView) findViewById(R.id.activity_address);



        btnSign = (Button) findViewById(R.id.btn_sign);




        tvMoneyCount = (TextView) findViewById(R.id.tv_money_count);

        rlyAddSign = (RelativeLayout) findViewById(R.id.rly_add_sign);

        lvBody = (FMNoScrollListView) findViewById(R.id.lv_body);

        SignEntity signEntity = new SignEntity();
        signEntity.Nike_name = "";
        signEntity.Number = "";

        LoginEntity info = FMWession.getInstance().getLoginInfo();
        // The first entry is prefilled with the logged-in account only when that user is not
        // userId and has account type 1; otherwise it starts blank.
        if (info.getId() != userId && info.getAccount_type() == 1) {
            signEntity.Nike_name = info.getNick_name();
            signEntity.Number = info.getAccount();
        }
        if (!StringUtils.isEmpty(image_url)) {
            ivPicture.loadImage(image_url);
        }
        list.add(signEntity);


        // One entry exists at this point, so the total shown equals one person's fee.
        UpDataMoney(single_money);
        signMoney.setText("¥" + single_money + "/人");
        signDate.setText(date1 + "-" + endDate);
        activityAddress.setText(cactivity_city + "  " + address1);
        signListAdapter = new SignListAdapter(this, list);
        signListAdapter.setUpDataClick(this);
        lvBody.setAdapter(signListAdapter);

        rlyAddSign.setOnClickListener(this);
        btnSign.setOnClickListener(this);
    }


    private void UpDataMoney(double single_money) {
        tvMoneyCount.setText(single_money + "元");
    }

    public void initData() {
        PopupSignView popupButtomView = new PopupSignView(this);
        popupButtomView.setonEventSignClick(this);
        popupButtomView.showPopupWindow();

    }

    public void UpdataInput(int positon) {
        is_code = true;
        this.positon = positon;
        PopupSignView popupButtomView = new PopupSignView(this);
        popupButtomView.setonEventSignClick(this);
        popupButtomView.Updata(list.get(positon).getNike_name(), list.get(positon).getNumber());
        popupButtomView.showPopupWindow();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_add_sign:
                initData();
                break;
            case R.id.btn_sign:

                boolean is_except = true;
                FMBApplication.SignList.clear();
                // Validation runs over all entries and does not stop at the first gap, so a
                // message may show for each empty entry.
                for (int i = 0; i < signListAdapter.getList().size(); i++) {
                    SignEntity signEntity1 = signListAdapter.getList().get(i);
                    if (StringUtils.isEmpty(signEntity1.getNumber()) || StringUtils.isEmpty(signEntity1.getNike_name())) {
                        is_except = false;
                        UISkipUtils.showMes(SignActivity.this, "请填写第" + (i + 1) + "张的信息");
                    }
                    // Entries are copied even when invalid; the copy is cleared below if any check
                    // failed.
                    FMBApplication.SignList.add(i, signEntity1);

                }
                if (!is_except) {
                    FMBApplication.SignList.clear();
                } else {
                    if (FMBApplication.SignList.size() == 0) {
                        UISkipUtils.showMes(this, "抱歉，报名至少需要 1 人");
                    } else {
                        ActivitySignLimitResuest ActivitySignLimitResuest = new ActivitySignLimitResuest();
                        ActivitySignLimitResuest.setActivityId(activity_id);
                        ActivitySignLimitResuest.setOnResponseListener(this);
                        ActivitySignLimitResuest.setRequestType(115);
                        ActivitySignLimitResuest.executePost(false);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(BaseResponse BaseResponse) {
        super.onSuccess(BaseResponse);
        if (BaseResponse.getStatus() == 0) {
            switch (BaseResponse.getRequestType()) {
                case 115:
                    String res = (String) BaseResponse.getData();
                    int size = FMBApplication.SignList.size();
                    Integer count = Integer.valueOf(res);
                    // Integer.valueOf(res) runs first, so res must be numeric. "-1" means no
                    // limit; otherwise the count must fit, for example 2 entries with res "3"
                    // proceeds, while 4 shows the server message from exData.
                    if ("-1".equals(res) || size <= count) {
                        UISkipUtils.startSignPlayActivity(this, single_money, activity_id);
                    } else {
                        UISkipUtils.showMes(this, (String) BaseResponse.getExData());
                    }
                    break;
            }

        } else {
            UISkipUtils.showMes(this, BaseResponse.getError_msg());
        }
    }

    /**
     * 点击删除后更新人数
     *
     * @param num
     */
    @Override
    public void setUpDataClick(int num) {
        // The fee is recomputed from the reported number, for example 3 people at 20.0 gives
        // "60.0元".
        UpDataMoney(num * single_money);
        rlyAddSign.setVisibility(list.size() < 5 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void setonEventSignClick(String name, String Phone) {
        // When both fields come back empty, the list stays as it is and the edit state resets.
        if (StringUtils.isEmpty(name) && StringUtils.isEmpty(Phone)) {
            is_code = false;
            positon = 0;

        } else {
            SignEntity sign = new SignEntity();
            sign.Number = Phone;
            sign.Nike_name = name;
            if (is_code) {
                is_code = false;
                // In edit mode the entry at positon is replaced, so the number of people does not
                // change.
                list.set(positon, sign);
            } else {
                list.add(list.size(), sign);
            }
            // The add row hides once five entries exist, which caps the list at five.
            rlyAddSign.setVisibility(list.size() >= 5 ? View.GONE : View.VISIBLE);
            signListAdapter.notifyDataSetChanged();
            // For example, 4 entries at a fee of 25.0 shows "100.0元".
            UpDataMoney(list.size() * single_money);
        }

    }

    @Override
    public void onMessage(int receiverType, Bundle bundle) {
        if (receiverType == 690) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addReceiver in onCreate, so the screen stops getting broadcasts after it is
        // destroyed.
        ReceiverUtils.removeReceiver(this);
    }
}
