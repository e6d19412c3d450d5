/*
 * A bottom sheet with a WeChat friends button and a Moments button. A tap dismisses the sheet,
 * builds ShareSDK share parameters from whatever the setters stored, and shares to the tapped
 * platform. The popup is its own result listener and shows a toast for success, failure or cancel.
 * Call the setters before the user can tap; any field left unset goes into the share parameters as
 * null.
 */
package com.prilafen.fmb.mvc.widget.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Bottom sheet sharing a web page (or, with share type 2, an image) to WeChat friends or Moments
 * through ShareSDK. Friends get the WeChat title when one is set, Moments the Moments title; both
 * fall back to the plain title.
 */
public class PopupShareView extends BaseEventPopup implements View.OnClickListener, PlatformActionListener {

	private String logo;
	private String title;
	private String content;
	private String url;
	private String wechatTitle;
	private String wechatMomentsTitle;
	/**
	 * A web page share unless setShareType replaces it.
	 */
	private int shareType = Platform.SHARE_WEBPAGE;

	public PopupShareView(Activity context) {
		super(context);
		getView().findViewById(R.id.tv_wechat).setOnClickListener(this);
		getView().findViewById(R.id.tv_wechat_moments).setOnClickListener(this);
		setCancelPopupListener(getView().findViewById(R.id.other_cancel));
	}

	@Override
	public View setContentView(LayoutInflater lf) {
		return lf.inflate(R.layout.popup_share_view, null);
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWechatTitle(String wechatTitle) {
		this.wechatTitle = wechatTitle;
	}

	public void setWechatMomentsTitle(String wechatMomentsTitle) {
		this.wechatMomentsTitle = wechatMomentsTitle;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	@Override
	public void onClick(View v) {
		// The sheet closes first, so it is gone whatever the share's outcome.
		dismiss();
		boolean moments = v.getId() == R.id.tv_wechat_moments;
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(shareType);
		// Only the two WeChat buttons carry this listener, so any id other than Moments means
		// friends. A null platform title falls back to the plain title.
		String platformTitle = moments ? wechatMomentsTitle : wechatTitle;
		sp.setTitle(platformTitle != null ? platformTitle : title);
		sp.setText(content);
		sp.setUrl(url);
		sp.setImageUrl(logo);
		// The platform is chosen by name. Registering this popup as its listener routes the
		// outcome to the three callbacks below.
		Platform platform = ShareSDK.getPlatform(getContext(), moments ? "WechatMoments" : "Wechat");
		platform.setPlatformActionListener(this);
		platform.share(sp);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		toast(R.string.widget_share_done);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast(R.string.widget_share_failed);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast(R.string.widget_share_cancelled);
	}

	/**
	 * Goes through the Activity's runOnUiThread, so the toast shows on the UI thread whichever
	 * thread delivers the share callback.
	 */
	private void toast(final int textId) {
		getContext().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), textId, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void findEventByID() {
	}

	@Override
	public void findTitleByID() {
	}

	@Override
	public void findMessageByID() {
	}

	@Override
	public Animation loadAnim() {
		return getTranslateAnimation(300, 600);
	}

	@Override
	public View getStartAnimViewGroup() {
		return getView().findViewById(R.id.popup_parent_layout);
	}
}
