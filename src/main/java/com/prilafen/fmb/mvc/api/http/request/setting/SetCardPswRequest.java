/*
 * Sets the pay password. Callers supply the password and its repeat, and both are encrypted with
 * encryptPSW and posted with the session token. No local comparison of the two values is made. On
 * a zero status with a body the reply is reduced to a "code:message" string; otherwise no data is
 * set.
 */
package com.prilafen.fmb.mvc.api.http.request.setting;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置全民预付卡支付密码
 */

public class SetCardPswRequest extends AsyncHttpRequest{
	private String repeatPayPassword ;
	private String payPassword ;


	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public void setRepeatPayPassword(String repeatPayPassword) {
		this.repeatPayPassword = repeatPayPassword;
	}
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/user/set_user_pay_password", HttpPathManager.HOST);
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return false;
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json)
			throws JSONException {

		// The result is ret_code, a colon, and ret_msg or an empty string. For example, code 0
		// with msg ok gives "0:ok", and code 1 with no msg gives "1:". A missing ret_code gives
		// "-1" with no colon or message.
		if(response.getStatus() == 0 && json != null){			


			//获取ret_code、ret_msg属性值
			String result = json.isNull("ret_code") ?
					"-1" : json.getString("ret_code") + ":" + (json.isNull("ret_msg") ? "" : json.getString("ret_msg"));

			response.setData(result);
		}


	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		try {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
			// The repeat field is added before the main one. If either encryptPSW call throws, the
			// catch only logs it and nvps is left with the pairs added so far.
			nvps.add(new BasicNameValuePair("repeatPayPassword", NNJTripleDESCrypter.encryptPSW(repeatPayPassword)));// 加密密码
			nvps.add(new BasicNameValuePair("payPassword", NNJTripleDESCrypter.encryptPSW(payPassword)));// 加密密码
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
