/*
 * Fetches the logged-in user's insurance bills by posting the session user's id to the insureBill
 * list endpoint. When the status is 0 and result_list is present, each array element is wrapped in
 * an InsuranceBillListEntity inside a TableList that becomes the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.insurance;

import com.prilafen.fmb.mvc.api.data.InsuranceBillListEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInsuranceListRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(),"%s/insureBill/get_insureBill_list", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse baseResponse, JSONObject jsonObject) throws JSONException {
        // Both conditions must hold, so a zero status with a missing or null result_list sets no
        // data at all, unlike the shared-list request, which then sets an empty table.
        if (baseResponse.getStatus() == 0 && !jsonObject.isNull("result_list")){
            TableList tab = new TableList();

            JSONArray jsonArray = jsonObject.optJSONArray("result_list");

            // Elements are appended in array order, so table index i matches array index i.
            for (int i = 0;i<jsonArray.length();i++){
                tab.getArrayList().add(new InsuranceBillListEntity(jsonArray.optJSONObject(i)));
            }

            baseResponse.setData(tab);
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> params) {

        // The numeric id from the session's login info is turned into text, for example 42 becomes
        // "42"; login info must already be in the session, because getId is called on it.
        params.add(new BasicNameValuePair("user_id",String.valueOf(FMWession.getInstance().getLoginInfo().getId())));
    }
}
