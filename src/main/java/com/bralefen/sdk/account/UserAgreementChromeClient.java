/*
 * Chrome client for the agreement WebView. Script alert() calls are confirmed at once with no
 * dialog shown, and returning true tells WebView the alert is handled; confirm, prompt and
 * progress changes go to the WebChromeClient defaults.
 */
package com.bralefen.sdk.account;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class UserAgreementChromeClient extends WebChromeClient {

	final ActivityUserAgreement activity;

	UserAgreementChromeClient(ActivityUserAgreement activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// Confirming releases the page's script, which waits on the alert until the result is
		// answered.
		result.confirm();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
