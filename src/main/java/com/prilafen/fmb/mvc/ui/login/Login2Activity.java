/*
 * Drives the login screen, offering phone-and-password login and WeChat login through the WeChat
 * OpenSDK. Button taps validate input and send requests. Each request is tagged with a request
 * type, and onSuccess uses that type to choose how to handle the reply. The WeChat path has three
 * steps: the auth request is sent, a LOGIN_WEIXIN message delivers the code to onMessage, and
 * checkPlatformRequest then asks whether that code already has an account. On a successful login,
 * session flags are set in FMWession and refresh broadcasts are sent before the screen closes.
 */
package com.prilafen.fmb.mvc.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.login.CheckPlatformRequest;
import com.prilafen.fmb.mvc.api.http.request.login.LoginRequest;
import com.prilafen.fmb.mvc.api.http.request.login.WXLoginRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.ui.login.popup.LoginDialog;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.jpush.JpushAPI;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * 登录
 */
public class Login2Activity extends FMBaseActivity implements View.OnClickListener, ReceiverUtils.MessageReceiver {
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private EditText edtAccount, edtPwd;
	/**
	 * Created and registered in onCreate; the click_wx handler uses it to send the auth request.
	 */
	private IWXAPI api;
	//微信授权code
	private String weixin_code = "";
	
	@Override
	public void onMessage(int what, Bundle data) {
		// LOGIN_WEIXIN expects a non-null Bundle carrying "code". The code is stored first because
		// checkPlatformRequest and RequestWxLogin both read weixin_code rather than taking it as a
		// parameter.
		switch (what) {
		case ReceiverUtils.COLOST_LOGIN:
			finish();
			break;
		case ReceiverUtils.LOGIN_WEIXIN:
			 weixin_code = data.getString("code");
			 checkPlatformRequest();
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with removeReceiver in onDestroy so a closed activity no longer gets onMessage
		// calls.
		ReceiverUtils.addReceiver(this);
		//通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(Login2Activity.this, WEIXIN_APP_ID, true);
		// Registration happens before initView, so the app is registered before any click can call
		// sendReq.
		api.registerApp(WEIXIN_APP_ID);
		initView();
	}
	
	private void initView() {
		setContentView(R.layout.activity_login2);
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.click_wx).setOnClickListener(this);
		findViewById(R.id.bt_forget_password).setOnClickListener(this);
		findViewById(R.id.bt_register).setOnClickListener(this);
		edtAccount = (EditText) findViewById(R.id.ed_account);
		edtPwd = (EditText) findViewById(R.id.ed_password);
	}
	
	public void onFinish(View v) {
		finish();
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		super.onSuccess(response);
		// Status 0 means success; any other status shows the server's error_msg and nothing else
		// happens.
		if (response.getStatus() == 0) {
			Boolean flg;
			// Type 1 covers both password login and WeChat login, because RequestWxLogin also tags
			// its request with 1. Type 2 is the platform check.
			switch (response.getRequestType()) {
			case 1:
				ToastHelper.toastMessage(this, getResourcesStr(R.string.toast_login_succeed));
				FMWession.getInstance().setRefreshUser(true);
				
				String signature=FMWession.getInstance().getLoginInfo().getSignature();
				// Replaces the signature that login() cleared to null right after sending the
				// request.
				FMWession.setConfigString(this, "User_Signature", signature);
				// Picks REFRESH_INDEX_USER when the session reports the user needs refreshing, and
				// REFRESH_INDEX otherwise.
				ReceiverUtils.sendReceiver(FMWession.getInstance().isRefreshUser() ? ReceiverUtils.REFRESH_INDEX_USER : ReceiverUtils.REFRESH_INDEX, null);
				if (FMWession.getInstance().isRefreshTake()) {
					// Codes 101 and 102 are broadcast only when the matching session flag is set.
					ReceiverUtils.sendReceiver(101, null);
				}
				if (FMWession.getInstance().isRefreshLive()) {
					ReceiverUtils.sendReceiver(102, null);
				}
				// 关闭窗口
				finish();
				// finish() only schedules the close, so this call still runs.
				JpushAPI.getInsert().setAlias();
				break;
				
			case 2:
				// A false value means the WeChat code has no account yet, so the registration
				// dialog is shown first. A true value logs in directly.
				flg = (Boolean) response.getData();
				if (!flg) {
					showDialogLogin();
				} else {
					RequestWxLogin();
				}
				break;
	
			default:
				break;
			}
		} else {
			UISkipUtils.showMes(this, response.getError_msg());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login:
			String account = edtAccount.getText().toString();
			String password = edtPwd.getText().toString();
			// Checks run in order: empty account, phone format, empty password, password format.
			// The first failure shows a message and returns, so no request is sent.
			if (StringUtils.isEmpty(account)) {
				UISkipUtils.showMes(this, "请输入手机号码");
				return;
			}
			boolean mobileNO = CheckUtil.isMobileNO(account);
			if (!mobileNO) {
				UISkipUtils.showMes(this, "请输入正确的手机号");
				return;
			}
			if (StringUtils.isEmpty(password)) {
				UISkipUtils.showMes(this, "请输入密码");
				return;
			}
			boolean PassNO = CheckUtil.isPass(password);
			if (!PassNO) {
				UISkipUtils.showMes(this, "请输入正确的密码");
				return;
			}
			login(account, password);
			break;
			
		case R.id.bt_forget_password:
			UISkipUtils.startRegisterActivity(this,"password");
			break;
			
		case R.id.click_wx:
			// 微信登录
			FMWession.getInstance().setWXLogin(true);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			api.sendReq(req);
			FMWession.setConfigString(this, "WX_LOGIN", "登录");
			break;
			
		case R.id.bt_register:
			UISkipUtils.startRegister(this);
			break;
		}
	}
	

	/**
	 * 微信注册显示弹窗
	 * 
	 */
	public void showDialogLogin() {
		LoginDialog dialog = new LoginDialog(this);
		dialog.setMessage(R.string.text_login_wx_title_one);
		dialog.setSecondMessage(R.string.text_login_wx_title_two);
		dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
			@Override
			public void onEventClick(PopupObject obj) {
				if (obj.getWhat() == 0) {
					FMWession.getInstance().setfirstRegister(true);
					RequestWxLogin();
				}
			}
		});
		dialog.showPopupWindow();
	}

	// 请求网络登录
	private void login(String account, String password) {
		LoginRequest request = new LoginRequest();
		request.setOnResponseListener(this);
		request.setRequestType(1);
		request.setAccount(account);
		request.setPassword(password);
		request.executePost(false);
		FMWession.setConfigString(this, "User_Signature", null);
	}
	
	/**
	 * 网络请求微信登录
	 * 
	 */
	public void RequestWxLogin() {
		WXLoginRequest wxLoginRequest = new WXLoginRequest();
		wxLoginRequest.setOnResponseListener(this);
		wxLoginRequest.setCode(weixin_code);
		wxLoginRequest.setRequestType(1);
		wxLoginRequest.executePost(false);
		FMWession.setConfigString(this, "code", "");
	}

	/**
	 *  微信code，判断用户是否已经注册
	 */
	public void checkPlatformRequest(){
		CheckPlatformRequest Request = new CheckPlatformRequest();
		Request.setRequestType(2);
		Request.setOnResponseListener(this);
		Request.setCode(weixin_code);
		Request.executePost(false);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ReceiverUtils.removeReceiver(this);
	}
}
