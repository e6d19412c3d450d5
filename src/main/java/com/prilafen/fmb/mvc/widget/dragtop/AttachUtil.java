/*
 * Each check reports whether a scrollable view is at its top, so a drag container can tell when to
 * take over; a null view counts as at the top.
 */
package com.prilafen.fmb.mvc.widget.dragtop;

import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class AttachUtil {

    /**
     * A list with no children also counts as at the top; otherwise the first child's top must not
     * be above the list's top edge.
     */
    public static boolean isAdapterViewAttach(AbsListView listView) {
        if (listView == null || listView.getChildCount() <= 0) {
            return true;
        }
        return listView.getChildAt(0).getTop() >= 0;
    }

    public static boolean isScrollViewAttach(ScrollView scrollView) {
        if (scrollView == null) {
            return true;
        }
        return scrollView.getScrollY() <= 0;
    }

    public static boolean isWebViewAttach(WebView webView) {
        if (webView == null) {
            return true;
        }
        return webView.getScrollY() <= 0;
    }
}
