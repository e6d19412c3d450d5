/*
 * Saves a circle's settings from a CreateCircleEntity and reports the server's new id. setInfo
 * must be called first, since setRequestPostValue reads every form field from that entity. After a
 * status-0 reply, the response data holds the returned id and the extra data holds the returned
 * description.
 */
package com.prilafen.fmb.mvc.api.http.request.circle;

import com.prilafen.fmb.mvc.api.data.CreateCircleEntity;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存圈子信息
 */
public class CreateCircleRequest extends AsyncHttpRequest {

    private Logger logger = new Logger(this.getClass().getSimpleName());

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/circle/save_circle_info", HttpPathManager.HOST);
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
            if (!jsonObject.isNull("result")) {
                JSONObject json = jsonObject.optJSONObject("result");
                // A "result" object lacking "id" yields "-1", and one lacking "tag_desc" yields an
                // empty string; if "result" is null, neither value is set.
                response.setData(json.optString("id", "-1"));
                response.setExData(json.optString("tag_desc",""));
            }
        }
    }

    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

        // The token goes in only when isLogin() returns false; every later field is added
        // unconditionally, in a fixed order.
        if (!FMWession.getInstance().isLogin()) {
            nvps.add(new BasicNameValuePair("token", FMWession.getInstance().getToken()));
        }
        nvps.add(new BasicNameValuePair("tag_icon", info.getTag_pic()));
        // The four free-text fields (name, description, inaiv_sign, join rule) pass through
        // StringUtils.replaceEnterContent; the ids, picture, poster and other values are sent
        // exactly as the entity returns them.
        nvps.add(new BasicNameValuePair("tag_name", StringUtils.replaceEnterContent(info.getTag_name())));
        nvps.add(new BasicNameValuePair("tag_poster", info.getTag_poster()));
        nvps.add(new BasicNameValuePair("tag_desc", StringUtils.replaceEnterContent(info.getTag_desc())));
        nvps.add(new BasicNameValuePair("inaiv_sign", StringUtils.replaceEnterContent(info.getInaiv_sign())));
        nvps.add(new BasicNameValuePair("join_rule", StringUtils.replaceEnterContent(info.getJoin_rule())));
        nvps.add(new BasicNameValuePair("tag_ids", info.getTag_ids()));
        nvps.add(new BasicNameValuePair("tag_names", info.getTag_names()));
        nvps.add(new BasicNameValuePair("interaction", info.getInteraction()));
        nvps.add(new BasicNameValuePair("cate_id", info.getCate_id()));
        nvps.add(new BasicNameValuePair("distination", info.getDistination()));

        nvps.add(new BasicNameValuePair("institution", info.getInstitution()));
        nvps.add(new BasicNameValuePair("membership_fee", info.getMembership_fee()));
        nvps.add(new BasicNameValuePair("requirement", info.getRequirement()));
        nvps.add(new BasicNameValuePair("circle_id", info.getCircle_id()));

        // The entity's percent and purpose values are posted under the server's field names
        // brokerage_percent and fee_purpose.
        nvps.add(new BasicNameValuePair("brokerage_percent", info.getPercent()));
        nvps.add(new BasicNameValuePair("fee_purpose", info.getPurpose()));
        logger.e("=====================" + info.toString());
    }

    /**
     * Holds the circle being saved; if it is left null, setRequestPostValue fails with a
     * NullPointerException on its first use.
     */
    private CreateCircleEntity info;

    public void setInfo(CreateCircleEntity info) {
        this.info = info;
    }

}
