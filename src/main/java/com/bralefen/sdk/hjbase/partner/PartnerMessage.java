package com.bralefen.sdk.hjbase.partner;

/**
 * A message between the SDK and the partner app: what says its kind, msg carries its content
 * (a String or a JSONObject, as the kind requires).
 */
public class PartnerMessage {
    public final int what;
    public final Object msg;

    public PartnerMessage(int what, Object msg) {
        this.what = what;
        this.msg = msg;
    }
}
