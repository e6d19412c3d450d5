/*
 * Requests a page of bills from /bill/bill_list and lays them out in rows of three. parseResponse
 * wraps every three consecutive FmbEntity items in an FmbTagEntityV2 and collects the rows in a
 * TableList. The URL and the posted pairs carry the same page number, fixed page size of 30,
 * visitor IP and optional tag, all set through setters before the request is sent.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.FmbEntity;
import com.prilafen.fmb.mvc.api.data.FmbTagEntityV2;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签
 */
public class FMBSignListRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());

    private String tag_id = "";
    private int page_num = 1;
    private int page_size = 30;
    private int since_id = 1;
    private int max_id = 1;
    private int user_bill_id = 1;
    private String visit_user_ip;


    @Override
    public String getRequestUrl() {
        // An empty tag_id leaves urlPram empty, so the two branches differ only by the trailing
        // tag parameter. For tag_id "7" the query ends "&page_size=30&tag_id=7".
        String urlPram = StringUtils.isEmpty(tag_id) ? "" : "&tag_id=" + tag_id;
        if (StringUtils.isEmpty(tag_id)) {
            return String.format("%s%s%s", HttpPathManager.HOST, "/bill/bill_list",
                    "?visit_user_ip=" + visit_user_ip + "&page_num=" + page_num + "&page_size=" + page_size );
        } else {
            return String.format("%s%s%s", HttpPathManager.HOST, "/bill/bill_list",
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
            if (!json.isNull("result_list")) {
                JSONArray array = json.optJSONArray("result_list");
                // group entries into rows of three
                for (int i = 0; i < array.length(); i++) {
                    // Only indices 0, 3, 6 and so on start a row, and the inner loop then takes
                    // that index and the next two. With seven entries the rows are [0,1,2],
                    // [3,4,5] and [6]. The last row is short because the bounds check skips
                    // indices 7 and 8.
                    if (i % 3 == 0) {
                        List<Object> tempList = new ArrayList<Object>();
                        for (int j = 0; j < 3; j++) {
                            int index = i + j;
                            if (index < array.length()) {
                                tempList.add(new FmbEntity(array.optJSONObject(index)));
                            }
                        }
                        if (tempList.size() > 0) {
                            FmbTagEntityV2 tag = new FmbTagEntityV2();
                            tag.setList(tempList);
                            data.getArrayList().add(tag);
                        }
                    }
                }
                // The TableList is set only when result_list exists. An empty array gives an empty
                // TableList.
                response.setData(data);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // tag_id is posted even when it is empty, while the URL leaves it out.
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
