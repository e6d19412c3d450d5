/*
 * Static helpers for usage statistics. Most methods pack their arguments into a HashMap of strings
 * under fixed keys and pass an event ID to onEvent(Context, String, HashMap). That method forwards
 * to QHStatAgent only when QHC is true and the context is non-null. The page, pause and resume
 * helpers call QHStatAgent directly but share the QHC guard. Push reporting goes straight to
 * QHStatAgent with neither the guard nor a context check. The class keeps no mutable state.
 */
package com.bralefen.sdk.hjbase.eventbus;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qihoo.sdk.report.QHStatAgent;

import java.util.Calendar;
import java.util.HashMap;

public class EventAgentWrapper {
    /**
     * 是否通过 QHStatAgent 上报统计
     */
    public static final boolean QHC = true;

    /**
     * Passes null params so that onEvent picks the QHStatAgent overload without a parameter map.
     */
    public static void onEvent(Context context, String eventID){
        if (context!=null) {
            onEvent(context,eventID,null);
        }
    }

    public static final String NAME_DIVIDER = "_";

    public static void onClickEvent(Context context, String page, String id){
        onClickEvent(context,page,id,null);
    }

    /**
     * The event ID is built from the context's runtime class name. For example, a MainActivity
     * context with page "home" and id "btn" gives "MainActivity_home_btn". The call is dropped if
     * the context, page or id is null.
     */
    public static void onClickEvent(Context context, String page, String id, HashMap<String,String> params){
        if (context!=null&&page!=null&&id!=null) {
            onEvent(context,context.getClass().getSimpleName()+NAME_DIVIDER+page+NAME_DIVIDER+id,params);
        }
    }

    /**
     * The central sink. A null map selects the two-argument QHStatAgent call, while an empty map
     * still goes through the three-argument one.
     */
    public static void onEvent(Context context, String eventID, HashMap<String,String> params){
        if (QHC) {
            if (context!=null) {
                if (params==null){
                    QHStatAgent.onEvent(context, eventID);
                }else {
                    QHStatAgent.onEvent(context, eventID, params);
                }
            }
        }
    }

    /**
     * 关注主播
     *
     * @param context
     * @param relateId userID
     * @param from liveid
     */
    public static void onFocuseEvent(Context context,String relateId,String from) {
        // Records a follow event, with the followed user under "uid" and the from value under
        // "liveid".
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("uid", relateId);
        params.put("liveid", from);
        onEvent(context,"focuse_event", params);
    }

    /**
     * Splits on commas and reports each non-empty ID with liveid "0". For example, "12,,34"
     * reports 12 and 34. relateIds must not be null.
     */
    public static void onFocuseMultiEvent(Context context,String relateIds) {
        String[]ids = relateIds.split(",");

        for(String relateId:ids){
            if(relateId.length()>0)onFocuseEvent(context, relateId, "0");
        }
    }

    /**
     * Unfollow counterpart; it carries only the uid.
     */
    public static void onFocuseCancelEvent(Context context,String uid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("uid", uid);
        onEvent(context,"cancel_focuse_event", params);
    }

    /**
     * 分享相关功能
     *
     * @deprecated 调用 {@link EventAgentWrapper#onContentShare(Context, String, String, String, String)} 代替
     * @param channel
     * @param relatedId
     * @param from
     */
    @Deprecated
    public static void onContentShare(Context context, String channel, String relatedId, int from){
        // Deprecated variant. It reports under "share_content_event", not "share_event", and
        // stringifies the int from value.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("relatedId", relatedId);
        params.put("from", String.valueOf(from));
        
        onEvent(context, "share_content_event", params);
    }

    /**
     * Values go into the map as given, so null arguments become null map values.
     */
    public static void onContentShare(Context context, String channel, String relatedId, String from, String type){
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("relatedId", relatedId);
        params.put("from", from);
        params.put("type", type);

        onEvent(context, "share_event", params);
    }

    /**
     *
     * 复制链接
     *
     * @param relatedId
     * @param from
     */
    public static void onShareCopyLink(Context context, String relatedId, int from){
        // The event ID comes from EventNames, so the reported name is whatever that constant
        // holds.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("relatedId", relatedId);
        params.put("from", String.valueOf(from));
        
        onEvent(context, EventNames.shareCopyLink, params);
    }

