/*
 * Requests tag lists from /bill/list_tag and maps each result_list item to an FmbTagEntity in a
 * TableList. Callers tune the posted filter fields through setters before sending. setFlg(false)
 * drops the five filter pairs so only parent_id is posted, while the default of true sends all
 * six.
 */
package com.prilafen.fmb.mvc.api.http.request.fmb;

import com.prilafen.fmb.mvc.api.data.FmbTagEntity;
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
 * 美单
 */
public class IndexTagListRequest extends AsyncHttpRequest {

/**
 * When the filter block is enabled, the defaults post bill_type 3, is_default 0, is_first 1,
 * is_hot 1 and is_recom 0.
 */
private String bill_type = "3", is_default = "0", is_first = "1", is_hot = "1", is_recom = "0";
    /**
     * parent_id starts at "0" and is posted whether or not the filter block is enabled.
     */
    private String parent_id = "0";
    private boolean flg = true;

    @Override
    public String getRequestUrl() {
        return String.format("%s%s", HttpPathManager.HOST, "/bill/list_tag");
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
                for (int i = 0; i < array.length(); i++) {
                    data.getArrayList().add(new FmbTagEntity(array.optJSONObject(i)));
                }
                // As in the other list requests, the TableList is set only when the status is zero
                // and result_list exists.
                response.setData(data);
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // With flg true the pairs go out in the order bill_type, is_default, is_first, is_hot,
        // is_recom, parent_id. With flg false the list gains only parent_id, and any values given
        // to the five filter setters are not sent.
        if (flg) {
            nvps.add(new BasicNameValuePair("bill_type", bill_type));
            nvps.add(new BasicNameValuePair("is_default", is_default));
            nvps.add(new BasicNameValuePair("is_first", is_first));
            nvps.add(new BasicNameValuePair("is_hot", is_hot));
            nvps.add(new BasicNameValuePair("is_recom", is_recom));
        }
        nvps.add(new BasicNameValuePair("parent_id", parent_id));

    }


    /**
     * @param bill_type the bill_type to set
     */
    public void setBill_type(String bill_type) {
        this.bill_type = bill_type;
    }

    /**
     * @param is_default the is_default to set
     */
    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * @param is_first the is_first to set
     */
    public void setIs_first(String is_first) {
        this.is_first = is_first;
    }

    /**
     * @param is_hot the is_hot to set
     */
    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    /**
     * @param is_recom the is_recom to set
     */
    public void setIs_recom(String is_recom) {
        this.is_recom = is_recom;
    }

    /**
     * @param parent_id the parent_id to set
     */
    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    /**
     * @param flg the flg to set
     */
    public void setFlg(boolean flg) {
        this.flg = flg;
    }


}
