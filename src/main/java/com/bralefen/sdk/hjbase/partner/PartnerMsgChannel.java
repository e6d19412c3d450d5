package com.bralefen.sdk.hjbase.partner;

/**
 * One live screen's channel to the partner app: the partner sends its messages here, the SDK
 * names the channel by its session id.
 */
public abstract class PartnerMsgChannel {
    private final String sessionId;

    public PartnerMsgChannel(long seed) {
        this.sessionId = String.valueOf(seed);
    }

    public String getSessionID() {
        return sessionId;
    }

    public abstract void onPartnerMessage(PartnerMessage msg);
}
