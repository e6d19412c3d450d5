/*
 * Shows the user's verified real name and ID card number, or redirects when the user is not
 * verified. onCreate reads the int extra "code". With 1 it sets up the views and requests the
 * authentication data. With any other value, or when the extra is missing, it opens
 * UserSafeActivity and finishes. The request is tagged with type 100, and onSuccess uses that tag
 * to choose its JSON branch, which copies result.user_true_name and result.id_cardno into the two
 * text views when ret_code is 1.
 */
package com.prilafen.fmb.mvc.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.setting.CheckUserAuthRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.widget.titlebar.NavigationView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fmb_main
 * ┇　　┇
 * com.prilafen.fmb.mvc.ui.setting.AuthNameActivity  -- 展示认证名字
 */
public class AuthNameActivity extends FMBaseActivity implements View.OnClickListener, OnResponseListener {

    private TextView usetAuth, userAuthCode;
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_name);
        // Example: an intent without this extra yields the default 0, so the user is sent to
        // UserSafeActivity instead of seeing this screen.
        int userStatus = getIntent().getIntExtra("code", 0);
        if (userStatus == 1) {
            initView();
            checkedUser();
        } else {
            startActivity(new Intent(this, UserSafeActivity.class));
            finish();
        }
    }

    private void initView() {
        navigationView = (NavigationView)findViewById(R.id.navigation_view);
        navigationView.setTitle(R.string.user_auth, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthNameActivity.this.finish();
            }
        });

        usetAuth = (TextView) findViewById(R.id.uset_auth);
        userAuthCode = (TextView) findViewById(R.id.user_auth_code);
    }

    public void checkedUser() {
        CheckUserAuthRequest request = new CheckUserAuthRequest();
        request.setOnResponseListener(this);
        // Tag 100 comes back through response.getRequestType() and is matched in onSuccess;
        // responses with any other tag are ignored.
        request.setRequestType(100);
        request.executePost(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so opening the screen sends the request from
        // both places, and each return to this screen sends it again.
        checkedUser();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.getStatus() == 0) {
            int requestType = response.getRequestType();
            switch (requestType) {
                case 100:
                    try {
                        JSONObject responseData = (JSONObject) response.getData();
                        int ret_code = responseData.getInt("ret_code");
                        // Any ret_code other than 1 leaves the views as they are; a missing key or
                        // a wrong type throws JSONException, which is only logged.
                        if (ret_code == 1) {
                            JSONObject result = responseData.getJSONObject("result");
                            String user_true_name = result.getString("user_true_name");
                            String id_cardno = result.getString("id_cardno");

                            usetAuth.setText(user_true_name);
                            userAuthCode.setText(id_cardno);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
