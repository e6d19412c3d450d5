/*
 * Hosts a WebView for subclasses. bindWebView must run after the layout holding the view is set,
 * and before anything that uses the view: it turns on JavaScript and DOM storage, keeps link
 * navigation inside the view, passes page titles to onPageTitle and exposes a bridge object to
 * pages. JavaScript interface methods run on a WebView thread, so each bridge call is posted to
 * the UI thread. There it reaches the abstract platformPay, login or loadUrl only if isServerPage
 * accepts the page then shown. Back walks the web history first, and onDestroy destroys the view.
 */
package com.prilafen.fmb.mvc.widget.web;

import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilafen.fmb.mvc.api.http.manager.HttpPathManager;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A screen showing a web page of the app's server. The page may call, through the object
 * "android": platformPay(json of the pay parameters), login() and loadUrl(); the subclass does
 * them. A url that starts with "/" is a page of the server (HttpPathManager.HOST).
 */
public abstract class BaseWebActivity extends FMBaseActivity {

    /**
     * Absolute address after bindWebView: "/help" becomes HttpPathManager.HOST + "/help". A null
     * url stays null, and then nothing is loaded.
     */
    protected String url;
    private WebView webView;

    /**
     * Shows the url in the WebView of the layout.
     */
    protected void bindWebView(int webViewId, String url) {
        this.url = url != null && url.startsWith("/") ? HttpPathManager.HOST + url : url;
        webView = (WebView) findViewById(webViewId);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Loading the address in this view and returning true keeps followed links inside the
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onPageTitle(title);
            }
        });
        // Pages see only the bridge methods marked @JavascriptInterface.
        webView.addJavascriptInterface(new WebBridge(), "android");
        // A null or empty url leaves the view blank until a subclass loads something.
        if (this.url != null && this.url.length() > 0) {
            webView.loadUrl(this.url);
        }
    }

    /**
     * Returns null until bindWebView has run.
     */
    public WebView getAcutoWebView() {
        return webView;
    }

    /**
     * The page's title, once loaded (nothing by default).
     */
    protected void onPageTitle(String title) {
    }

    /**
     * Whether the web view shows a page of the server's origin (HttpPathManager.HOST).
     */
    private boolean isServerPage() {
        // WebView.getUrl must be called on the UI thread, which is why the bridge checks this
        // inside its runOnUiThread blocks.
        String pageUrl = webView == null ? null : webView.getUrl();
        if (pageUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri server = Uri.parse(HttpPathManager.HOST);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(server.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(server.getHost())
                && page.getPort() == server.getPort();
    }

    public abstract void platformPay(Map<String, String> payParams);

    public abstract void login();

    public abstract void loadUrl();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first goes back in the page history; the activity handles it only when there is no
        // earlier page.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy while the activity still exists; the null check
            // covers subclasses that never called bindWebView.
            webView.destroy();
        }
        super.onDestroy();
    }

    /** What the pages call; run on the main thread. */
    private class WebBridge {

        @JavascriptInterface
        public void platformPay(final String json) {
            // Built on the bridge thread and captured by the Runnable. Each JSON value is stored
            // through optString, so numbers and booleans become their text.
            final Map<String, String> params = new HashMap<String, String>();
            try {
                JSONObject jo = new JSONObject(json);
                for (Iterator<String> keys = jo.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, jo.optString(key));
                }
            } catch (Exception e) {
                // Text that is not a JSON object is dropped silently, and platformPay is not
                // called.
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isServerPage()) {
                        BaseWebActivity.this.platformPay(params);
                    }
                }
            });
        }

        @JavascriptInterface
        public void login() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isServerPage()) {
                        BaseWebActivity.this.login();
                    }
                }
            });
        }

        @JavascriptInterface
        public void loadUrl() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isServerPage()) {
                        BaseWebActivity.this.loadUrl();
                    }
                }
            });
        }
    }
}
