/*
 * Posts an order's number, description, amount and order type. On status 0 it builds a
 * WeiXinPayEntity from the result object, which the caller passes on to WeChat.
 */
package com.prilafen.fmb.mvc.api.http.request;

import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信支付下单: asks the server for a WeChat prepay of an order (its number, what it is, the amount,
 * order_type 1 = F-coin deposit, 3 = insurance), answered as a WeiXinPayEntity.
 */
public class WeixinAppPayRequest extends AsyncHttpRequest {

	/**
	 * Set these four fields before execute; executePost posts any that is null as an empty string.
	 */
	private String out_trade_no;
	private String body;
	/**
	 * Sent as given: the amount is a string and is neither converted nor checked here.
	 */
	private String total_fee;
	private String order_type;

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/pay/weixin_app_pay", HttpPathManager.HOST);
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
		if (response.getStatus() == 0) {
			// A missing result still yields an entity, with empty strings and package Sign=WXPay.
			// Callers therefore test getAppid() for emptiness and read getReturn_msg() for the
			// reason.
			response.setData(new WeiXinPayEntity(json.optJSONObject("result")));
		}
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		if (!FMWession.getInstance().isLogin()) {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		}
		nvps.add(new BasicNameValuePair("out_trade_no", out_trade_no));
		nvps.add(new BasicNameValuePair("body", body));
		nvps.add(new BasicNameValuePair("total_fee", total_fee));
		nvps.add(new BasicNameValuePair("order_type", order_type));
	}
}
