/*
 * Fetches top tags with their bills from /bill/get_top_tag_bill_list, posting top_num, state,
 * page_num and page_size as string pairs. Only the page number can change, through setPage_num,
 * which stores it as text; the other three keep their initial values. parseResponse maps each
 * result_list item to an FmbTagEntity.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多
 */
public class FMBTagListRequest extends AsyncHttpRequest {
    private String top_num = "3", state = "1" , page_num = "1", page_size = "10";

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/get_top_tag_bill_list", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {
            TableList data = new TableList();
            if(!json.isNull("result_list")) {
                JSONArray array = json.optJSONArray("result_list");
                for (int i = 0; i < array.length(); i++) {
                    data.getArrayList().add(new FmbTagEntity(array.optJSONObject(i)));
                }
            }
            // Unlike the sibling list requests, the data is set on every zero-status response. A
            // missing result_list therefore yields an empty TableList rather than no data.
            response.setData(data);
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("top_num", top_num));
        nvps.add(new BasicNameValuePair("state", state));
        nvps.add(new BasicNameValuePair("page_num", page_num));
        nvps.add(new BasicNameValuePair("page_size", page_size));
    }


    /**
     * @param page_num the page_num to set
     */
    public void setPage_num(int page_num) {
        // Stored as text because the pairs take strings, so page 2 is posted as "2".
        this.page_num = String.valueOf(page_num);
    }

}
