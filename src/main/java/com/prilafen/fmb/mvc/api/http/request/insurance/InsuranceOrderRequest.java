/*
 * Builds and sends a new insurance order from values the caller stores through setters, then
 * passes the raw reply JSON on as response data on status 0. setRequestPostValue reads the token
 * from FMWession and the stored fields at send time, so every setter must run before the request
 * is sent. guarantee_age, recognizee, favoree and insureid_policy_price are posted as fixed
 * literals, not from fields.
 */
package com.prilafen.fmb.mvc.api.http.request.insurance;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceOrderRequest extends AsyncHttpRequest {

	private int insure_id;
	private String applicant;
	private String identity_card;
	private String recognizee;
	private String favoree;//受益人
	private String effective_time;
	private String guarantee_age;
	private String guarantee_scheme;
	private String guarantee_deadline;
	/**
	 * Starts as the empty string, so seek_hple is posted even when setSeek_hple is never called.
	 */
	private String seek_hple = "";
	
	private Logger logger = new Logger(getClass().getSimpleName());
	
	/**
	 * Holds the price already scaled by setIndent_price, not the value the caller passed in.
	 */
	private String indent_price ;
	
	private String email;
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/insureBill/new_insureBill/v2", HttpPathManager.HOST);
	}

	@Override
	public String getAPIVersion() {
		return null;
	}

	@Override
	public boolean getUnifiedAnalyticalStandard() {
		return true;
	}

	@Override
	public void parseResponse(BaseResponse response, JSONObject json)
			throws JSONException {
		if (response.getStatus() != 0) {
			return;
		}
		// The whole JSON object is passed on, so callers read any order fields from it themselves.
		response.setData(json);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
		nvps.add(new BasicNameValuePair("insure_id", String.valueOf(insure_id)));
		
		// An exception thrown while adding pairs is swallowed, so pairs added before it stay in
		// the list and later ones are skipped.
		try {
			nvps.add(new BasicNameValuePair("applicant", applicant));
			nvps.add(new BasicNameValuePair("guarantee_age", "20~30岁"));
			nvps.add(new BasicNameValuePair("recognizee", "本人"));
			nvps.add(new BasicNameValuePair("favoree", "法定受益人"));
			nvps.add(new BasicNameValuePair("seek_hple", seek_hple));
			nvps.add(new BasicNameValuePair("identity_card", identity_card));
			nvps.add(new BasicNameValuePair("indent_price",indent_price));
			nvps.add(new BasicNameValuePair("insureid_policy_price","0"));
			nvps.add(new BasicNameValuePair("email", email));
		} catch (Exception e) {
		}
	}
	

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}

	public void setInsure_id(int insure_id) {
		this.insure_id = insure_id;
	}

	public void setApplicant(String applicant) {
		this.applicant = applicant;
	}

	public void setIdentity_card(String identity_card) {
		this.identity_card = identity_card;
	}

	public void setRecognizee(String recognizee) {
		this.recognizee = recognizee;
	}

	public void setFavoree(String favoree) {
		this.favoree = favoree;
	}

	public void setEffective_time(String effective_time) {
		this.effective_time = effective_time;
	}

	public void setGuarantee_age(String guarantee_age) {
		this.guarantee_age = guarantee_age;
	}

	public void setGuarantee_scheme(String guarantee_scheme) {
		this.guarantee_scheme = guarantee_scheme;
	}

	public void setGuarantee_deadline(String guarantee_deadline) {
		this.guarantee_deadline = guarantee_deadline;
	}

	public void setSeek_hple(String seek_hple) {
		this.seek_hple = seek_hple;
	}
	
	/**
	 * Scales a decimal price string by 100 through BigDecimal and stores it as the text of a
	 * double. For 12.5, BigDecimal.valueOf(12.5) times 100 gives 1250.0, stored as the text
	 * 1250.0. A value that StringUtils.isEmpty reports empty is stored unchanged. Text that
	 * Double.valueOf cannot parse throws; the exception is swallowed and the original text is
	 * stored.
	 */
	public void setIndent_price(String indent_price){
		try {
			if(!StringUtils.isEmpty(indent_price)){
				double hundredths = BigDecimal.valueOf(Double.valueOf(indent_price)).multiply(BigDecimal.valueOf(100)).doubleValue();
				indent_price = String.valueOf(hundredths);
			}
		} catch (Exception e) {
		}
		this.indent_price = indent_price;
	}
}
