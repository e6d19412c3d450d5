/* Stand-in for xUtils3's entry class x: its HTTP client and its view injector. */
package org.xutils;

public final class x {

    private static final ViewInjector VIEW = new ViewInjector();
    private static HttpManager http;

    private x() {
    }

    public static synchronized HttpManager http() {
        if (http == null) {
            http = new HttpManager();
        }
        return http;
    }

    public static ViewInjector view() {
        return VIEW;
    }
}
