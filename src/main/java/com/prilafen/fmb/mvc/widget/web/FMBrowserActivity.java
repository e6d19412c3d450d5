package com.prilafen.fmb.mvc.widget.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.WeixinAppPayRequest;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.weixinpay.playUitls;

import java.util.Map;

/**
 * The app's browser: shows the page of the "url" extra under the "title" extra (or, with no
 * title, the page's own).
 */
public class FMBrowserActivity extends BaseWebActivity {

    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_web_view);
        title = getIntent().getStringExtra("title");
        navigationView.setTitle(title == null ? "" : title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        bindWebView(R.id.refresh_web_view, url);
    }

    @Override
    protected void onPageTitle(String pageTitle) {
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
            navigationView.setTitle(pageTitle);
        }
    }

    @Override
    public void platformPay(Map<String, String> payParams) {
        WeixinAppPayRequest request = new WeixinAppPayRequest();
        request.setOut_trade_no(payParams.get("out_trade_no"));
        request.setBody(payParams.get("body"));
        request.setTotal_fee(payParams.get("total_fee"));
        request.setOnResponseListener(this);
        request.setRequestType(1);
        request.executePost(false);
    }

    @Override
    public void login() {
        UISkipUtils.startLoginActivity(this);
        finish();
    }

    @Override
    public void loadUrl() {
        getAcutoWebView().loadUrl(url);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        if (response.getStatus() == 0 && response.getRequestType() == 1) {
            playUitls.getInstance().weixinPlay((WeiXinPayEntity) response.getData(), this);
        } else {
            ToastHelper.toastMessage(this, response.getError_msg());
        }
    }
}
