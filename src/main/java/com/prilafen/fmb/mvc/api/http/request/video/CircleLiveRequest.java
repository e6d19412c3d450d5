/*
 * Loads one page of live videos for a circle. Callers set page_num and circle_id, and optionally
 * activity_id, before the post values are built; page_size is fixed at 50. The reply fills three
 * response slots: the FMVideoEntity list as data, the participant total as extra data, and the
 * circle name as second extra data.
 */
package com.prilafen.fmb.mvc.api.http.request.video;

import com.prilafen.fmb.mvc.api.data.FMVideoEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个分组的直播视频列表
 * <p>
 * token 可选参数
 */
public class CircleLiveRequest extends AsyncHttpRequest {

    private int page_num;
    /**
     * Fixed here with no setter, so every page asks for 50 entries, five times the page size used
     * by the other list requests in this package.
     */
    private int page_size = 50;
    private String circle_id;
    private String activity_id;

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/live/get_list_by_circle_id", HttpPathManager.HOST);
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
    public void parseResponse(BaseResponse baseResponse, JSONObject root) throws JSONException {
        if (baseResponse.getStatus() == 0 && !root.isNull("result")) {
            // Created before the list check, so once status and result pass, data is a TableList,
            // empty when busi_group_broadcast_list is missing or null.
            TableList tableList = new TableList();
            JSONObject result = root.optJSONObject("result");
            if (!result.isNull("busi_group_broadcast_list")) {
                JSONArray array = result.optJSONArray("busi_group_broadcast_list");
                for (int i = 0; i < array.length(); i++) {
                    tableList.getArrayList().add(new FMVideoEntity(array.optJSONObject(i)));
                }
            }

            // optInt falls back to 0 when the count is missing or not numeric, and optString falls
            // back to "" for the name, so both extra slots are filled on this path.
            baseResponse.setExData(result.optInt("total_participants_count", 0));//总数人数
            baseResponse.setExData2(result.optString("circle_name", ""));//分组名称
            baseResponse.setData(tableList);//视频列表
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> list) {
        if (!FMWession.getInstance().isLogin()) {
            list.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        // Entries go out in this order: optional token, page_num, circle_id, optional activity_id,
        // then page_size.
        list.add(new BasicNameValuePair("page_num", String.valueOf(page_num)));
        list.add(new BasicNameValuePair("circle_id", circle_id));
        // activity_id is added only when StringUtils.isEmpty returns false for it; otherwise the
        // key is omitted rather than sent blank.
        if (!StringUtils.isEmpty(activity_id)) {
            list.add(new BasicNameValuePair("activity_id", activity_id));
        }
        list.add(new BasicNameValuePair("page_size", String.valueOf(page_size)));

    }

    /**
     * page_num starts at 0 and is posted as its decimal text, so setting 2 sends "2".
     */
    public void setPage_num(int mCurrentPageIndex) {
        this.page_num = mCurrentPageIndex;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
}
