/*
 * Builds the paged bill list query against /bill/v2/bill_list. The caller sets the page number,
 * visitor IP and optional tag, and these appear both in the query string from getRequestUrl and in
 * the name-value pairs from setRequestPostValue. parseResponse turns each result_list item into an
 * FmbEntity inside a TableList. page_size stays at 10 because no setter changes it.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.FmbEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 美单列表
 */
public class FMBListRequest extends AsyncHttpRequest {

    private String tag_id = "";
    private int page_num = 1;
    private int page_size = 10;
    private int since_id = 1;
    private int max_id = 1;
    private int user_bill_id = 1;
    private String visit_user_ip;


    @Override
    public String getRequestUrl() {
        // urlPram is empty when tag_id is empty, so both branches build the same prefix. With
        // tag_id "5", page_num 2 and IP "x", the query ends
        // "?visit_user_ip=x&page_num=2&page_size=10&tag_id=5". A null visit_user_ip is
        // concatenated as the text null.
        String urlPram = StringUtils.isEmpty(tag_id) ? "" : "&tag_id=" + tag_id;
      if (StringUtils.isEmpty(tag_id)) {
            return String.format("%s%s%s", HttpPathManager.HOST, "/bill/v2/bill_list",
                    "?visit_user_ip=" + visit_user_ip + "&page_num=" + page_num + "&page_size=" + page_size );
      } else {
          return String.format("%s%s%s", HttpPathManager.HOST, "/bill/v2/bill_list",
                  "?visit_user_ip=" + visit_user_ip + "&page_num=" + page_num + "&page_size=" + page_size + urlPram);
      }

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
                // When result_list is absent the response data is never set, so callers get no
                // TableList at all rather than an empty one. An empty array gives an empty
                // TableList.
                if (!json.isNull("result_list")) {
                    JSONArray array = json.optJSONArray("result_list");
                    for (int i = 0; i < array.length(); i++) {
                        data.getArrayList().add(new FmbEntity(array.optJSONObject(i)));
                    }
                    response.setData(data);
                }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // tag_id is posted even when it is empty, while the URL leaves it out in that case.
        nvps.add(new BasicNameValuePair("tag_id", tag_id));
        nvps.add(new BasicNameValuePair("page_num", String.valueOf(page_num)));
        nvps.add(new BasicNameValuePair("page_size", String.valueOf(page_size)));
        nvps.add(new BasicNameValuePair("visit_user_ip", visit_user_ip));
    }



    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setVisit_user_ip(String visit_user_ip) {
        this.visit_user_ip = visit_user_ip;
    }
}
