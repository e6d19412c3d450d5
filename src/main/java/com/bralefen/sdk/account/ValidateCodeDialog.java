/*
 * Shows a dialog with a code image loaded from a URL, a text field and a confirm button. Image
 * clicks go to listener.onRefresh, and confirm clicks pass the code field to listener.onSubmit.
 * The package-private fields context, codeEditText and code are read directly by the helper
 * listener classes. ValidateShowListener raises the soft keyboard once the dialog appears.
 */
package com.bralefen.sdk.account;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ValidateCodeDialog {
	Context context;

	public Dialog dialog;

	public ValidateCodeDialogListener listener;

	private View.OnClickListener rootClickListener = new ValidateEmptyClickListener(this);
	private View.OnClickListener codeImageClickListener = new ValidateRefreshListener(this);
	private View.OnClickListener confirmClickListener = new ValidateSubmitListener(this);
	private TextWatcher textWatcher = new CodeTextWatcher(this);

	private ImageView codeImageView;
	private Button confirmButton;

	EditText codeEditText;

	/**
	 * Read by updateConfirmState and passed unchanged, untrimmed, to onSubmit.
	 */
	String code;

	public interface ValidateCodeDialogListener{
		void onRefresh();
		void onSubmit(String code);
	}

	public ValidateCodeDialog(Context context) {
		this.context = context;
	}

	public void show(String url, ValidateCodeDialogListener listener) {
		this.listener = listener;
		dialog = new Dialog(context,
				R.style.hj_ui_MMTheme_DataSheet);
		LayoutInflater inflater = LayoutInflater.from(context);
		View contentView = inflater.inflate(
				R.layout.hj_shell_dialog_validate_code_view, null);
		setupViews(url, contentView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = DisplayUtils.getDialogWidth();
		dialogWindow.setAttributes(p);
		// Registered before show() so onShow fires for this display and the keyboard opens on
		// codeEditText.
		dialog.setOnShowListener(new ValidateShowListener(this));
		dialog.show();
	}

	/**
	 * codeImageView is assigned only inside show(), so call this after it; a null or empty url
	 * leaves the current image in place.
	 */
	public void loadCodeImage(String url) {
		if(!TextUtils.isEmpty(url)){
			ImageLoader.getInstance().displayImage(url, codeImageView);
		}
	}

	private void setupViews(String url, View parentView) {
		parentView.findViewById(R.id.root_layout).setOnClickListener(rootClickListener);
		confirmButton = (Button) parentView.findViewById(R.id.right_btn);
		confirmButton.setOnClickListener(confirmClickListener);
		codeImageView = (ImageView) parentView.findViewById(R.id.code_iv);
		if(!TextUtils.isEmpty(url)){
			ImageLoader.getInstance().displayImage(url, codeImageView);
		}
		codeImageView.setOnClickListener(codeImageClickListener);
		codeEditText = (EditText) parentView.findViewById(R.id.code_et);
		codeEditText.addTextChangedListener(textWatcher);
	}

	/**
	 * Enables confirm only when code has a non-whitespace character: null, "" and "   " disable
	 * it, " a1 " enables it; confirmButton must already be set by show().
	 */
	final void updateConfirmState() {
		if(TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())){
			confirmButton.setEnabled(false);
		}else{
			confirmButton.setEnabled(true);
		}
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
