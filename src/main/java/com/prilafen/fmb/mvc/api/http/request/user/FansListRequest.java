/*
 * Loads one page of attention or fan records by posting page_num, page_size and query_type. Each
 * element of result_list is wrapped in a FansEntity built with the parsed query type, and the
 * results are gathered into a TableList that becomes the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.prilafen.fmb.mvc.api.data.FansEntity;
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

public class FansListRequest extends AsyncHttpRequest {
    /**
     * Paging starts at page 1 with 10 rows per page unless setPage_num or setPage_size change it.
     * query_type has no default.
     */
    private String page_num ="1";
    private String query_type;
    private String page_size="10";

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/bill/get_attention_fans", HttpPathManager.HOST);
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
            TableList tableList = new TableList();
            // If result_list is missing or null, no data is set at all, rather than an empty list.
            if (!json.isNull("result_list")) {
                JSONArray array = json.optJSONArray("result_list");
                for (int i = 0; i < array.length(); i++) {
                    // query_type must hold a decimal integer string by now, because
                    // Integer.valueOf throws NumberFormatException on null or other text. For
                    // example, "1" yields 1 for every entity.
                    tableList.getArrayList().add(new FansEntity(array.optJSONObject(i),Integer.valueOf(query_type)));
                }
                response.setData(tableList);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        if (!FMWession.getInstance().isLogin()) {
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        nvps.add(new BasicNameValuePair("page_num", page_num));
        nvps.add(new BasicNameValuePair("query_type", query_type));
        nvps.add(new BasicNameValuePair("page_size", page_size));

    }

    public void setQuery_type(String query_type) {
        this.query_type = query_type;
    }
    public void setPage_num(String page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }
}
