/*
 * Loads one page of a bill's comments: the caller sets the bill id and page number, the page size
 * is fixed at 20, and no token is posted. Each "result_list" entry becomes a CommentEntity in a
 * TableList, which is stored as the response data in server order.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取FMB评论列表
 */
public class FMBCommentListRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format("%s%s", HttpPathManager.HOST, "/bill/comment_list_v2");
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
    public void parseResponse(BaseResponse response, JSONObject jsonObject) throws JSONException {
        if (response.getStatus() == 0) {
            TableList data = new TableList();
            // A status-0 reply without "result_list" leaves the data unset, even though an empty
            // TableList was already built.
            if (!jsonObject.isNull("result_list")) {
                JSONArray result_list = jsonObject.optJSONArray("result_list");
                for (int i = 0; i < result_list.length(); i++) {
                    data.getArrayList().add(new CommentEntity(result_list.optJSONObject(i)));
                }
                response.setData(data);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

        nvps.add(new BasicNameValuePair("page_size", String.valueOf(page_size)));
        nvps.add(new BasicNameValuePair("page_num", String.valueOf(page_num)));
        nvps.add(new BasicNameValuePair("bill_id", bill_id));
    }

    /**
     * No setter exists for this field, so every page asks for up to 20 comments.
     */
    private int page_size = 20;

    /**
     * Pages start at 1 and change only through setPage_num.
     */
    private int page_num = 1;

    private String bill_id;

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }
}
