/*
 * Holds one home-list item built from JSON. The int passed to the constructor picks which JSON
 * keys fill the shared fields: 0 for activities, 1 for topics and 2 for videos. Any other value
 * fills nothing, leaving nulls, zeros and false. getContentBundle packs the video fields into an
 * Android Bundle; channel, usign, sn, relateid and liveType have no getters, so that Bundle is
 * their only way out.
 */
package com.prilafen.fmb.mvc.api.data;

import android.os.Bundle;

import org.json.JSONObject;

/********************************************
 * 功能说明: 
 * 
 * 首页列表Item数据
 * 
 * 
 *******************************************/
public class IndexEntity {

    public IndexEntity(JSONObject data, int type) {
        // type is stored before the switch, so it holds the requested kind even when no case
        // matches.
        this.type = type;
        switch (type) {
        case 0:// 活动
        	this.iid = data.optInt("iid", 0);
        	this.collect = data.optBoolean("collect", false);
        	this.apply = data.optBoolean("apply", false);
        	// image_url and name take different keys for each kind: cposter_img_url and
        	// cactivity_name here, tag_pic and tag_name for topics, and image and nick_name for
        	// videos.
        	this.image_url = data.optString("cposter_img_url", "");
        	this.name = data.optString("cactivity_name", "");
            break;
        case 1:// 话题
            this.iid = data.optInt("id", 0);
            this.image_url = data.optString("tag_pic", "");
            this.desc = data.optString("tag_desc", "");
            this.name = data.optString("tag_name", "");
            this.attention = data.optBoolean("attention", false);
            break;
        case 2:// 视频
        	this.iid = data.optInt("id", 0);
            this.image_url = data.optString("image", "");
            this.name = data.optString("nick_name", "");
            this.channel = data.optString("channel", "");
            this.usign = data.optString("usign", "");
            this.sn = data.optString("sn", "");
            this.relateid = data.optString("relateid", "");
            this.watches = data.optInt("watches", 0);
            // The JSON key "type" goes to liveType, not to this.type, which keeps the kind passed
            // to the constructor.
            this.liveType = data.optInt("type", 0);
            break;
        }
    }

    /**
     * Only video items set relateid, sn, channel, usign and liveType, so for other kinds these
     * Bundle entries are null and type is 0.
     */
    public Bundle getContentBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("background", this.image_url);
        bundle.putString("liveId", this.relateid);
        // 回放和直播使用同一个ID
        bundle.putString("replayId", this.relateid);
        bundle.putInt("type", this.liveType);
        bundle.putString("sn", this.sn);
        bundle.putString("channel", this.channel);
        bundle.putString("usign", this.usign);
        return bundle;
    }
    
    //活动ID、话题ID、视频ID
    private int iid;
    private String image_url;
    private String name;
    private String desc;
    //已收藏
    //	*	collect:true;收藏
    private boolean collect;
    //已报名 
    //	*	apply:true;报名
    private boolean apply;
    //是否已关注 
    private boolean attention;
    //直播频道号
    private String channel;
    private String usign;
    //直播流号
    private String sn;
    //视频ID
    private String relateid;
    //观看人数
    private int watches;
    //直播类型
    private int liveType;
    
    //0-活动、1-话题、2-视频
    private int type;

    public int getIid() {
        return iid;
    }

    public void setIid(int iid) {
        this.iid = iid;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isApply() {
        return apply;
    }

    public void setApply(boolean apply) {
        this.apply = apply;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public int getWatches() {
        return watches;
    }

    public void setWatches(int watches) {
        this.watches = watches;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the stored kind; the fields already filled for the old kind stay as they are.
     */
    public void setType(int type) {
        this.type = type;
    }

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
    
}
