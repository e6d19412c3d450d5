/*
 * Looks up the applicant and the insured person of an order by order number. The flat result
 * object holds both people under different keys, and parseResponse builds a two-entry TableList
 * from it. Index 0 is always the applicant and index 1 the insured, so callers can rely on that
 * order.
 */
package com.prilafen.fmb.mvc.api.http.request.insurance;

import com.prilafen.fmb.mvc.api.data.InsurancePersonEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceApplicantionRequest extends AsyncHttpRequest {

	private String order_num;
	
	@Override
	public String getRequestUrl() {
		return String.format(Locale.getDefault(), "%s/insureBill/find_applicant_info", HttpPathManager.HOST);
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
		TableList tableList = new TableList();
		// A response without result leaves the data unset, so the list stays empty.
		JSONObject obj = json.optJSONObject("result");
		if (obj == null) {
			return;
		}
		InsurancePersonEntity applicant = new InsurancePersonEntity();
		applicant.setName(obj.optString("applicant",""));
		applicant.setIdentity(obj.optString("identityard",""));
		// optString without a fallback also returns the empty string when mobile is absent, the
		// same outcome as the explicit empty defaults above.
		applicant.setPhone(obj.optString("mobile"));
		tableList.getArrayList().add(applicant);
		
		InsurancePersonEntity insured = new InsurancePersonEntity();
		// The insured person's fields come from recognizee, identityard_id and recogn_phone,
		// separate keys in the same result object.
		insured.setName(obj.optString("recognizee",""));
		insured.setIdentity(obj.optString("identityard_id",""));
		insured.setPhone(obj.optString("recogn_phone"));
		tableList.getArrayList().add(insured);
		
		response.setData(tableList);
	}

	@Override
	public void setRequestPostValue(List<NameValuePair> nvps) {
		nvps.add(new BasicNameValuePair("order_num", order_num));
	}
	
	public void setOrder_num(String order_num){
		this.order_num = order_num;
	}
}
