/*
 * Handles the phone-number step of registration. After a phone number passes a length check, it is
 * saved under the "PHONE" config key and an SMS code dialog opens. The dialog first sends a
 * check-account request. If the account flag in the reply is true, it starts the resend countdown
 * and shows the masked number; if not, it closes and shows UserErrorDialog. Pressing OK compares
 * the typed code with the verify_code from that reply, then closes the dialog and broadcasts code
 * 102. The phone is shared through config because the dialog reads it back in onCreate, and its
 * click handlers use that copy.
 */
package com.prilafen.fmb.mvc.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CheckAccountEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.login.CheckAccountRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseFragment;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

/**
 * 注册手机页面
 */
public class NumberFragment extends FMBaseFragment implements View.OnClickListener{
	private ImageView ivFinish;
	private EditText login_number;
	private TextView btn_nexe,tv_login;
	private String phone;
	private SmsCodeDialog smsCodeDialog;
	private View inflate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		inflate = View.inflate(getActivity(), R.layout.fragment_register_number, null);
		ivFinish = (ImageView) inflate.findViewById(R.id.iv_finish);
		login_number = (EditText) inflate.findViewById(R.id.login_number);
		btn_nexe = (TextView) inflate.findViewById(R.id.btn_nexe);
		tv_login = (TextView) inflate.findViewById(R.id.tv_login);
		ivFinish.setOnClickListener(this);
		tv_login.setOnClickListener(this);
		btn_nexe.setOnClickListener(this);
		return inflate;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_finish:
				getActivity().finish();
				break;
			case R.id.btn_nexe:
				// Trimmed before checking, so input made only of spaces counts as empty.
				phone = login_number.getText().toString().trim();
				if(TextUtils.isEmpty(phone)){
					UISkipUtils.showMes(getActivity(), "请输入手机号");
					return;
				}
				// Only the length is checked here. The dialog's OK handler later applies the
				// stricter isMobileNO check.
				boolean mobileNO = CheckUtil.isMobileLength(phone);
				System.out.println("mobileNO:   "+ mobileNO);
				if(!mobileNO){
					UISkipUtils.showMes(getActivity(), "请输入正确的手机号");
					return;
				}
				System.out.println("号码:   "+ phone);
				showDialog(phone);
				break;
			
			case R.id.tv_login:
				// Replaces this registration host with the login screen.
				Intent intent = new Intent(getActivity(),Login2Activity.class);
				getActivity().startActivity(intent);
				getActivity().finish();
				break;

