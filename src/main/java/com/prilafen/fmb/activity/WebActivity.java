/*
 * Opens the page named by the url extra in a JavaScript-enabled WebView and keeps every link
 * inside it. GET requests to the http host fmb_buy become a jump to GoodsDetailActivity with the
 * product id from the query string, after which this screen closes. The page title replaces the
 * toolbar title, and script alerts and confirms appear as SweetAlertDialogs. With no url, or an
 * empty one, nothing is loaded.
 */
package com.prilafen.fmb.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilafen.fmb.R;
import com.prilafen.fmb.util.Logger;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_web)
public class WebActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.web_view)
    private WebView webView;
    private String stringUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        stringUrl = getIntent().getStringExtra("url");
        // Clients are installed only when there is a URL to load, so otherwise the WebView stays
        // blank.
        if (stringUrl != null && !stringUrl.equals("")) {
            webView.getSettings().setJavaScriptEnabled(true); // support javascript
            // override existing client
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @SuppressLint("NewApi")
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                    if (request != null
                            && request.getUrl() != null
                            && request.getMethod().equalsIgnoreCase("get")
                            && request.getUrl().getScheme().trim().equalsIgnoreCase("http")
                            && request.getUrl().getHost().equalsIgnoreCase("fmb_buy")) {
                        String reqUrl = request.getUrl().toString();
                        String[] reqarr = reqUrl.split("\\?");
                        String id = reqarr[1];

                        Logger.getLogger(WebActivity.class)
                                .d("url:" + request.getUrl() + " id:" + id);
                        Intent intent = new Intent(WebActivity.this, GoodsDetailActivity.class);
                        intent.putExtra("product_id", Integer.valueOf(id));
                        startActivity(intent);
                        finish();
                    }
                    // Null lets the WebView fetch the request itself, the matched one included.
                    return null;
                }
            });
            webView.setWebChromeClient(new MyWebChromeClient());
            webView.loadUrl(stringUrl);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty titles are skipped so the toolbar keeps the activity title set in onCreate.
            if (!TextUtils.isEmpty(title)) {
                mToolbarTitle.setText(title);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            new SweetAlertDialog(WebActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("提示")
                    .setContentText(message)
                    .setConfirmText("确定")
                    .show();
            // The alert is answered at once, so the page script goes on without waiting for the
            // dialog to be closed.
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   final JsResult result) {
            SweetAlertDialog dialog = new SweetAlertDialog(WebActivity.this, SweetAlertDialog.NORMAL_TYPE)
                    .setTitleText("提示")
                    .setContentText(message)
                    .setConfirmText("确定")
                    .setCancelText("取消")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            result.confirm();
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            result.cancel();
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    result.cancel();
                }
            });
            dialog.show();
            return true;
        }
    }
}