    /**
     *
     * 转发到朋友圈
     *
     * @param relatedId
     * @param from
     */
    public static void onShareForward(Context context, String relatedId, int from){
        // Same parameter shape as onShareCopyLink, but under a different EventNames ID.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("relatedId", relatedId);
        params.put("from", String.valueOf(from));
        
        onEvent(context, EventNames.shareForward, params);
    }

    /**
     * 开启点赞动画的事件
     *
     * @param context
     * @param liveid
     */
    public static void onLivingClickPraiseEvent(Context context,String liveid) {
        // The single liveid parameter goes under "liveid".
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("liveid", liveid);
        onEvent(context, "living_click_praise", params);
    }

    /**
     * 点击主页的不同tab事件,天使圈月排等
     *
     * @param context
     * @param tabname
     */
    public static void onHomeTabClickEvent(Context context,String tabname) {
        HashMap<String,String> params = new HashMap<String, String>();
        // String.valueOf on a String argument turns null into the text "null" rather than a null
        // value. The same applies to the topic helpers below.
        params.put("tabname", String.valueOf(tabname));
        onEvent(context, "home_tab_click", params);
    }


    /**
     * 点击主播日志,推荐，最新集合页的标签
     *
     * @param context
     * @param tid
     */
    public static void onTopicClickEvent(Context context,String tid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("tid", String.valueOf(tid));
        onEvent(context, "topic_click", params);
    }



    /**
     * 点击推荐tab中奖励活动
     *
     * @param context
     * @param tid
     */
    public static void onRewardTopicEvent(Context context,String tid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("tid", String.valueOf(tid));
        onEvent(context, "reward_topic_click", params);
    }

    /**
     * 点击推荐tab中普通活动
     *
     * @param context
     * @param tid
     */
    public static void onNormalTopicEvent(Context context,String tid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("tid", String.valueOf(tid));
        onEvent(context, "normal_topic_click", params);
    }

    /**
     * 进入的topicpickactivity直播统计
     *
     * @param context
     * @param tid
     */
    public static void onTopicLivingpickcoverClickevent(Context context,String tid) {
        // Unlike the other topic helpers, tid is stored as is, so a null stays null.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("tid", tid);
        onEvent(context, "topic_livingpickcover_click", params);
    }

