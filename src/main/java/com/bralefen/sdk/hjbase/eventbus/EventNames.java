/*
 * Holds the event name strings the SDK reports, grouped by screen and action, plus two enums for a
 * payment's channel and outcome. Every name is a public static field that is not final, so any
 * code can reassign it at runtime and later reads see the new text.
 */
package com.bralefen.sdk.hjbase.eventbus;

public final class EventNames {

    public static String watchShareClick = "watch_share_click";

    //复制链接分享 　
    public static String shareCopyLink = "share_copy_link";

    public static String shareForward = "sharep_forward";
    //结束分享点击
    public static String videoOverShare = "video_over_share";


    //他人主页分享
    public static String shareOtherPerson = "share_other_person";

    //个人主页分享
    public static String meShare = "me_share";

    /**
     * Success, failure and cancel of a shared item are three separate event names, not one name
     * with a status value.
     */
    public static String shareContentSuccess = "share_content_success";

    public static String shareContentFailed = "share_content_failed";

    public static String shareContentCancel = "share_content_cancel";


    //活动
    public static String liveHuodongbiao = "live_huodongbiao";

    /**
     * Payment has a single name here, unlike the share outcomes above; PaymentChannel and
     * PaymentStatus below list the channel and outcome values.
     */
    public static String paymentEvent = "payment_event";

    public static enum PaymentChannel {
        ALIPAY
    }

    /**
     * Ordinal order is SUCCESS 0, PROCESSING 1, FAIL 2, CANCEL 3, which ordinal() and stored
     * ordinals rely on; reordering the constants changes those numbers.
     */
    public static enum PaymentStatus {
        SUCCESS, PROCESSING, FAIL, CANCEL
    }

    public static String exploreSeeAll = "explore_see_all";

    public static String exploreAddFriends = "explore_add_friends";

    public static String meWithdraw = "me_withdraw";

    public static String settingWithdraw = "setting_withdraw";

    public static String homeRankingClick = "home_ranking_click";

    public static String exploreRankingClick = "explore_ranking_click";

    /**
     * Closing a live stream is tracked as three names: the close click, then either confirm or
     * cancel.
     */
    public static String liveCloseClick = "live_close_click";

    public static String liveCloseConfirm = "live_close_confirm";

    public static String liveCloseCancel = "live_close_cancel";

    /**
     * One name per share target on the live-close screen; the invite group below repeats the same
     * five targets under its own prefix.
     */
    public static String liveCloseShareWeibo = "live_close_share_weibo";

    public static String liveCloseShareWeixin = "live_close_share_weixin";

    public static String liveCloseShareWeixinCircle = "live_close_share_weixin_circle";

    public static String liveCloseShareQqzone = "live_close_share_qqzone";

    public static String liveCloseShareQq = "live_close_share_qq";

    public static String inviteShareWeibo = "invite_share_weibo";
    public static String inviteShareWeixin = "invite_share_weixin";
    public static String inviteShareCircle = "invite_share_circle";
    public static String inviteShareQq = "invite_share_qq";
    public static String inviteShareQzone = "invite_share_qzone";

    public static String inviteCodeConfirm = "invite_code_confirm";

    public static String inviteCodeConfirmSuc = "invite_code_confirm_suc";

    public static String inviteCodeCancel = "invite_code_cancel";

    /**
     * Red packet events: one click name plus separate success and failure names.
     */
    public static String liveReadpacketClick = "live_readpacket_click";

    public static String watchesRedpacketSuccess = "watches_redpacket_success";

    public static String watchesRedpacketFailure = "watches_redpacket_failure";
}
