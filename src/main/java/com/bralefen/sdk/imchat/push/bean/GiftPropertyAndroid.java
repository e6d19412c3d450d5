package com.bralefen.sdk.imchat.push.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A platform's own gift properties: the effect to play and its resource.
 */
public class GiftPropertyAndroid {
    public String effect;
    public String url;

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("effect", effect);
            json.put("url", url);
        } catch (JSONException e) {
            // keys are fixed strings
        }
        return json;
    }
}
