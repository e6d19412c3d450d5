package com.bralefen.sdk.hjbaseui.dispatch;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralefen.base.BaseFragmentActivity;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.FileUtils;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.env.ShareActionCallback;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.views.TopBarView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * H5通用页面
 */
public class ActivityH5Inner extends BaseFragmentActivity {
    /**
     * The page address, trimmed and saved across recreation under "URL".
     */
    protected   String  url;
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    private String shareLinkUrl;
    private String shareTo;
    private String sharePage;
    protected TopBarView topBar;

    /**
     * When true, back closes the activity instead of walking the WebView history. It stays false
     * unless the extra or saved state sets it.
     */
    private boolean backFinish;
    private String userAgent;
    private final String TAG = "ActivityH5Inner";
    private H5ChromeClient chromeClient;
    private boolean pageLoaded = false;
    WebView   webView;
    /**
     * Holds one entry per received title, with the current page's title on top. onBackPressed pops
     * it to restore the previous title.
     */
    private Stack<String> titleStack = new Stack<String>();
    /**
     * Package-visible so RelaunchClickListener can read it when its button is tapped.
     */
    String   rightUrl;
    private     String  rightText;
    private     String  imageUrl;
    /**
     * Defaults to true, is saved across recreation, and is copied into the relaunched activity.
     */
    boolean share = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_ui_activity_h5_inner);
        try {
            // A fresh launch reads the intent; a recreation reads the bundle written by
            // onSaveInstanceState.
            if (savedInstanceState == null) {

                url = getIntent().getStringExtra("URL");
                imageUrl = getIntent().getStringExtra("image");
                if (getIntent().hasExtra("rightUrl")) {
                    rightUrl = getIntent().getStringExtra("rightUrl");
                }
                if (getIntent().hasExtra("rightText")) {
                    rightText = getIntent().getStringExtra("rightText");
                }

                if (getIntent().hasExtra("share")){
                    share = getIntent().getBooleanExtra("share",true);
                }
                if (getIntent().hasExtra("backFinish")) {
                    backFinish = getIntent().getBooleanExtra("backFinish",true);
                }


            } else {
                url = savedInstanceState.getString("URL");
                rightUrl = savedInstanceState.getString("rightUrl");
                rightText = savedInstanceState.getString("rightText");
                share = savedInstanceState.getBoolean("share");
                backFinish = savedInstanceState.getBoolean("backFinish");
            }
            // getQueryParameter throws for opaque URIs such as "mailto:x". The catch below
            // swallows that, leaving the share fields null while url stays set.
            if(!TextUtils.isEmpty(url)) {
                url = url.trim();
                Uri uri = Uri.parse(url);
                shareTitle = uri.getQueryParameter("shareTitle");
                shareContent = uri.getQueryParameter("shareContent");
                shareImage = uri.getQueryParameter("shareImage");
                shareLinkUrl = uri.getQueryParameter("shareLinkurl");
                shareTo = uri.getQueryParameter("shareTo");
                sharePage = uri.getQueryParameter("sharePage");
            }
        }catch (Exception e){

        }

        // The return keeps the view setup from running, so webView stays null; onDestroy checks
        // for that case.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(this, "网页错误");
            finish();
            return;
        }

        topBar = (TopBarView)findViewById(R.id.actionbar_view_layout);
        webView = (WebView)findViewById(R.id.user_agreen_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        chromeClient = new H5ChromeClient();
        // Built once per activity and cached in userAgent.
        webView.getSettings().setUserAgentString(buildUserAgent());
        webView.setWebChromeClient(new H5ChromeClient());
        webView.getSettings().setLoadWithOverviewMode(true);// 设置页面自适应手机屏幕

        webView.getSettings().setAllowFileAccess(true);
        // 应用可以有数据库
        webView.getSettings().setDomStorageEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // MIXED_CONTENT_COMPATIBILITY_MODE exists only from API 21, hence the version check.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(createWebViewClient());
        webView.setDownloadListener(new H5DownloadListener(this));
        // The right button is configured only when both its text and its target URL are present.
        if(!TextUtils.isEmpty(rightText) && !TextUtils.isEmpty(rightUrl)) {
            topBar.rightButton.setText(rightText);
            topBar.rightButton.setTextColor(Color.WHITE);
            topBar.rightButton.setOnClickListener(new RelaunchClickListener(this));
        }
        // Exposes JsShareBridge to scripts as "CallShare". Its methods only log or do nothing; the
        // real share path is the prompt handler.
        webView.addJavascriptInterface(new JsShareBridge(),"CallShare");
        CookieSyncManager.createInstance(this).sync();
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // All stored cookies are cleared first, so only the token set below reaches the page.
        // Doing it in the other order would wipe the token.
        cookieManager.removeAllCookie();

        if (isBralefenHost(url)) {
            cookieManager.setCookie(".bralefen.com/", "token=" + UserUtils.getUserToken());
        }
        CookieSyncManager.getInstance().sync();
        webView.loadUrl(url);

    }
    /**
     * Compares the lowercased host with the domain or any subdomain of it. For example,
     * "m.bralefen.com" matches, but "xbralefen.com" does not, because a dot is required before the
     * domain. A null host, as with relative or opaque URLs, returns false.
     */
    private static boolean isBralefenHost(String pageUrl) {
        String host = Uri.parse(pageUrl).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        return host.equals("bralefen.com") || host.endsWith(".bralefen.com");
    }

    //子类重写
    protected WebViewClient createWebViewClient(){
        return new H5WebViewClient();
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("URL", url);
        outState.putBoolean("share", share);
        outState.putBoolean("backFinish", backFinish);
        if (!TextUtils.isEmpty(rightUrl)) {
            outState.putString("rightUrl", rightUrl);
        }
        if (!TextUtils.isEmpty(rightText)) {
            outState.putString("rightText", rightText);
        }
    }



    public void onClickTopLeftListener(View view) {
        finish();
    }

    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathCallbacks;
    private int pickRequestCode = 100;

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == pickRequestCode && resultCode == RESULT_OK) {
            }
            // The picker result holds a "pics" bundle with a "pics_array" list. The first path
            // becomes a content Uri and goes to whichever chooser callback is pending, the
            // single-Uri form first. The callback is then cleared so it is not answered twice. A
            // null data intent sends null so the page's chooser is released.
            if (requestCode == 1) {// 选择图片
                if (data != null) {
                    Bundle bundle = data.getBundleExtra("pics");
                    if (bundle != null) {
                        Serializable serializable = bundle.getSerializable("pics_array");
                        if (serializable != null) {
                            // The unchecked cast can fail at runtime; a ClassCastException is
                            // caught by the outer catch.
                            ArrayList<String> picArray = (ArrayList<String>) serializable;
                            if (picArray != null && picArray.size() > 0) {
                                String thumb = picArray.get(0);
                                if (!TextUtils.isEmpty(thumb)) {
                                    Uri uri = FileUtils.getImageContentUri(this, new File(thumb));
                                    if (filePathCallback != null) {
                                        filePathCallback.onReceiveValue(uri);
                                        filePathCallback = null;
                                    } else if (filePathCallbacks != null) {
                                        Uri[] uris = new Uri[1];
                                        uris[0] = uri;
                                        filePathCallbacks.onReceiveValue(uris);
                                        filePathCallbacks = null;
                                    }

                                }
                            }
                        }
                    }
                } else {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    } else if (filePathCallbacks != null) {
                        filePathCallbacks.onReceiveValue(null);
                        filePathCallbacks = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With history and backFinish off, the page goes back and the title stack is popped, then
        // the new top is shown. For example, [A, B] pops B and shows A. If only one title was
        // pushed, peek throws EmptyStackException, which is caught.
        if (webView.canGoBack() && !(backFinish)) {
            webView.goBack();
            try {

                titleStack.pop();
                String title = titleStack.peek();
                if (!TextUtils.isEmpty(title)) {
                    topBar.titleView.setText(title);
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            // RESULT_OK is set before finishing so the caller sees success even after an ordinary
            // back press.
            ActivityH5Inner.this.setResult(RESULT_OK);
            super.onBackPressed();
        }
    }

    /**
     * Keeps the title bar and titleStack in step with the page, and turns JavaScript dialogs into
     * native ones.
     */
    class H5ChromeClient extends WebChromeClient {

        private String mTitle;

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if(SDKCore.isDebugMode()){
                Log.d("BRALEFEN_DEBUG", "onReceivedTitle: title="+title);
            }
            mTitle = title;
            titleStack.push(title);
            topBar.titleView.setText(title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // A native dialog replaces the page alert. The JS result is confirmed at once, so the
            // script continues without waiting for the tap.
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("温馨提示").setMessage(message).setPositiveButton("确定", null);
            builder.setCancelable(false);
            builder.setIcon(R.drawable.hj_ui_logo180);
            builder.create().show();
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, final JsPromptResult result) {
            if(SDKCore.isDebugMode()){
                Log.d("BRALEFEN_DEBUG", "onJsPrompt: url="+url+"\n msg="+message);
            }
            if (!TextUtils.isEmpty(message)) {
                String jsonStr = "";
                if (message.length() > 6) {
                    jsonStr = message.substring(6, message.length());
                }
                if (!TextUtils.isEmpty(jsonStr)) {
                    try {
                        JSONObject json = new JSONObject(jsonStr);
                        if (json != null && !json.isNull("func")) {
                            String functionName = json.getString("func");
                            if (!TextUtils.isEmpty(functionName) && functionName.equals("callShare")) {
                                if (!json.isNull("args")) {
                                    JSONArray argsJson = json.getJSONArray("args");
                                    // callShare needs at least five args, in this order: related
                                    // id, url, title, description and image. The share target is
                                    // fixed to "all".
                                    if (argsJson != null && argsJson.length()>=5) {
                                        String releateId = argsJson.getString(0);
                                        String url_ = argsJson.getString(1);
                                        String title_ = argsJson.getString(2);
                                        String desc = argsJson.getString(3);
                                        String shareImages = argsJson.getString(4);
                                        shareH5Content(releateId,url_,title_,desc,shareImages,"all",sharePage);
                                    }
                                }
                            }else if (!TextUtils.isEmpty(functionName) && functionName.equals("follow")) {
                                if (!json.isNull("args")) {
                                    String userId = "";
                                    int relation = 0;
                                    JSONArray argsJson = json.getJSONArray("args");
                                    // follow needs two args, and the second must be numeric.
                                    // Otherwise getInt throws JSONException, which the catch logs.
                                    if (argsJson != null && argsJson.length()>=2) {
                                        userId = argsJson.getString(0);
                                        relation = argsJson.getInt(1);
                                        toggleFollow(userId, relation);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Every prompt is cancelled and reported as handled, so the page's prompt() returns
            // null and no native input dialog appears.
            result.cancel();
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // webView is null when onCreate finished early on an empty URL. Hiding it before destroy()
        // keeps it from drawing while it is torn down.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isRegistered guard prevents registering twice when onResume runs again after onPause
        // without an onStop in between.
        if(!EventBusFacade.isRegistered(this)){
            EventBusFacade.register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(EventBusFacade.isRegistered(this)){
            EventBusFacade.unregister(this);
        }
    }

    public void onEventMainThread(BaseBean event){
    }


    /**
     * Does nothing unless the SDK has a share callback installed. The page's data goes in a Bundle
     * under fixed keys, and the result is routed through ShareResultCallback for this activity.
     */
    private void shareH5Content(String releateId,String url,String title,String desc,String imageUrl, final String shareTo,final String sharePage) {
        final ShareActionCallback mShareActionCallback = SDKCore.getInstance().mShareActionCallback;
        if(mShareActionCallback!=null){
            Bundle bundle = new Bundle();
            bundle.putString("releateId", releateId);
            bundle.putString("url", url);
            bundle.putString("title", title);
            bundle.putString("desc", desc);
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("shareto", shareTo);
            mShareActionCallback.onCustomH5Share(ActivityH5Inner.this,bundle, new ShareResultCallback(ActivityH5Inner.this));
        }
    }

    public class JsShareBridge {
        @JavascriptInterface
        public void callShare(String releateId,String url,String title,String desc,String imageUrl) {
            if(SDKCore.isDebugMode()){
                Log.d("BRALEFEN_DEBUG", "callShare: url="+url);
            }
        }

        @JavascriptInterface
        public void follow(String userId,int relation) {

        }
    }

    public class H5WebViewClient extends WebViewClient {
        protected H5WebViewClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("ActivityH5Inner", "shouldOverrideUrlLoading:url:" + url);
            if (!TextUtils.isEmpty(url) && url.startsWith("bralefen://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtils.d("ActivityH5Inner", "onPageStarted:url:", url);
            // The loading indicator is shown here and hidden when the page finishes or fails.
            findViewById(R.id.activity_webview_loading).setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            findViewById(R.id.activity_webview_loading).setVisibility(View.GONE);
            view.addJavascriptInterface(new JsShareBridge(),"CallShare");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Uri uri = Uri.parse(failingUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            ToastUtils.showShort(ActivityH5Inner.this, "打开失败，请使用浏览器打开");
            findViewById(R.id.activity_webview_loading).setVisibility(View.GONE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {

            super.onLoadResource(view, url);
        }

    }

    /**
     * relation 0 means a follow attempt, and any other value an unfollow, which picks the failure
     * message shown for an empty user id.
     */
    private void toggleFollow(String userId, int relation) {
        if(TextUtils.isEmpty(userId)) {
            if(relation == 0) {
                ToastUtils.showShort(this, "关注失败");
            }else {
                ToastUtils.showShort(this, "取消关注失败");
            }
        }
    }

    /**
     * Builds the string once and caches it. The shape is "<release>; <language>-<country>; <model>
     * Build/<id>" placed inside a WebKit-style template with the app's version name. The model
     * appears only on REL builds. An empty country leaves a trailing "-", as in "en-", because
     * Locale returns "" rather than null.
     */
    private synchronized String buildUserAgent() {
        if (TextUtils.isEmpty(userAgent)) {
            Locale locale = Locale.getDefault();
            StringBuffer buffer = new StringBuffer();
            // Add version
            final String version = Build.VERSION.RELEASE;
            if (version.length() > 0) {
                buffer.append(version);
            } else {
                // default to "1.0"
                buffer.append("1.0");
            }
            buffer.append("; ");
            final String language = locale.getLanguage();
            if (language != null) {
                buffer.append(language.toLowerCase());
                final String country = locale.getCountry();
                if (country != null) {
                    buffer.append("-");
                    buffer.append(country.toLowerCase());
                }
            } else {
                // default to "en"
                buffer.append("en");
            }
            // add the model for the release build
            if ("REL".equals(Build.VERSION.CODENAME)) {
                final String model = Build.MODEL;
                if (model.length() > 0) {
                    buffer.append("; ");
                    buffer.append(model);
                }
            }
            final String id = Build.ID;
            if (id.length() > 0) {
                buffer.append(" Build/");
                buffer.append(id);
            }

            userAgent = String.format("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko)" + " Version/4.0 bralefen/%s Mobile Safari/533.1", buffer,
                    AppEnv.getVersionName());
        }
        return userAgent;
    }


}
