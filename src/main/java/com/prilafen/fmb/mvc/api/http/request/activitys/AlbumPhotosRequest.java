/*
 * Saves album content for an activity by posting the activity id, a type, the album id, album
 * name, photo URL and the session token from FMWession together. On status 0 ret_code becomes data
 * as a string, result becomes extra data and ret_msg the second extra data. Other statuses put
 * ret_msg in data. All setters must run before sending, since setRequestPostValue reads the fields
 * at that point.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 相册提交接口
 */
public class AlbumPhotosRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());
    private int activityId;
    /**
     * Posted as is, so it can be null, unlike the name and URL fields, which are concatenated with
     * an empty string.
     */
    private String AlbumId;
    private String AlbumName;
    private String AlbumPhotoUrl;
    private int type;

    public AlbumPhotosRequest() {
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        nvps.add(new BasicNameValuePair("activityId", activityId + ""));
        nvps.add(new BasicNameValuePair("type", type + ""));
        nvps.add(new BasicNameValuePair("AlbumId", AlbumId));
        // Concatenating with an empty string sends a null name or URL as the text "null".
        nvps.add(new BasicNameValuePair("AlbumName", AlbumName + ""));
        nvps.add(new BasicNameValuePair("AlbumPhotoUrl", AlbumPhotoUrl + ""));
        // The token is read from FMWession when the fields are built, so a later login change
        // affects only the next request.
        nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));

    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/save_activity_album"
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

    @Override
    public void parseResponse(BaseResponse response, JSONObject json) throws JSONException {
        if (response.getStatus() == 0) {
            // result is read first, so a missing or non-boolean result throws before any field of
            // the response is set.
            boolean result = json.getBoolean("result");
            String ret_code = json.getString("ret_code");
            String ret_msg = json.getString("ret_msg");
            response.setData(""+ret_code);
            response.setExData(result);
            response.setExData2("" + ret_msg);
        } else {
            response.setData(json.getString("ret_msg"));
        }
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setAlbumName(String albumName) {
        AlbumName = albumName;
    }

    public void setAlbumPhotoUrl(String albumPhotoUrl) {
        AlbumPhotoUrl = albumPhotoUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAlbumId(String albumId) {
        AlbumId = albumId;
    }
}
