/*
 * Names every cloud-control item the manager understands. Each string is used three ways: in the
 * module list sent with a request, as the field looked up in the JSON reply, and as the key of the
 * in-memory cache and its database rows. Changing a string therefore detaches it from rows already
 * stored. applyResponse walks KEYS, so a name that is fetched but missing from KEYS is requested
 * and its reply is then ignored.
 */
package com.bralefen.sdk.hjbase.cloudcontrol;

/**
 * CloudControlManager implements this interface to use these constants and KEYS without a prefix.
 * The interface declares no methods.
 */
public interface CloudControlKeys {

    /**
     * parseItem treats only this key specially: its stored row gets type 2, while every other key
     * gets type 1.
     */
    public static final String ECON_OWNER_NOTICE = "econ_owner_notice";
    public static final String SHARE = "share";
    /**
     * Each value is stored as the trimmed string from the reply, and the text null becomes an
     * empty string. Neither this interface nor parseItem converts switch or number values.
     */
    public static final String HARDWARE_ENCODE_SWITCH = "hardware_encode_switch";
    public static final String ADJUST_DATARATE_SWITCH = "adjust_datarate_switch";
    public static final String ACTIVITY_INVITE_SHARE = "activity_invite_share";
    public static final String INVITE_RECEIVE_SWITCH = "invite_receive_switch";
    public static final String ACTIVITY_INVITE_MONEY = "activity_invite_money";
    public static final String VISITOR_MODE = "visitor_mode";
    public static final String BACKGROUND_MUSIC = "background_music";
    public static final String CHAT_LOG_SWITCH = "chat_log_switch";
    public static final String USER_RANK_LEVEL_RIGHT_TOAST_1 = "user_rank_level_right_toast_1";
    public static final String USER_RANK_LEVEL_UPGRADE_HELP_TOAST = "user_rank_level_upgrade_help_toast";
    public static final String ABTEST1 = "abtest1";
    public static final String CHAT_MEMBER_JOIN_SWITCH = "chat_member_join_switch";
    public static final String LIVE_GIFT_CAPTURE_SWITCH = "live_gift_capture_switch";
    public static final String CHAT_PULL_MESSAGE_SWITCH = "chat_pull_message_switch";
    public static final String LIVE_CATEGORY_CONFIG = "live_category_config";
    public static final String NEW_MONEY_NAME_CONFIG = "new_money_name_config";
    public static final String LIVE_GIFT_ANIMATION_DURTION_CONFIG = "live_gift_animation_durtion_config";
    public static final String MID_COVER_STYLE = "mid_cover_style";
    public static final String SHARE_CONTENT_FOR_BEFORE_LIVE = "share_content_for_before_live";
    public static final String SHARE_CONTENT_FOR_LIVING = "share_content_for_living";
    public static final String SHARE_CONTENT_FOR_FINISH_HOST = "share_content_for_finish_host";
    public static final String SHARE_CONTENT_FOR_FINISH_VIEWER = "share_content_for_finish_viewer";
    public static final String NEWCOMER_LOCATED_DECLARATION = "newcomer_located_declaration";
    public static final String TUHAO_RANK_CONFIG = "tuhao_rank_config";
    public static final String FANS_RANK_CONFIG = "fans_rank_config";
    public static final String SHOULI_RANK_CONFIG = "shouli_rank_config";
    public static final String SONGLI_RANK_CONFIG = "songli_rank_config";
    public static final String LIVING_TOPIC_JSON = "living_topic_json";
    public static final String USER_DEFAULT_SIGNATURE_CONFIG = "user_default_signature_config";
    public static final String HOST_RANK_TITLE_CONFIG = "host_rank_title_config";
    public static final String ME_HUAJIAODOU_TITLE_CONFIG = "me_huajiaodou_title_config";
    public static final String ME_HUAJIAOBI_TITLE_CONFIG = "me_huajiaobi_title_config";
    public static final String BEAUTY_FACE_SWITCH_CONFIG = "beauty_face_switch_config";
    public static final String BEAUTY_FACE_VALUE_CONFIG = "beauty_face_value_config";
    /**
     * The bitrate values arrive as strings like every other item. A reader must parse them, and an
     * empty string means the reply held null or an empty value.
     */
    public static final String MEDIA_SETTING_AVG_BITRATE_CONFIG = "media_setting_avg_bitrate_config";
    public static final String MEDIA_SETTING_MAX_BITRATE_CONFIG = "media_setting_max_bitrate_config";
    public static final String SEND_REDPACKAGE_SWITCH_CONFIG = "send_redpackage_switch_config";
    public static final String HOT_LIVE_LOG_SWITCH_CONFIG = "hot_live_log_switch_config";
    public static final String PRIVILEGE_SWITCH_CONFIG = "privilege_switch_config";
    /**
     * These three keys, like the numbered gift keys below, are separate items, and each keeps its
     * own value, savetime and expiry in the cache.
     */
    public static final String PRIVILEGE_30_39_COMING_TEXT_CONFIG = "privilege_30_39_coming_text_config";
    public static final String PRIVILEGE_40_79_COMING_TEXT_CONFIG = "privilege_40_79_coming_text_config";
    public static final String PRIVILEGE_80_MAX_COMING_TEXT_CONFIG = "privilege_80_max_coming_text_config";
    public static final String SIXIN_KEFU_DISPLAY = "sixin_kefu_display";
    public static final String CHAT_WHO_COMING_MERGE_VALUE_CONFIG = "chat_who_coming_merge_value_config";
    public static final String NEW_LEVEL_ICON_SWITCH_CONFIG = "new_level_icon_switch_config";
    public static final String GIFT_ANIMATION_DURTION_CONFIG_1 = "gift_animation_durtion_config_1";
    public static final String GIFT_ANIMATION_DURTION_CONFIG_2 = "gift_animation_durtion_config_2";
    public static final String GIFT_ANIMATION_DURTION_CONFIG_3 = "gift_animation_durtion_config_3";

