package com.bralefen.sdk.liveinteract.error;

/**
 * The chat server's refusals: which need the room joined again, and the words shown for each.
 */
public class ErrorCodes {
    /** not in the room (the IM membership was lost) */
    public static final int NOT_IN_ROOM = 1601;
    /** silenced by the host */
    public static final int SILENCED = 1620;
    /** kicked out by the host */
    public static final int KICKED = 1621;
    /** signed out */
    public static final int TOKEN_INVALID = 1104;
    /** not enough coins */
    public static final int NO_BALANCE = 1702;

    public static boolean needRejoin(int errno) {
        return errno == NOT_IN_ROOM;
    }

    public static String getErrorMessage(int errno) {
        switch (errno) {
            case NOT_IN_ROOM:
                return "你已不在直播间，请重新进入";
            case SILENCED:
                return "你已被主播禁言";
            case KICKED:
                return "你已被踢出直播间";
            case TOKEN_INVALID:
                return "登录已失效，请重新登录";
            case NO_BALANCE:
                return "余额不足";
            default:
                return "发送失败，请稍后重试";
        }
    }
}
