/*
 * Fetches the albums of one activity, posting only its id. parseResponse sets data only when the
 * status is 0 and ret_code is the string "0". In that case Gson maps the reply into an
 * AlbumListEntity and its result list becomes the data.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.AlbumListEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册接口
 */
public class AlbumListRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * Defaults to 0 unless setActivityId is called before sending.
     */
    private int activityId;

    public AlbumListRequest() {
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("activityId", activityId + ""));

    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/get_activity_album_list"
                , HttpPathManager.HOST);
    }

    @Override
    public String getAPIVersion() {
        return null;
    }

    @Override
    public boolean getUnifiedAnalyticalStandard() {
        return true;
    }

    /**
     * 获得活动种相册
     * ret_code 为 "0" 时才设置数据
     */
    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {
            String result_list = json.getString("ret_code");
            // A status 0 reply whose ret_code is anything other than "0" leaves data unset, so the
            // caller gets neither data nor an error message from this method.
            if("0".equals(result_list)){
                Gson gson = new Gson();
                AlbumListEntity albumListEntity = gson.fromJson(json.toString(), AlbumListEntity.class);
                response.setData(albumListEntity.getResult_list());
            }

        } else {
            // On failure the message is placed in data, not in the error message field.
            response.setData(json.getString("ret_msg"));
        }

    }
}
