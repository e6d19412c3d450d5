/*
 * Shows the user's security status: whether real-name authentication is done and whether a bank
 * card is bound. It gets this from two requests tagged 100 and 101, and onSuccess uses each reply
 * to set a status label. Both requests run from iitView during onCreate and again in onStart, so
 * on first launch each is sent twice, and the labels refresh whenever the screen returns to the
 * foreground. The rows open the authentication, password and card settings list, money-safety and
 * phone-call screens, and the authentication row passes along the status code saved from the last
 * reply.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.BankListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.setting.CheckBankCardRequest;
import com.prilafen.fmb.mvc.api.http.request.setting.CheckUserAuthRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeSettingActivity extends FMBaseActivity implements View.OnClickListener,OnResponseListener{
    private LinearLayout userAuth;
    private TextView userAuthCode;
    private LinearLayout userPsw;
    private LinearLayout userCard;
    private TextView userCardCode;
    private LinearLayout moneySafe, bingNumber;
    private NavigationView navigationView;
    private TextView tv_call_phone;
    /**
     * Holds the ret_code from the authentication check; it stays 0, the int default, until that
     * reply arrives, and it is sent as the "code" extra to AuthNameActivity.
     */
    private int user_code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_setting);
        iitView();
    }

    private void iitView() {
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setTitle(R.string.user_safe, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userAuth = (LinearLayout) findViewById(R.id.user_auth);
        userAuthCode = (TextView) findViewById(R.id.user_auth_code);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);

        userCard = (LinearLayout) findViewById(R.id.user_card);
        userCardCode = (TextView) findViewById(R.id.user_card_code);
        userPsw = (LinearLayout) findViewById(R.id.user_psw);

        moneySafe = (LinearLayout) findViewById(R.id.money_safe);
        FMWession.getInstance().getLoginInfo();
        initListener();
        // These calls are repeated in onStart, so opening the screen sends each request twice.
        checkedUser();
        checkedCard();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-querying on every start updates the labels after the user comes back from
        // authenticating or binding a card.
        checkedUser();
        checkedCard();
    }

    private void initListener() {
        userPsw.setOnClickListener(this);
        moneySafe.setOnClickListener(this);
        userCard.setOnClickListener(this);
        userAuth.setOnClickListener(this);
        tv_call_phone.setOnClickListener(this);
    }

    public void checkedUser() {
        CheckUserAuthRequest checkUserAuthRequest = new CheckUserAuthRequest();
        checkUserAuthRequest.setOnResponseListener(this);
        // Tag 100 routes the reply to the authentication branch of onSuccess.
        checkUserAuthRequest.setRequestType(100);
        checkUserAuthRequest.executePost(false);
    }

    public void checkedCard() {
        CheckBankCardRequest checkBankCardRequest = new CheckBankCardRequest();
        // Tag 101 routes the reply to the bank-card branch of onSuccess.
        checkBankCardRequest.setRequestType(101);
        checkBankCardRequest.setOnResponseListener(this);
        checkBankCardRequest.executePost(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_auth:
                Intent intent = new Intent(this, AuthNameActivity.class);
                intent.putExtra("code", user_code);
                startActivity(intent);
                break;
            case R.id.user_psw:
                // The same settings list screen is opened with a different title and number per
                // row: 2 for password, 1 for bank card.
                UISkipUtils.startSettingListActivity(this, "账户安全", 2);
                startAnim();
                break;
            case R.id.user_card:
                UISkipUtils.startSettingListActivity(this, "银行卡", 1);
                startAnim();
                break;
            case R.id.money_safe:
                startActivity(new Intent(this, MoneySafeActivity.class));
                break;
            case R.id.tv_call_phone:
                UISkipUtils.startCall(this, "400-000-0000");
                break;
        }
    }

    public void startAnim() {
        // overridePendingTransition affects only the activity start just before it, so it must be
        // called right after the start call in onClick.
        overridePendingTransition(R.anim.next_in, R.anim.next);
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 100:
                    try {
                        // The reply data is cast to JSONObject; a value of 1 shows the
                        // authenticated label and any other value shows the unauthenticated one. A
                        // JSONException leaves both the label and user_code unchanged.
                        user_code = ((JSONObject) response.getData()).getInt("ret_code");
                        userAuthCode.setText(user_code == 1 ? "已认证" : "未认证");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 101:
                    BankListEntity bankListEntity = (BankListEntity) response.getData();
                    // A null entity or null list shows the unbound label, and so does an empty
                    // list; one or more cards shows the bound label.
                    if (bankListEntity != null && bankListEntity.getResult_list() != null) {
                        userCardCode.setText(bankListEntity.getResult_list().size() > 0 ? "已绑定" : "未绑定");
                    } else {
                        userCardCode.setText("未绑定");
                    }
                    break;
            }
        }
    }

    /**
     * Failures are ignored, so the labels keep their previous text.
     */
    @Override
    public void onFailure(BaseResponse response) {

    }
}
