/*
 * Shows the user agreement page in a WebView under a fixed title, loading it once from onCreate,
 * with UserAgreementChromeClient answering script dialogs; the top-left handler just closes the
 * screen.
 */
package com.bralefen.sdk.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.R;

public class ActivityUserAgreement extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hj_shell_activity_user_agreement);
		TextView tvContent = (TextView) this.findViewById(R.id.top_bar_center_top_tv);
		tvContent.setText("用户协议");
		webView = (WebView) this.findViewById(R.id.user_agreen_webview);
		webView.setFocusable(false);
		// Overview mode fits the page to the screen width when it loads.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.setWebChromeClient(new UserAgreementChromeClient(ActivityUserAgreement.this));
		webView.loadUrl("http://www.live-portal.example/agreement.html");

	}

	public void onClickTopLeftListener(View v) {
		finish();
	}

}
