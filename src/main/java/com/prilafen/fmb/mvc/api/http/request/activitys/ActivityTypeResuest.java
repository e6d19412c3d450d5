/*
 * Fetches the list of activity types and wraps it in a TableList. When a code has been set, the
 * item whose type id matches it is marked as selected before the list is copied. A status 0 reply
 * is parsed with Gson, and any other status stores ret_msg as the error message.
 */
package com.prilafen.fmb.mvc.api.http.request.activitys;

import com.google.gson.Gson;
import com.prilafen.fmb.mvc.api.data.ActivityTypeEntity;
import com.prilafen.fmb.mvc.api.data.TableList;
import com.prilafen.fmb.mvc.api.http.AsyncHttpRequest;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.StringUtils;

import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取活动分类列表
 */
public class ActivityTypeResuest extends AsyncHttpRequest {

    private Logger logger = new Logger(getClass().getSimpleName());

    public ActivityTypeResuest() {
    }

    /**
     * Posts no fields, because the type list takes no parameters.
     */
    @Override
    public void setRequestPostValue(List<NameValuePair> nvps) {

    }

    @Override
    public String getRequestUrl() {
        return String.format(Locale.getDefault(), "%s/exercise/get_activity_type_list"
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
            ActivityTypeEntity activityTypeEntity = gson.fromJson(json.toString(),
                    ActivityTypeEntity.class);

            //预制选中数据
            if ((activityTypeEntity!=null&&activityTypeEntity.getResult_list()!=null)&&!StringUtils.isEmpty(code)){
                // Every item is checked, so each item whose id text equals code is marked; e.g.
                // code "3" marks an item with type id 3. Items that do not match keep whatever
                // is_select Gson gave them. This loop is skipped when StringUtils.isEmpty reports
                // code as empty.
                for (int i=0;i<activityTypeEntity.getResult_list().size();i++){
                    if (code.equals(""+activityTypeEntity.getResult_list().get(i).getIactivity_type_id()))
                        activityTypeEntity.getResult_list().get(i).is_select=true;
                }
            }


            // A TableList is still returned when the entity or its list is null; in that case
            // nothing is added to it.
            TableList tableList=new TableList();
            if (activityTypeEntity!=null&&activityTypeEntity.getResult_list()!=null)
                tableList.getArrayList().addAll(activityTypeEntity.getResult_list());

            response.setData(tableList);
        } else {
            response.setError_msg(json.getString("ret_msg"));
        }

    }

    /**
     * Set before sending so that parseResponse can pre-select the matching type; it is compared as
     * text against each id.
     */
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
