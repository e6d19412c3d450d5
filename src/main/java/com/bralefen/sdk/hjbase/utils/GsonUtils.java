package com.bralefen.sdk.hjbase.utils;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON to beans and back with one shared Gson.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * null when the text is not JSON of that shape.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtils.printStackTrace(e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * A whole answer {errno, errmsg, data, ...} as a bean: data's fields plus the envelope's.
     */
    public static <T extends BaseBean> T parseBaseBean(String content, Class<T> clazz) {
        return ModelRequest.parseBaseBean(content, clazz);
    }
}
