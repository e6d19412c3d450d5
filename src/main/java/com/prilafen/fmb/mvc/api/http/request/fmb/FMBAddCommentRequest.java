/*
 * Posts a comment on a bill: content, bill id and comment id are set by the caller and sent with a
 * token when isLogin() returns false. The response is used only on failure, when its error message
 * becomes the data.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加FMB评论
 */
public class FMBAddCommentRequest extends AsyncHttpRequest {

    @Override
    public String getRequestUrl() {
        return String.format("%s%s", HttpPathManager.HOST, "/bill/add_comment_v2");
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
        // On status 0 nothing is stored, so callers read success from the status; on any other
        // status the data is the server's error message.
        if (response.getStatus() != 0) {
            response.setData(response.getError_msg());
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

        if (!FMWession.getInstance().isLogin()){
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        nvps.add(new BasicNameValuePair("content", content));
        nvps.add(new BasicNameValuePair("bill_id", bill_id));
        nvps.add(new BasicNameValuePair("comment_id", String.valueOf(comment_id)));
    }

    private String content;

    private String bill_id;

    /**
     * Defaults to 0, which is posted as "0" when no comment id is given.
     */
    private int comment_id = 0;

    public void setBill_id(String bill_id) {
        this.bill_id = bill_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }
}
