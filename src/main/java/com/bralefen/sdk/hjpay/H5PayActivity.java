package com.bralefen.sdk.hjpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjbaseui.dialog.ConfirmDialog;
import com.bralefen.sdk.hjbaseui.dispatch.ActivityH5Inner;
import com.bralefen.sdk.hjpay.bean.H5ChargeEvent;

public class H5PayActivity extends ActivityH5Inner {
	private static final String TAG = "H5PayActivity";
	/**
	 * Static, so one main-looper handler serves every instance; it carries the delayed
	 * WxLaunchCheckTask.
	 */
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	private ConfirmDialog payDialog = null;
	/**
	 * Set only when a WeChat pay link is launched with the app installed, and not cleared here, so
	 * every later pause also marks the payment as started.
	 */
	boolean wxLaunched = false;
	private boolean hasPayStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		topBar.titleView.setText("支付");
	}

	@Override
	protected WebViewClient createWebViewClient() {
		return new PayWebViewClient();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wxLaunched) {
			hasPayStarted = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtils.d(TAG, "onResume:mHasPayStarted:", hasPayStarted);
		if (hasPayStarted) {
			// The dialog is built once and reused; later resumes only reshow it if it was
			// dismissed, so dialogs never stack.
			if (payDialog == null) {
				payDialog = new ConfirmDialog(this);
				payDialog.hideTitle();
				payDialog.setContent("您是否已在微信支付？");
				payDialog.setPositiveText("支付完成");
				payDialog.setNegativeText("支付遇到问题");
				payDialog.setCanceledOnTouchOutside(false);
				payDialog.setDialogListener(new H5PayConfirmListener(this));
				payDialog.show();
			} else {
				if (!payDialog.isShowing()) {
					payDialog.show();
				}
			}
		}
	}

	/**
	 * The result reaches listeners only through the bus; PaymentActivity receives it in
	 * onEventMainThread and starts polling the balance on success.
	 */
	final void onPayFinish(boolean success) {
		LogUtils.d(TAG, "onPayFinish:success:", success);
		H5ChargeEvent event = new H5ChargeEvent();
		event.success = success;
		EventBusFacade.post(event);
	}

	class PayWebViewClient extends ActivityH5Inner.H5WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtils.d(TAG, "shouldOverrideUrlLoading:url:" + url);
			// isEmpty guards a null URL before startsWith is called.
			if (!TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?")) {
				boolean needDelay = Utils.isWXAppInstalled(H5PayActivity.this);
				LogUtils.d(TAG, "shouldOverrideUrlLoading:isWXAppInstalled:" + needDelay);
				if (needDelay) {
					wxLaunched = true;
					mainHandler.postDelayed(new WxLaunchCheckTask(this), 1000L);
				}
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				view.loadUrl(url);
			}
			// Returning true on both branches means the WebView never loads a URL on its own;
			// non-pay links are loaded explicitly in the same view.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			LogUtils.d(TAG, "onPageStarted:url:", url);
			// Reaching this prefix counts as a completed payment; the activity is finishing before
			// the event is posted.
			if (!TextUtils.isEmpty(url) && url.startsWith("http://www.videoapp.example/")) {
				H5PayActivity.this.finish();
				onPayFinish(true);
			}
		}
	}
}
