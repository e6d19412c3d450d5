/*
 * Loads one page of an album's detail list, ten items per page. The caller sets the album id and
 * page number before sending. On status 0 Gson maps the reply into an AlbumDetailEntity, and only
 * its result list is kept as data. On other statuses ret_msg is stored as data.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.AlbumDetailEntity;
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
 * 数据接口
 */
public class AlbumDetailRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());

    /**
     * 当前页
     */
    private int page_num;

    /**
     * Defaults to 0 if setAlbumId is not called.
     */
    private int albumId;


    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {
        // The page size is hard-coded as the text "10", so each step of page_num moves by ten
        // items.
        nvps.add(new BasicNameValuePair("page_size", "10"));
        nvps.add(new BasicNameValuePair("albumId", albumId + ""));
        nvps.add(new BasicNameValuePair("page_num", page_num + ""));

    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/get_activity_album_detail_list"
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
            Gson gson = new Gson();
            AlbumDetailEntity albumDetailEntity = gson.fromJson(json.toString(),
                    AlbumDetailEntity.class);

            // Only the list is passed on; the entity's other fields are dropped here.
            response.setData(albumDetailEntity.getResult_list());

        } else {
            response.setData(json.getString("ret_msg"));
        }

    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }
}
