package com.prilafen.fmb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.prilafen.fmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.Map;

/** A web page of the shop: a "buy" link (http://fmb_buy?id) opens the product's page. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void aBuyLinkOpensTheProduct() {
        WebActivity a = Old.start(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://127.0.0.1/fmb-onlinestore/topic.html"));
        WebView web = (WebView) a.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/fmb-onlinestore/topic.html", Shadows.shadowOf(web).getLastLoadedUrl());
        // shouldInterceptRequest is called directly with a hand-built request, because
        // Robolectric's WebView loads no real page and so never makes this call by itself.
        Shadows.shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() {
                // The number after the question mark is the product id, following the link form
                // fmb_buy?id.
                return Uri.parse("http://fmb_buy?702");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        });
        GoodsDetailActivity detail = Old.follow(a, GoodsDetailActivity.class);
        Old.see(detail, "蜜蜂蓝牙耳机");
        assertTrue(a.isFinishing());
    }
}
