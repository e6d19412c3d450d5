/*
 * Submits a feedback question by posting the session token, type id, contact way and feedback
 * text. On status 0 Gson maps the whole reply into a QuestionEntity, which is kept in a field and
 * set as the response data.
 */
package com.prilafen.fmb.mvc.api.http.request.user;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.QuestionEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionRequest extends AsyncHttpRequest {

    private QuestionEntity questionEntity;
    private String contact_way;
    private String feedback_content;
    /**
     * type_id starts at 0 and no setter changes it, so every request posts "0" for it.
     */
    private int type_id=0;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/question/create_question", HttpPathManager.HOST);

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
            Gson gson = new Gson();
            // The field is overwritten on each successful parse, so it holds only the latest
            // reply.
            questionEntity = gson.fromJson(json.toString(), QuestionEntity.class);

            response.setData(questionEntity);
        }
    }

    public void setContact_way(String contact_way) {
        this.contact_way = contact_way;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        nvps.add(new BasicNameValuePair("type_id", type_id+""));
        // contact_way and feedback_content are posted as they were set, with no emptiness check,
        // so they stay null when the setters are never called.
        nvps.add(new BasicNameValuePair("contact_way", contact_way));
        nvps.add(new BasicNameValuePair("feedback_content", feedback_content));
    }

}
