/*
 * Hosts a web page, taken from the "url" intent extra, inside the shared web activity and answers
 * the page's callbacks. A pay call from the page becomes a WeChat app-pay request tagged with
 * request type 1. Its response comes back to onSuccess, which starts the WeChat payment on status
 * 0 or shows the error message.
 */
package com.prilafen.fmb.mvc.ui.guaranteeplan;

import android.os.Bundle;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.WeixinAppPayRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.web.BaseWebActivity;
import com.prilafen.fmb.mvc.widget.weixinpay.playUitls;

import java.util.Map;

public class GuaranteeBrowserActivity extends BaseWebActivity {

    private Logger logger = new Logger(getClass().getName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_web_view);
        url = getIntent().getStringExtra("url");
        // A null or empty url gives the page nothing to show, so the activity finishes.
        if (url==null||"".equals(url)){
            finish();
        }
        bindWebView(R.id.refresh_web_view,url);
    }

    @Override
    public void platformPay(Map<String, String> payParams) {
        WeixinAppPayRequest request = new WeixinAppPayRequest();
        request.setOut_trade_no(payParams.get("out_trade_no"));
        request.setBody(payParams.get("body"));
        request.setTotal_fee(payParams.get("total_fee"));
        request.setOnResponseListener(this);
        // Type 1 marks this as the pay request, so onSuccess treats only a matching response as
        // payment data.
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
        // Any other response, even a status 0 one with another type, falls through to the toast
        // with its error message.
        if (response.getStatus()==0&&response.getRequestType()==1){
            playUitls.getInstance().weixinPlay((WeiXinPayEntity) response.getData(),this);
        }else {
            ToastHelper.toastMessage(this,response.getError_msg());
        }
    }
}
