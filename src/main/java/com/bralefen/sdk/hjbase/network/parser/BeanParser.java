package com.bralefen.sdk.hjbase.network.parser;

import com.bralefen.sdk.hjbase.utils.GsonUtils;

/**
 * A JSON object's text as a bean; null when it is not one.
 */
public class BeanParser {

    public static <T> T parse(Class<T> clazz, String json) throws IllegalAccessException, InstantiationException {
        return GsonUtils.fromJson(json, clazz);
    }
}