			default:
				break;
		}
	}

	/**
	 * The phone is stored before the dialog is built because SmsCodeDialog.onCreate reads it from
	 * config. The check request runs before show(), using the parameter directly.
	 */
	private void showDialog(String phone) {
		FMWession.setConfigString(getActivity(), "PHONE", phone);
		smsCodeDialog = new SmsCodeDialog(getActivity(),getActivity());
		smsCodeDialog.checkAccountRequst(phone);
		smsCodeDialog.show();
	}
	

	
	
	/**
	 * Inner, non-static class, so it can call the fragment's getActivity() and reach the
	 * smsCodeDialog field.
	 */
	public class SmsCodeDialog extends Dialog implements android.view.View.OnClickListener, OnResponseListener {
		private View layout;
		private TextView popupPhone, popupSendCode, popupOk, popupCancel;
		private EditText popupSmscode;

		private CheckAccountEntity info;

		/**
		 * Host activity, used for resources, toasts, messages and the config read.
		 */
		private final Activity  register;

		private Logger logger = new Logger(getClass().getSimpleName());

		/**
		 * False after construction and true once dismiss() is called.
		 */
		private boolean isDismiss = true;
		
		private CountDownButtonHelper helper;
		/**
		 * Null until onCreate loads it from "PHONE"; OK and send-code clicks both use this value.
		 */
		private String phone ;

		public SmsCodeDialog(Context context,Activity activity) {
			super(context, android.R.style.Theme_Translucent_NoTitleBar);
			this.register = activity;

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.layout = inflater.inflate(R.layout.popup_sms_code, (ViewGroup) this.findViewById(R.id.popup_rl));
			initDialogView(layout);
			isDismiss = false;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(this.layout);
			
			phone = FMWession.getConfigString(this.register,"PHONE");

			Window window = getWindow();
			DisplayMetrics dm = register.getResources().getDisplayMetrics();
			// Width is half of the screen width plus 170 pixels; for example, 1080 px wide gives
			// (1080 + 170) / 2 = 625 px.
			int x = dm.widthPixels + 170;
			window.setLayout(x / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
		}

		private void initDialogView(View dialogView) {

			this.popupPhone = (TextView) layout.findViewById(R.id.popup_phone);
			this.popupSmscode = (EditText) layout.findViewById(R.id.popup_smscode);
			this.popupSendCode = (TextView) layout.findViewById(R.id.popup_send_code);
			this.popupOk = (TextView) layout.findViewById(R.id.popup_ok);
			this.popupCancel = (TextView) layout.findViewById(R.id.popup_cancel);

			this.popupSendCode.setOnClickListener(this);
			this.popupOk.setOnClickListener(this);
			this.popupCancel.setOnClickListener(this);

			this.helper = new CountDownButtonHelper(this.popupSendCode, "获取动态码", 60, 1);
			// Restores the button label when the countdown ends.
			this.helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
				@Override
				public void finish() {
					popupSendCode.setText("获取动态码");
				}

			});
			popupPhone.setText("手机号验证码");
		}

		@Override
		public void show() {

			super.show();
		}

		@Override
		public void dismiss() {
			try {
				// The flag is set before super.dismiss(), so isDismiss() reports true even if
				// dismissing throws; the exception is only logged.
				isDismiss = true;
				super.dismiss();
			} catch (Exception e) {
				logger.e("error: WJProgressDialog dismiss " + e.toString());
			}

		}

		public boolean isDismiss() {
			return isDismiss;
		}

		public String getSmsCode() {
			return this.popupSmscode.getText().toString().trim();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.popup_ok:
				//校验验证码
				httpRequest(phone);
				break;
			case R.id.popup_cancel:
				dismiss();
				break;
			case R.id.popup_send_code:
				// Resending reuses the check-account request; a reply with account_flag true
				// restarts the countdown.
				checkAccountRequst(phone);
				break;
			default:
				break;
			}
		}
		
		/**
		 * 检测网络注册用户是否正确
		 * 
		 * @param phone
		 */
		public void checkAccountRequst(String phone) {
			CheckAccountRequest request = new CheckAccountRequest();
			request.setOnResponseListener(this);
			request.setRequestType(1);
			request.setAccount(phone);
			request.setCheck_type("1");
			request.executePost(false);
		}
		/**
		 * 隐藏手机号中间位数后的提示文字
		 * 
		 */
		public String subPhone(String phone) {
			int len = phone.trim().length();
			String bg = phone.substring(0, 3);
			String end = phone.substring((len - 3), len);
			return "动态码已发送到" + bg + "*****" + end;
		}


		@Override
		public void onStart(BaseResponse response) {
			
			
		}

		@Override
		public void onFailure(BaseResponse response) {

		}

		@Override
		public void onSuccess(BaseResponse response) {
			
			// A non-zero status is ignored without a message, and onStart and onFailure are empty.
			if(response.getStatus()==0){
				switch (response.getRequestType()) {
				/**检测用户是否已经注册**/
				case 1:
					// Saved so httpRequest can compare the typed code with verify_code; until
					// then, httpRequest asks the user to get a code first.
					this.info = (CheckAccountEntity) response.getData();
					// 账号是否存在
					if (this.info.isAccount_flag()) {
						// 发送验证码
						this.helper.start();
						smsCodeDialog.show();
						Toast.makeText(register, this.getResourcesStr(R.string.text_send_succeed), 0).show();
						//获取动态码
						String number = subPhone(phone);
						this.popupPhone.setText(number);
						// Makes the dialog content visible once a code has been sent.
						this.layout.setVisibility(View.VISIBLE);
					} else {
						dismiss();
						// Closes this dialog before showing the error dialog, which is built on
						// the fragment's activity.
						UserErrorDialog userErrorDialog = new UserErrorDialog(getActivity(),getActivity());
						userErrorDialog.show();
					}
					break;
					
				/**解析获取验证验收数据**/
				case 3:
					boolean succ = (Boolean) response.getData();
					if (succ) {
						this.register.finish();
					} else {
						UISkipUtils.showMes(this.register, "失败");
					}
					break;
					
				/**获取验证验收**/
				case 4:
					Boolean isOk = (Boolean) response.getData();
					if (isOk) {
						// 发送验证码
						this.helper.start();
						Toast.makeText(register, this.getResourcesStr(R.string.text_send_succeed),Toast.LENGTH_SHORT).show();
					} else {
						ToastHelper.toastMessage(this.register,this.getResourcesStr(R.string.text_send_fail));
					}
					break;
					
				default:
					break;
				}
			}
			
		}
		
		/**
		 * 校验验证码
		 */
		private void httpRequest(String account) {

			// Checks run in order: code already requested, phone present, phone format, code
			// present. The code is compared on the device with the verify_code from the
			// check-account reply, and the dialog closes only when they match.
			final String smsCode = getSmsCode();
			if (info == null) {
				UISkipUtils.showMes(register, "请获取验证码");
				return;
			}
			if (TextUtils.isEmpty(account)) {
				UISkipUtils.showMes(register, "请输入手机号");
				return;
			}
			if (!CheckUtil.isMobileNO(account.trim())) {
				UISkipUtils.showMes(register, "请输入正确的手机号");
				return;
			}
			if (TextUtils.isEmpty(smsCode)) {
				UISkipUtils.showMes(register, "请输入验证码");
				return;
			}
			// 和服务器比较
			String userSmsCode = smsCode.trim();
			if (info != null) {
				if (!userSmsCode.equals(info.getVerify_code())) {
					UISkipUtils.showMes(register, " 验证码不正确");
					return;
				}
			}
			dismiss();
			// Broadcasts code 102 with no data once the code matches.
			ReceiverUtils.sendReceiver(102, null);
		}
		public String getResourcesStr(int resId) {
			return register.getResources().getString(resId);
		}
		
	}

}
