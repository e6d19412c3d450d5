/*
 * Handles the final registration step: the user enters a password and a second field whose text is
 * sent as recom. It registers the phone number that the number step saved under "PHONE". Success
 * is judged from the login info JSON held in FMWession, not from the reply data. If that JSON
 * yields a non-zero id, a first registration is flagged, the main screen opens and the host
 * closes. Every message and finish() call casts the host to Register2Activity, so the fragment
 * must be hosted by that activity.
 */
package com.prilafen.fmb.mvc.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.LoginEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.login.RegisterRequest;
import com.prilafen.fmb.mvc.ui.base.frameng.FMBaseFragment;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import org.json.JSONObject;

public class PasswordFragment extends FMBaseFragment implements View.OnClickListener,OnResponseListener {

	private EditText Psw, Number;
	/**
	 * Captured in onCreateView; the click and reply handlers rely on it being set.
	 */
	private Activity context;
	private TextView  user_protocol;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context=getActivity();
		View inflate = View.inflate(context, R.layout.fragment_register_password, null);
		user_protocol=(TextView) inflate.findViewById(R.id.user_protocol);
		Psw = (EditText) inflate.findViewById(R.id.register_psw);
		Number = (EditText) inflate.findViewById(R.id.register_number);
		inflate.findViewById(R.id.tv_finish).setOnClickListener(this);
		inflate.findViewById(R.id.btn_nexts).setOnClickListener(this);
		user_protocol.setOnClickListener(this);

		return inflate;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.tv_finish:
				// Sends code 101 with no data instead of closing anything directly.
				ReceiverUtils.sendReceiver(101, null);
				break;
	
			// 注册
			case R.id.btn_nexts:
				String pass = "" + Psw.getText().toString().trim();
				String yqmCode = Number.getText().toString().trim();
				// Read from config without validation; the number step saved it after its own
				// checks.
				String phone_code = FMWession.getConfigString(context,"PHONE");
				if (StringUtils.isEmpty(pass)) {
					UISkipUtils.showMes((Register2Activity) context, "请输入密码");
					return;
				}
				// Only the password is validated here. The second field may be empty and is sent
				// as an empty string.
				if (!CheckUtil.isPass(pass)) {
					UISkipUtils.showMes((Register2Activity) context, "密码为6-16位数字或字母的组合");
					return;
				}
				
				//注册请求
				registerRequest(phone_code,pass,yqmCode+"");
				break;
				
			case R.id.user_protocol:
				UISkipUtils.startFMBrowserActivity((Register2Activity) context,context.getResources().getString(R.string.user_prt), "疯密用户协议");
				break;
	
			default:
				break;
		}
	}

	/**
	 * 注册请求
	 * 
	 */
	private void registerRequest(String phone_code, String pass,String yqmCode) {

		RegisterRequest request = new RegisterRequest();
		request.setAccount(phone_code);
		request.setPassword(pass);
		request.setRecom(yqmCode + "");
		request.setOnResponseListener(this);
		// Type 2 routes the reply to the registration branch of onSuccess.
		request.setRequestType(2);
		request.executePost(false);
	}


	@Override
	public void onStart(BaseResponse response) {
	}

	@Override
	public void onFailure(BaseResponse response) {

	}

	@Override
	public void onSuccess(BaseResponse response) {
		// A non-zero status is ignored with no message.
		if(response.getStatus()==0){
			boolean flg;
			switch (response.getRequestType()) {

				/**
				 * 用户注册
				 */
				case 2:
					try {
						
						// Any failure to parse the stored JSON is caught and shown as "失败", the
						// same as an id of 0.
						LoginEntity loginInfo = new LoginEntity(new JSONObject(FMWession.getInstance().getLoginInfoJson()));
						if (loginInfo != null&&loginInfo.getId()!=0) {
							ToastHelper.toastMessage(context, this.getResourcesStr(R.string.toast_register_succeed));
							FMWession.getInstance().setfirstRegister(true);
							UISkipUtils.startMainFrameActivity(getActivity());
							((Register2Activity) context).finish();
						} else {
							UISkipUtils.showMes((Register2Activity) context, "失败");
						}
					} catch (Exception e) {
						UISkipUtils.showMes((Register2Activity) context, "失败");
					}
					break;
					
				case 3:
					flg = (Boolean) response.getData();
					if (flg) {
						((Register2Activity) context).finish();
					} else {
						UISkipUtils.showMes((Register2Activity) context, "失败");
					}
					break;
				
				default:
					break;
			}
		}
	}
	/**
	 * 获得字符串资源
	 * 
	 * @param resId
	 * @return
	 */
	@Override
	public String getResourcesStr(int resId) {
		return getResources().getString(resId);
	}

}