    /**
     * Lists every constant above exactly once, in declaration order. applyResponse checks the
     * reply for each entry in this order, then saves and optionally posts each one it finds. A new
     * constant must be added here too, or its reply is dropped. The cover item is not listed;
     * applyResponse looks it up by the literal name cover after this loop.
     */
    public static final String[] KEYS = new String[] {
            ECON_OWNER_NOTICE,
            SHARE,
            HARDWARE_ENCODE_SWITCH,
            ADJUST_DATARATE_SWITCH,
            ACTIVITY_INVITE_SHARE,
            INVITE_RECEIVE_SWITCH,
            ACTIVITY_INVITE_MONEY,
            VISITOR_MODE,
            BACKGROUND_MUSIC,
            CHAT_LOG_SWITCH,
            USER_RANK_LEVEL_RIGHT_TOAST_1,
            USER_RANK_LEVEL_UPGRADE_HELP_TOAST,
            ABTEST1,
            CHAT_MEMBER_JOIN_SWITCH,
            LIVE_GIFT_CAPTURE_SWITCH,
            CHAT_PULL_MESSAGE_SWITCH,
            LIVE_CATEGORY_CONFIG,
            NEW_MONEY_NAME_CONFIG,
            LIVE_GIFT_ANIMATION_DURTION_CONFIG,
            MID_COVER_STYLE,
            SHARE_CONTENT_FOR_BEFORE_LIVE,
            SHARE_CONTENT_FOR_LIVING,
            SHARE_CONTENT_FOR_FINISH_HOST,
            SHARE_CONTENT_FOR_FINISH_VIEWER,
            NEWCOMER_LOCATED_DECLARATION,
            TUHAO_RANK_CONFIG,
            FANS_RANK_CONFIG,
            SHOULI_RANK_CONFIG,
            SONGLI_RANK_CONFIG,
            LIVING_TOPIC_JSON,
            USER_DEFAULT_SIGNATURE_CONFIG,
            HOST_RANK_TITLE_CONFIG,
            ME_HUAJIAODOU_TITLE_CONFIG,
            ME_HUAJIAOBI_TITLE_CONFIG,
            BEAUTY_FACE_SWITCH_CONFIG,
            BEAUTY_FACE_VALUE_CONFIG,
            MEDIA_SETTING_AVG_BITRATE_CONFIG,
            MEDIA_SETTING_MAX_BITRATE_CONFIG,
            SEND_REDPACKAGE_SWITCH_CONFIG,
            HOT_LIVE_LOG_SWITCH_CONFIG,
            PRIVILEGE_SWITCH_CONFIG,
            PRIVILEGE_30_39_COMING_TEXT_CONFIG,
            PRIVILEGE_40_79_COMING_TEXT_CONFIG,
            PRIVILEGE_80_MAX_COMING_TEXT_CONFIG,
            SIXIN_KEFU_DISPLAY,
            CHAT_WHO_COMING_MERGE_VALUE_CONFIG,
            NEW_LEVEL_ICON_SWITCH_CONFIG,
            GIFT_ANIMATION_DURTION_CONFIG_1,
            GIFT_ANIMATION_DURTION_CONFIG_2,
            GIFT_ANIMATION_DURTION_CONFIG_3
    };

}
