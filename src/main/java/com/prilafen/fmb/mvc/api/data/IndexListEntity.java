/*
 * Splits a home-page JSON object into three lists of IndexEntity items. tags become kind 1 in
 * circleList, activitys become kind 0 in activityList, and broadcasts become kind 2 in videoList.
 * Each list keeps the JSON array order, and a missing or null key leaves its list empty.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IndexListEntity {

    public IndexListEntity(JSONObject data) {
        // The list fields are initialized before this body runs, even though they are declared
        // below it, so add never meets a null list.
        if (!data.isNull("tags")) {
            JSONArray tags = data.optJSONArray("tags");
            for (int i = 0; i < tags.length(); i++) {
                circleList.add(new IndexEntity(tags.optJSONObject(i), 1));
            }
        }

        if (!data.isNull("activitys")) {
            JSONArray tags = data.optJSONArray("activitys");
            for (int i = 0; i < tags.length(); i++) {
                activityList.add(new IndexEntity(tags.optJSONObject(i), 0));
            }
        }

        if (!data.isNull("broadcasts")) {
            JSONArray tags = data.optJSONArray("broadcasts");
            for (int i = 0; i < tags.length(); i++) {
                videoList.add(new IndexEntity(tags.optJSONObject(i), 2));
            }
        }

    }

    //活动
    private List<Object> activityList = new ArrayList<Object>();
    //视频
    private List<Object> videoList = new ArrayList<Object>();
    //圈子
    private List<Object> circleList = new ArrayList<Object>();

    public List<Object> getActivityList() {
        return activityList;
    }

    /**
     * Replaces the list reference outright; the getters return the live lists, so callers share
     * them.
     */
    public void setActivityList(List<Object> activityList) {
        this.activityList = activityList;
    }

    public List<Object> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<Object> videoList) {
        this.videoList = videoList;
    }

    public List<Object> getCircleList() {
        return circleList;
    }

    public void setCircleList(List<Object> circleList) {
        this.circleList = circleList;
    }

}