    /**
     * 点击活动广告位事件统计
     *
     * @param context
     * @param aid
     * @param position
     */
    public static void onAdsClick(Context context,String aid, int position) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("aid", aid);
        // The int position is stringified; for example, 3 becomes "3".
        params.put("position", String.valueOf(position));
        onEvent(context, "ads_click", params);
    }

    /**
     * 直播的观看时长
     *
     * @param context
     * @param eventKey
     * @param eventValue
     */
    public static void onLivingWatchTimeEvent(Context context,long eventKey,long eventValue,String liveid) {
        // eventKey is stored as "startTime" and eventValue as "watchTime". Their units are
        // whatever the caller uses.
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("startTime", String.valueOf(eventKey));
        params.put("watchTime",String.valueOf(eventValue));
        params.put("liveid", liveid);
        onEvent(context, "living_watch_time_event", params);

    }

    /**
     * 回放的观看数据
     *
     * @param context
     * @param eventKey
     * @param eventValue
     */
    public static void onReplayWatchTimeEvent(Context context,long eventKey,long eventValue,String replayid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("startTime", String.valueOf(eventKey));
        params.put("watchTime",String.valueOf(eventValue));
        // replayid is passed through String.valueOf, so null is sent as "null".
        params.put("replayid",String.valueOf(replayid));
        onEvent(context, "replay_watch_time_event", params);

    }

    /////////////push 统计///////////////////////
    public static void onLiveMessageReceived(Context context,int liveid) {
        reportPushEvent(context, liveid, 1);
    }

    public static void onLiveMessageDisplayed(Context context, Intent intent) {
        // A missing extra reads as 0, and 0 is treated as "no live ID", so nothing is reported.
        int liveid = intent.getIntExtra("live_message_live_id", 0);
        if (liveid!=0) {
            reportPushEvent(context,liveid,2);
        }

    }

    /**
     * Calls QHStatAgent directly, skipping both the QHC guard and the null-context check used by
     * onEvent.
     */
    private static void reportPushEvent(Context context, int liveid, int pushId) {
        QHStatAgent.onPushEvent(context, String.valueOf(liveid), pushId);
    }


    /////////////回退统计以及页面自定义页面信息//////////////////////

    /**
     *
     * 开始记录.
     *
     * @param context 非空
     * @param page 非空
     */
    public static void onPagestart(Context context, String page){
        if (QHC) {
            // Logs the page name with the "pathTracer start" tag before notifying QHStatAgent.
            Log.d("pathTracer start", page);
            QHStatAgent.onPageStart(context, page);
        }
    }

    /**
     *
     * 结束记录.
     *
     * @param page not null
     */
    public static void onPageEnd(Context context, String page){
        if (QHC) {
            // Pairs with onPagestart. Each start should be matched by an end for the same page
            // name.
            Log.d("pathTracer end", page);
            QHStatAgent.onPageEnd(context, page);
        }
    }

    /**
     * Forwards the pause notice; pair it with onResume for the same context.
     */
    public static void onPause(Context context){
        if (QHC) {
            QHStatAgent.onPause(context);
        }
    }

    public static void onResume(Context context){
        if (QHC) {
            QHStatAgent.onResume(context);
        }
    }

    public static void onLogingSucessEvent(Context context,String relatedId) {

        // The event ID carries the related ID as a suffix. For example, "42" gives
        // "login_success_42", and null gives "login_success_null".
        onEvent(context, String.format("login_success_%s",relatedId));
    }

    public static void onActiveSucessEvent(Context context,String relatedId) {

        // Same scheme as the login event, with the "active_success_" prefix.
        onEvent(context,String.format("active_success_%s",relatedId));
    }

    public static void onLivePlayEvent(Context context, String from, String playid, String liveid, String uid, int position, String url) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("from",from);
        params.put("playId",playid);
        // Note the mapping: the liveid argument is stored under "uid", and uid goes under
        // "viewerid" on the next line.
        params.put("uid",liveid);
        params.put("viewerid",uid);
        params.put("position",String.valueOf(position));
        params.put("coverURL",url);
        Calendar c = Calendar.getInstance();
        // Local hour of the report, from 0 to 23, taken from the default Calendar.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        params.put("hour",String.valueOf(hour));

        onEvent(context,"live_play_success_event", params);
    }

    public static void onReplayEvent(Context context,String from,String playid) {
        HashMap<String,String> params = new HashMap<String, String>();
        // Null arguments are left out of the map. The map may end up empty but is still sent
        // through the map overload.
        if (from!=null){
            params.put("from",from);
        }

        if (playid!=null) {
            params.put("playId", String.valueOf(playid));
        }


        onEvent(context, "replay_success_event", params);
    }

    public static void onEnterImageEvent(Context context,String relateId) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("relateId", relateId);
        onEvent(context, "enter_image_event", params);
    }

    public static void onEnterVideoEvent(Context context,String relateId) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("relateId", relateId);
        onEvent(context, "enter_video_event", params);
    }

    public static void onFeedActionEvent(Context context,String name,String contentType,String relateId) {
        // The action name becomes part of the event ID; for example, "like" gives
        // "feed_list_action_like".
        String newname = String.format("feed_list_action_%s",name);

        HashMap<String,String> params = new HashMap<String, String>();
        params.put("contentType", contentType);
        params.put("relateId", relateId);

        onEvent(context, newname, params);
    }

    public static void onLivingPrepareShare(Context context,String type) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("type", type);
        onEvent(context,"livingprepare_share_content_event",params);
    }

    public static void onVideoOverShareEvent(Context context,String relateId,String type) {

        HashMap<String,String> params = new HashMap<String, String>();
        params.put("relateid", relateId);
        params.put("type", type);

        // Note the lowercase "relateid" key here, unlike "relateId" in the image and video events.
        onEvent(context,EventNames.videoOverShare,params);
    }

    /**
     * 分享成功时统计这个事件
     */
    public static void onShareSuccess(Context context,String channel,String relatedId,int from) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("relatedId", relatedId);
        params.put("from", String.valueOf(from));

        // Success, failure and cancel share the channel, relatedId and from keys; only failure
        // adds errCode.
        onEvent(context, EventNames.shareContentSuccess,params);
    }

    /**
     * 分享失败时统计这个事件
     */
    public static void onShareFailed(Context context,String channel,String relatedId,int from, String errCode) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("relatedId", relatedId);
        params.put("from", String.valueOf(from));
        params.put("errCode", errCode);

        onEvent(context, EventNames.shareContentFailed,params);
    }

    /**
     * 分享取消时统计这个事件
     */
    public static void onShareCancel(Context context,String channel,String relatedId,int from) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("channel", channel);
        params.put("relatedId", relatedId);
        params.put("from", String.valueOf(from));

        onEvent(context, EventNames.shareContentCancel,params);
    }

    /**
     * 不会导致程序crash的充值统计.
     */
    public static void onPayment(Context context, EventNames.PaymentChannel channel, EventNames.PaymentStatus status) {
        // A null channel or status reports nothing. The enum constant names are the reported
        // values, so renaming a constant changes what is recorded.
        if (channel != null && status != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("channel", channel.name());
            params.put("status", status.name());
            onEvent(context, EventNames.paymentEvent, params);
        }
    }

    public static void onPushEvent(Context context,String pushId,int pushWidgetShow,String content) {
        // Sent directly to QHStatAgent, with no QHC or null-context check.
        QHStatAgent.onPushEvent(context, pushId, pushWidgetShow, content);
    }

    public static void onRecordCommentsBlock(Context context,String liveid,String uid,String userid) {
        HashMap<String,String> params = new HashMap<String, String>();
        // The comment-block and feiping events use the keys "liveID", "uid" and "viewerID"; the
        // blacklist event omits "liveID".
        params.put("liveID", liveid);
        params.put("uid", uid);
        params.put("viewerID", userid);
        onEvent(context, "record_comments_block",params);
    }


    public static void onRecordAddBlacklist(Context context,String uid,String userid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("uid", uid);
        params.put("viewerID", userid);
        onEvent(context, "record_add_blacklist",params);
    }

    public static final int FLY_VIEW_CLICK_LIVE = 1;
    public static final int FLY_VIEW_CLICK_WATCH = 2;

    /**
     * Maps 1 to the host event ID and 2 to the viewer event ID. Any other value leaves eventId
     * null, and nothing is reported.
     */
    public static void onFlyViewClick(Context context, int liveOrWatch, String liveId, String hostId, String viewerId) {
        String eventId = null;
        switch (liveOrWatch) {
            case FLY_VIEW_CLICK_LIVE:
                eventId = "record_host_click_feiping";
                break;
            case FLY_VIEW_CLICK_WATCH:
                eventId = "record_viewer_click_feiping";
                break;
        }
        if (eventId != null) {
            HashMap<String,String> params = new HashMap<String, String>();
            params.put("liveID", liveId);
            params.put("uid", hostId);
            params.put("viewerID", viewerId);
            onEvent(context, eventId,params);
        }
    }

    public static void onRecordFeipingSend(Context context,String liveid,String uid,String userid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("liveID", liveid);
        params.put("uid", uid);
        params.put("viewerID", userid);
        onEvent(context, "record_feiping_send",params);
    }

    /**
     * Key names only; none of this class's methods read them.
     */
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String NOTIFICATION_TRACEID = "notification_traceid";

    public static void onReceiveNotification(Context context,int type,String traceid) {
        HashMap<String,String> params = new HashMap<String, String>();
        // The numeric notification type is reported under "from". The display and
        // enter-from-notification events use the same layout.
        params.put("from", String.valueOf(type));
        params.put("traceID", traceid);
        onEvent(context, "receive_notification",params);
    }

    public static void onEnterFromNotification(Context context,int type,String traceid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("from", String.valueOf(type));
        params.put("traceID", traceid);
        onEvent(context, "enter_from_notification",params);
    }

    public static void onDisplayNotification(Context context,int type,String traceid) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("from", String.valueOf(type));
        params.put("traceID", traceid);
        onEvent(context, "display_notification",params);
    }

    public static void onLivePlayStartTimecost(Context context,String conntype,long headercost,String liveid) {
        HashMap<String,String> params = new HashMap<String, String>();
        // headercost is stored as "timecost" and conntype as "network".
        params.put("timecost", String.valueOf(headercost));
        params.put("network", conntype);
        params.put("liveID", liveid);
        onEvent(context, "live_play_start_timecost", params);
    }

    public static void onLiveBusiness(Context context, String pageName) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("url", pageName);
        onEvent(context, EventNames.liveHuodongbiao, params);
    }


    /**
     * 统计密直播相关的信息
     *
     * @param context
     * @param eventId
     * @param param
     */
    public static void onSecretLiveEvent(Context context, String eventId, String param,String param1,long duration){

        HashMap<String,String> map = new HashMap<String, String>();
        // param goes under "uid" and param1 under "phone", with duration stringified. The event ID
        // is whatever the caller supplies.
        map.put("uid", param);
        map.put("phone", param1);
        map.put("duration", String.valueOf(duration));



        onEvent(context,eventId,map);
    }

}
