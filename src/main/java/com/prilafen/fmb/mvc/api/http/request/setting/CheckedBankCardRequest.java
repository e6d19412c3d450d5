/*
 * Posts card-holder fields to a bank-card validation endpoint. It sends the token, the card and ID
 * numbers encrypted with encryptPay, the name and phone in plain form, and a fixed user_ip
 * literal. No signature pair is sent. parseResponse stores the unparsed JSONObject whatever the
 * status, so callers receive the raw reply or null.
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
 * 校验绑定银行卡
 */
public class CheckedBankCardRequest  extends AsyncHttpRequest{

    private String user_name; //姓名
	private String id_cardno;           //身份证号
	private String card_no;                //银行卡号
	private String phone;                 //手机号
	private String user_ip;//用户ip

	/**
	 * The setters must run before setRequestPostValue. A card_no or id_cardno that was never set
	 * reaches encryptPay as null.
	 */
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setId_cardno(String id_cardno) {
		this.id_cardno = id_cardno;
	}

	/**
	 * 姓名
	 * @param user_name
	 */
	public void setUser_name(String user_name){
		this.user_name = user_name;
	}

	/**
	 * 手机号
	 * @param phone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	@Override
	public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/fmpay/valid_bind_bank_card", HttpPathManager.HOST);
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
		 
		// Both branches store the same json reference. A failed call therefore passes whatever
		// body arrived, possibly null, straight through as the data.
		if(response.getStatus() == 0 && json != null){			
			 
 
			response.setData(json);
			
		}else{
			response.setData(json);
		}
		 

	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		try {
			nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
			// If encryption or the token lookup throws, the catch only prints the stack trace and
			// nvps keeps just the pairs added so far.
			nvps.add(new BasicNameValuePair("card_no",NNJTripleDESCrypter.encryptPay(card_no)));
			nvps.add(new BasicNameValuePair("id_cardno", NNJTripleDESCrypter.encryptPay(id_cardno)));
			nvps.add(new BasicNameValuePair("user_name", user_name));
			nvps.add(new BasicNameValuePair("phone", phone));
			nvps.add(new BasicNameValuePair("user_ip", "192.168.1.243"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
