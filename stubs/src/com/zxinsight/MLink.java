/*
 * Stand-in for MagicWindow's MLink (deep-link SDK). No link service here: router(uri) takes the
 * link's key from its "mw_key" query parameter (else its last path segment), its other query
 * parameters as the link parameters, and runs the callback registered for that key.
 */
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {

    private static MLink instance;

    private final Map<String, MLinkCallback> callbacks = new HashMap<>();
    private Context context;

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) instance = new MLink();
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerWithAnnotation(Context context) {
    }

    public void checkYYB() {
    }

    public void router(Uri uri) {
        if (uri == null) return;
        String key = uri.getQueryParameter("mw_key");
        if (key == null) key = uri.getLastPathSegment();
        MLinkCallback callback = key == null ? null : callbacks.get(key);
        if (callback == null) return;
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            if (!"mw_key".equals(name)) params.put(name, uri.getQueryParameter(name));
        }
        callback.execute(params, uri, context);
    }
}
