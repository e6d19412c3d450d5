/*
 * Stand-in for xUtils3's RequestParams (org.xutils.http): an address, its query parameters and,
 * for a POST, its body parameters (text or files).
 */
package org.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final String uri;
    private final List<String[]> query = new ArrayList<>();
    private final List<Object[]> body = new ArrayList<>();
    private boolean multipart;
    private long cacheMaxAge;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        body.add(new Object[]{name, file});
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /** Sent as multipart/form-data: asked for, or a file is among the body parameters. */
    public boolean isMultipart() {
        if (multipart) return true;
        for (Object[] p : body) {
            if (p[1] instanceof File) return true;
        }
        return false;
    }

    /** The body parameters: name and value (a String or a File). */
    public List<Object[]> getBodyParams() {
        return body;
    }

    /** How long (ms) an answer to the same address may be given again from the cache. */
    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    public long getCacheMaxAge() {
        return cacheMaxAge;
    }

    /** The address with its query parameters, URL-encoded. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(uri);
        String sep = uri.contains("?") ? (uri.endsWith("?") || uri.endsWith("&") ? "" : "&") : "?";
        for (String[] p : query) {
            try {
                sb.append(sep).append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            sep = "&";
        }
        return sb.toString();
    }
}
