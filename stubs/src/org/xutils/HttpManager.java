/*
 * Stand-in for xUtils3's HttpManager: GET and POST requests on a background thread, with the
 * callbacks on the main thread (onFinished last), and a small in-memory cache for CacheCallback
 * requests.
 */
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "xutils-http");
        t.setDaemon(true);
        return t;
    });
    /**
     * Answers are cached only in memory for the life of the process, keyed by the full URL with
     * its query string, unlike xUtils3, which keeps its HTTP cache on disk.
     */
    private static final Map<String, Object[]> CACHE = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    @SuppressWarnings("unchecked")
    public <T> void get(final RequestParams params, final Callback.CommonCallback<T> callback) {
        final String url = params.toString();
        if (callback instanceof Callback.CacheCallback && params.getCacheMaxAge() > 0) {
            final String cached = cached(url, params.getCacheMaxAge());
            if (cached != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (((Callback.CacheCallback<String>) callback).onCache(cached)) {
                            callback.onFinished();
                        } else {
                            request(url, params, (Callback.CommonCallback<String>) callback);
                        }
                    }
                });
                return;
            }
        }
        // Whatever the callback's type argument, the result is always the response body decoded as
        // a UTF-8 String, where xUtils3 converts it to the callback's declared result type.
        request(url, params, (Callback.CommonCallback<String>) callback);
    }

    /** A POST of the body parameters: form-encoded, or multipart when it holds a file. */
    @SuppressWarnings("unchecked")
    public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
        request(params.toString(), params, (Callback.CommonCallback<String>) callback, true);
    }

    private void request(final String url, final RequestParams params,
                         final Callback.CommonCallback<String> callback) {
        request(url, params, callback, false);
    }

    private void request(final String url, final RequestParams params,
                         final Callback.CommonCallback<String> callback, final boolean post) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Throwable error = null;
                try {
                    body = fetch(url, post ? params : null);
                    if (params.getCacheMaxAge() > 0) {
                        synchronized (CACHE) {
                            CACHE.put(url, new Object[]{System.currentTimeMillis(), body});
                        }
                    }
                } catch (Throwable e) {
                    error = e;
                }
                final String result = body;
                final Throwable ex = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ex != null) {
                            callback.onError(ex, false);
                        } else {
                            try {
                                callback.onSuccess(result);
                            } catch (RuntimeException e) {
                                callback.onError(e, true);
                            }
                        }
                        callback.onFinished();
                    }
                });
            }
        });
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (params.isMultipart()) {
            String boundary = "----xutils" + System.nanoTime();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Object[] p : params.getBodyParams()) {
                out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
                if (p[1] instanceof File) {
                    File file = (File) p[1];
                    out.write(("Content-Disposition: form-data; name=\"" + p[0] + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    copy(in, out);
                    in.close();
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + p[0] + "\"\r\n\r\n").getBytes("UTF-8"));
                    out.write(String.valueOf(p[1]).getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } else {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder sb = new StringBuilder();
            for (Object[] p : params.getBodyParams()) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(p[1]), "UTF-8"));
            }
            out.write(sb.toString().getBytes("UTF-8"));
        }
        OutputStream os = conn.getOutputStream();
        os.write(out.toByteArray());
        os.close();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
    }

    private static String cached(String url, long maxAge) {
        synchronized (CACHE) {
            Object[] entry = CACHE.get(url);
            if (entry != null && System.currentTimeMillis() - (Long) entry[0] < maxAge) {
                return (String) entry[1];
            }
            return null;
        }
    }

    private static String fetch(String url, RequestParams post) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            if (post != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                writeBody(conn, post);
            }
            int code = conn.getResponseCode();
            // Any status of 300 or more fails as a plain IOException naming only the code and URL,
            // where xUtils3 raises its own HttpException carrying the code.
            if (code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            conn.disconnect();
        }
    }
}
