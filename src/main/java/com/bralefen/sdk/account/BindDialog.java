/*
 * Builds and shows a confirmation dialog for account-binding flows, with the two buttons' text and
 * style chosen by a BindStatus value. show() stores the listener, inflates the layout, wires it
 * through bindButtons, widens the window to DisplayUtils.getDialogWidth() and displays it. The
 * three click-listener fields are helper classes that keep this instance and read its public
 * dialog and listener fields. Both button helpers dismiss first and then call back. Every show()
 * builds a new Dialog and overwrites the dialog field, so dismiss() acts only on the latest one.
 */
package com.bralefen.sdk.account;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.DisplayUtils;

public class BindDialog {
	private Context context;

	/**
	 * Null until the first show(), then replaced by each later show().
	 */
	public Dialog dialog;

	/**
	 * Read by LeftButtonListener and RightButtonListener, which both check it for null before
	 * calling it.
	 */
	public BindDialogListener listener;

	/**
	 * Built once per BindDialog and reused by every show(), so clicks always reach this instance's
	 * current dialog and listener.
	 */
	private View.OnClickListener rootClickListener = new RootClickListener(
			this);
	private View.OnClickListener leftButtonListener = new LeftButtonListener(
			this);
	private View.OnClickListener rightButtonListener = new RightButtonListener(
			this);

	/**
	 * Chooses the button setup in bindButtons; UnBindSuc and BindFail share one layout with only
	 * the left button shown.
	 */
	public static enum BindStatus {
		GoBind, UnBind, UnBindSuc, BindFail, Logout, UnBindFail, RegisterFail;
	}

	public interface BindDialogListener {
		void onLeftClick();

		void onRightClick();
	}

	public BindDialog(Context context) {
		this.context = context;
	}

	public void show(BindStatus bindStatus, String title, String content, BindDialogListener listener) {
		this.listener = listener;
		dialog = new Dialog(context,
				R.style.hj_ui_MMTheme_DataSheet);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(
				R.layout.hj_shell_dialog_bind_view, null);
		// Views are configured on the inflated tree before setContentView attaches it to the
		// dialog.
		bindButtons(bindStatus, title, content, contentView);
		// A tap outside cancels the dialog without calling either listener method.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Set after setContentView so the window uses the computed width rather than the theme's.
		p.width = DisplayUtils.getDialogWidth();
		dialogWindow.setAttributes(p);
		dialog.show();
	}

	private void bindButtons(BindStatus bindStatus, String title, String content, View contentView) {
		// Tapping the root layout dismisses the dialog without calling the listener.
		contentView.findViewById(R.id.root_layout).setOnClickListener(
				rootClickListener);
		Button leftButton = (Button) contentView.findViewById(R.id.left_btn);
		Button rightButton = (Button) contentView.findViewById(R.id.right_btn);
		leftButton.setOnClickListener(leftButtonListener);
		rightButton.setOnClickListener(rightButtonListener);
		TextView titleTextView = (TextView) contentView.findViewById(R.id.dialog_title_tv);
		// A null or empty title hides the whole title layout, so titleTextView keeps whatever text
		// the layout gives it.
		if(TextUtils.isEmpty(title)){
			contentView.findViewById(R.id.dialog_title_layout).setVisibility(View.GONE);
		}else{
			titleTextView.setText(title);
		}
		TextView contentTextView = (TextView) contentView.findViewById(R.id.dialog_content_tv);
		contentTextView.setText(content);
		// Each branch sets both buttons' background, text, colour and visibility; a null status
		// matches no branch and leaves the layout's defaults.
		if (bindStatus == BindStatus.GoBind) {
			leftButton.setBackgroundResource(R.drawable.hj_shell_round4_gray_btn_bg_selector);
			leftButton.setText("直接退出");
			leftButton.setTextColor(Color.parseColor("#808080"));
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(R.drawable.hj_shell_round4_blue_btn_bg_selector);
			rightButton.setText("确定");
			rightButton.setTextColor(Color.parseColor("#ffffff"));
			rightButton.setVisibility(View.VISIBLE);
		}else if(bindStatus == BindStatus.UnBind){
			leftButton.setBackgroundResource(R.drawable.hj_shell_round4_gray_btn_bg_selector);
			leftButton.setText("取消");
			leftButton.setTextColor(Color.parseColor("#808080"));
			leftButton.setVisibility(View.VISIBLE);
			// UnBind is the only status whose right button uses the red background.
			rightButton.setBackgroundResource(R.drawable.hj_shell_round4_red_btn_bg_selector);
			rightButton.setText("解绑");
			rightButton.setTextColor(Color.parseColor("#ffffff"));
			rightButton.setVisibility(View.VISIBLE);
		}else if(bindStatus == BindStatus.UnBindSuc || bindStatus == BindStatus.BindFail){
			leftButton.setBackgroundResource(R.drawable.hj_shell_round4_blue_btn_bg_selector);
			leftButton.setText("我知道了");
			leftButton.setTextColor(Color.parseColor("#ffffff"));
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.GONE);
		}else if(bindStatus == BindStatus.Logout){
			leftButton.setBackgroundResource(R.drawable.hj_shell_round4_gray_btn_bg_selector);
			leftButton.setText("取消");
			leftButton.setTextColor(Color.parseColor("#808080"));
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(R.drawable.hj_shell_round4_blue_btn_bg_selector);
			rightButton.setText("退出");
			rightButton.setTextColor(Color.parseColor("#ffffff"));
			rightButton.setVisibility(View.VISIBLE);
		}else if(bindStatus == BindStatus.UnBindFail){
			leftButton.setBackgroundResource(R.drawable.hj_shell_round4_gray_btn_bg_selector);
			leftButton.setText("取消");
			leftButton.setTextColor(Color.parseColor("#808080"));
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(R.drawable.hj_shell_round4_blue_btn_bg_selector);
			rightButton.setText("确定");
			rightButton.setTextColor(Color.parseColor("#ffffff"));
			rightButton.setVisibility(View.VISIBLE);
		}else if(bindStatus == BindStatus.RegisterFail){
			leftButton.setBackgroundResource(R.drawable.hj_shell_round4_gray_btn_bg_selector);
			leftButton.setText("取消");
			leftButton.setTextColor(Color.parseColor("#808080"));
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setBackgroundResource(R.drawable.hj_shell_round4_blue_btn_bg_selector);
			rightButton.setText("立即登录");
			rightButton.setTextColor(Color.parseColor("#ffffff"));
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing before the first show() or once the dialog is no longer showing, so the button
	 * helpers and outside callers can both call it.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
