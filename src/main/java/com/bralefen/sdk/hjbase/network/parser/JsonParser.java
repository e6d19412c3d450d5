package com.bralefen.sdk.hjbase.network.parser;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

/**
 * An answer text {errno, errmsg, data} as a bean (data's fields plus errno and errmsg); null when
 * it is not one.
 */
public class JsonParser<T extends BaseBean> {

    public T parse(String content, Class<T> clazz) {
        return GsonUtils.parseBaseBean(content, clazz);
    }
}
