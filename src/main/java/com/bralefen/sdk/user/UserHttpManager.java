/*
 * Wraps the user-account and social endpoints behind one shared instance. Each request method
 * builds a ModelRequest or JsonRequest for one HttpConstant.Login endpoint, attaches its
 * parameters and passes it to HttpClient.addRequest, returning the HttpTask where the signature
 * allows. When a caller passes no listener, most methods put in a dedicated default listener built
 * with this manager and the values that listener needs. The session token travels in the URL for
 * fastLogin and modifyUser, and each logged copy of those URLs goes through maskToken. loginOut,
 * checkTokenInvalid and resolveErrorMessage are shared helpers for ending a session and turning
 * server error codes into display text.
 */
package com.bralefen.sdk.user;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpTask;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.JsonRequest;
import com.bralefen.sdk.hjbase.network.Request.JsonRequestListener;
import com.bralefen.sdk.hjbase.network.Request.ModelRequest;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjbase.utils.Utils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.user.bean.UserBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.qihoo.sdk.report.QHStatAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHttpManager {
	/**
	 * Created eagerly when the class loads, and getInstance returns this object, though the public
	 * constructor still allows separate instances.
	 */
	private static UserHttpManager instance = new UserHttpManager();
	/**
	 * Tag for the LogUtils calls in this class; resolveErrorMessage logs under its own tag
	 * instead.
	 */
	private final String tag = "UserHttpManager";

	public UserHttpManager() {
	}

	public static UserHttpManager getInstance() {
		return instance;
	}

	/**
	 * 用户快速登录
	 * 
	 * @param listener
	 */
	public void fastLogin(ModelRequestListener<AuthorBean> listener) {
		if (listener == null) {
			listener = new FastLoginListener(this);
		}
		// The token goes into the URL through formatUrlByMethod rather than as a post parameter,
		// so the URL itself carries it and every log line below masks it.
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put("token", UserUtils.getUserToken());
		// Logs only whether a token exists: an empty token prints an empty string, any other
		// prints the placeholder.
		LogUtils.d(tag, "fastLogin:token:" + (TextUtils.isEmpty(UserUtils.getUserToken()) ? "" : "***"));
		String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.fastLogin, urlParams);
		LogUtils.d(tag, "fastLogin:url:" + maskToken(url));
		ModelRequest<AuthorBean> request = new ModelRequest<AuthorBean>(1, url, listener);
		HttpClient.addRequest(request);
		// Reads the URL back from the request after it was queued and masks it again before
		// logging.
		LogUtils.d(tag, "fastLogin:realurl:" + maskToken(request.getUrl()));
	}

	/**
	 * Replaces both the raw token and its percent-encoded form, so a URL that encoded the token is
	 * masked too; for a token "a b", both "a b" and "a%20b" become "***". Returns the input
	 * unchanged when it is null or no token is stored.
	 */
	private String maskToken(String text) {
		String token = UserUtils.getUserToken();
		if (text == null || TextUtils.isEmpty(token)) {
			return text;
		}
		return text.replace(token, "***").replace(Uri.encode(token), "***");
	}

	public HttpTask getMobileCode(String mobile, String type, ModelRequestListener<BaseBean> listener) {
		if (listener == null) {
			listener = new MobileCodeListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.getCode,
			listener);
		request.addPostParameter("mobile", mobile);
		// An empty or null type falls back to "login"; getMobileCodeNew sends its type as given,
		// with no default.
		request.addPostParameter("type", TextUtils.isEmpty(type) ? "login" : type);
		return HttpClient.addRequest(request);
	}

	public HttpTask getMobileCodeNew(String mobile, String type, String captcha,
			ModelRequestListener<BaseBean> listener) {
		if (listener == null) {
			listener = new CaptchaVerifyListener(this, captcha);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.getCode,
			listener);
		request.addPostParameter("mobile", mobile);
		// With no captcha, the fixed value "1234" is posted in its place, so the captcha parameter
		// is always present.
		if (TextUtils.isEmpty(captcha)) {
			request.addPostParameter("captcha", "1234");
		} else {
			request.addPostParameter("captcha", captcha);
		}
		request.addPostParameter("type", type);
		return HttpClient.addRequest(request);
	}

	/**
	 * 激活接口
	 * 
	 * @param rid
	 * @param source
	 * @param code
	 * @param listener
	 */
	public void active(String rid, String source, String code, JsonRequestListener listener) {
		// Logs the raw rid, source and code through LogUtils and, in debug mode, also to the
		// platform log.
		LogUtils.d(tag, "active:uid:", rid, "source:", source, "code:", code);
		if (SDKCore.isDebugMode()) {
			Log.d("XINGHE_DEBUG", "active:uid:" + rid + " source:" + source + " code:" + code);
		}
		if (listener == null) {
			listener = new LoginListener(this, source, rid);
		}
		JsonRequest request = new JsonRequest(1, HttpConstant.Login.active, listener);
		request.addPostParameter("rid", rid);
		// The posted source is always AppConstants.PARTNER_SOURCE; the source argument is only
		// logged and passed to the default LoginListener.
		request.addPostParameter("source", AppConstants.PARTNER_SOURCE);
		request.addPostParameter("code", code);
		HttpClient.addRequest(request);

		// Only in debug mode, dumps the request URL and post parameters, read after the request
		// was queued.
		if (SDKCore.isDebugMode()) {
			Log.d("XINGHE_DEBUG", "active:url:" + request.getUrl() + "\n----POST_PARAM-----:\n"
				+ StringUtils.getStringFromMap(request.getPostParameter(), false));
		}
	}

	public void loginOut(int errno) {
		// Ends the session in a fixed order: clears the statistics agent's user id, clears the
		// stored user with errno, posts a UserBean built with 2 and carrying errno on the event
		// bus, cancels all notifications, then empties the BlackManager list.
		QHStatAgent.setUserId(AppConfig.getAppContext(), null);
		UserUtils.clearUser(errno);
		UserBean bean = new UserBean(2);
		bean.errno = errno;
		EventBusFacade.post(bean);
		Utils.cancelAllNotification();
		BlackManager.getInstance().clear();
	}

	/**
	 * 用户信息接口
	 * 
	 * @param uid
	 * @param listener
	 */
	public HttpTask getUser(String uid, ModelRequestListener<AuthorBean> listener) {
		LogUtils.d(tag, "getUser:uid:" + uid);
		if (listener == null) {
			listener = new GetUserListener(this);
		}
		ModelRequest<AuthorBean> request = new ModelRequest<AuthorBean>(1, HttpConstant.Login.getUser,
			listener);
		request.addPostParameter("uid", uid);
		return HttpClient.addRequest(request);
	}

	/**
	 * 用户信息更新接口
	 * 
	 * @param profiles
	 * @param listener
	 */
	public HttpTask modifyUser(String profiles, ModelRequestListener<BaseBean> listener,
			PartnerResultCallback callback) {

		// The callback reaches only the default ModifyUserListener; when the caller supplies its
		// own listener, callback is never used.
		if (listener == null) {
			listener = new ModifyUserListener(this, profiles, callback);
		}
		Map<String, String> urlParams = new HashMap<String, String>();
		// As in fastLogin, the token is carried in the URL, and the logged copy is masked.
		urlParams.put("token", UserUtils.getUserToken());
		String url = HttpUtils.formatUrlByMethod(HttpConstant.Login.modifyUser, urlParams);
		LogUtils.d(tag, "modifyUser:url:" + maskToken(url));
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, url, listener);
		// profiles is posted exactly as given; settings builds the same parameter name from a map
		// instead.
		request.addPostParameter("profiles", profiles);
		return HttpClient.addRequest(request);
	}

	/**
	 * 关注某人接口
	 * 
	 * @param uid
	 * @param listener
	 */
	public HttpTask followUser(String uid, String liveId, ModelRequestListener listener) {
		// The follow event is recorded before the request is queued, so it is recorded whatever
		// the request's outcome.
		EventAgentWrapper.onFocuseEvent(AppConfig.getAppContext(), uid, liveId);
		if (listener == null) {
			listener = new FollowUserListener(this, uid);
		}
		ModelRequest request = new ModelRequest(1, HttpConstant.Login.followUser, listener);
		// String.valueOf on a String turns a null uid into the text "null" rather than failing.
		request.addPostParameter("uid", String.valueOf(uid));
		// liveid is sent only when present and not "0", so "0" is treated the same as no value.
		if (!TextUtils.isEmpty(liveId) && !TextUtils.equals(liveId, "0")) {
			request.addPostParameter("liveid", liveId);
		}
		return HttpClient.addRequest(request);
	}

	/**
	 * 批量关注接口
	 * 
	 * @param uids
	 * @param listener
	 */
	public HttpTask followMulti(String uids, ModelRequestListener listener) {
		// Unlike followUser, no default listener is supplied here, and uids is posted exactly as
		// the caller formatted it.
		EventAgentWrapper.onFocuseMultiEvent(AppConfig.getAppContext(), uids);
		ModelRequest request = new ModelRequest(1, HttpConstant.Login.followMulti, listener);
		request.addPostParameter("uids", uids);
		return HttpClient.addRequest(request);
	}

	/**
	 * 取消关注某人
	 * 
	 * @param uid
	 * @param listener
	 */
	public HttpTask followCancel(String uid, ModelRequestListener listener) {
		// As in followUser, the cancel event is recorded before the request is queued.
		EventAgentWrapper.onFocuseCancelEvent(AppConfig.getAppContext(), uid);
		if (listener == null) {
			listener = new FollowCancelListener(this, uid);
		}
		ModelRequest request = new ModelRequest(1, HttpConstant.Login.followCancel, listener);
		request.addPostParameter("uid", String.valueOf(uid));
		return HttpClient.addRequest(request);
	}

	/**
	 * 用户设置更新接口
	 * 
	 * @param listener
	 */
	public HttpTask settings(Map<String, String> settings, ModelRequestListener listener) {
		// The default listener is chosen before the empty check, so it is created even when no
		// request follows.
		if (null == listener) {
			listener = new SettingsListener(this);
		}
		// A null or empty map sends nothing and returns null, so callers must cope with a null
		// task.
		if (settings == null || settings.entrySet().size() == 0) {
			return null;
		} else {
			// Each entry becomes one string field of a single JSON object, e.g. a map {theme=dark}
			// posts profiles={"theme":"dark"}.
			JSONObject jsonObject = new JSONObject();
			Iterator<Map.Entry<String, String>> iter = settings.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				try {
					jsonObject.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
					return null;
				}
			}
			ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.settings,
				listener);
			request.addPostParameter("profiles", jsonObject.toString());
			return HttpClient.addRequest(request);
		}
	}

	/**
	 * 举报某人接口
	 * 
	 * @param uid
	 * @param listener
	 */
	public HttpTask reportUser(String uid, ModelRequestListener listener) {
		if (listener == null) {
			listener = new ReportUserListener(this, uid);
		}
		ModelRequest request = new ModelRequest(1, HttpConstant.Login.reportUser, listener);
		request.addPostParameter("uid", uid);
		return HttpClient.addRequest(request);
	}

	/**
	 * 举报动态接口
	 * 
	 * @param relateid
	 * @param listener
	 */
	public HttpTask reportFeed(String relateid, ModelRequestListener listener) {
		if (listener == null) {
			listener = new ReportFeedListener(this, relateid);
		}
		ModelRequest request = new ModelRequest(1, HttpConstant.Login.reportFeed, listener);
		request.addPostParameter("relateid", relateid);
		return HttpClient.addRequest(request);
	}

	public HttpTask forward(String relateid, ModelRequestListener listener) {
		if (listener == null) {
			listener = new ForwardListener(this, relateid);
		}
		ModelRequest request = new ModelRequest(1, HttpConstant.Login.forward, listener);
		request.addPostParameter("relateid", relateid);
		return HttpClient.addRequest(request);
	}

	public HttpTask addFavorite(String relateid, ModelRequestListener listener) {
		if (listener == null) {
			// The default listener for favorites is UserIdResponseListener, built with the
			// relateid.
			listener = new UserIdResponseListener(this, relateid);
		}
		ModelRequest request = new ModelRequest(1, HttpConstant.Login.addFavorite, listener);
		request.addPostParameter("relateid", relateid);
		return HttpClient.addRequest(request);
	}

	/**
	 * 手机号注册接口
	 * 
	 * @param mobile
	 * @param password
	 * @param listener
	 */
	public HttpTask register(String mobile, String password, String code, String nickname, String avatar,
			ModelRequestListener listener) {
		if (listener == null) {
			listener = new PhoneRegisterListener(this, mobile);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.register,
			listener);
		request.addPostParameter("mobile", mobile);
		request.addPostParameter("password", password);
		request.addPostParameter("code", code);
		// nickname and avatar are left out entirely when empty, while mobile, password and code
		// are posted without any check.
		if (!TextUtils.isEmpty(nickname)) {
			request.addPostParameter("nickname", nickname);
		}
		if (!TextUtils.isEmpty(avatar)) {
			request.addPostParameter("avatar", avatar);
		}
		return HttpClient.addRequest(request);
	}

	/**
	 * 手机号登录接口
	 * 
	 * @param mobile
	 * @param password
	 * @param listener
	 */
	public HttpTask login(String mobile, String password, String captcha, ModelRequestListener listener) {
		if (listener == null) {
			listener = new PhoneLoginListener(this, mobile);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.login,
			listener);
		request.addPostParameter("mobile", mobile);
		request.addPostParameter("password", password);
		// captcha is sent only when non-empty, so a login without it carries just mobile and
		// password.
		if (!TextUtils.isEmpty(captcha)) {
			request.addPostParameter("captcha", captcha);
		}
		return HttpClient.addRequest(request);
	}

	/**
	 * 获取验证码接口
	 * 
	 * @param mobile
	 * @param listener
	 */
	public HttpTask getCaptcha(String mobile, ModelRequestListener listener) {
		if (listener == null) {
			listener = new CaptchaListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.captcha,
			listener);
		request.addPostParameter("mobile", mobile);
		return HttpClient.addRequest(request);
	}

	public HttpTask getCaptchaNew(String mobile, ModelRequestListener listener) {
		if (listener == null) {
			listener = new CaptchaRetryListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.captcha,
			listener);
		request.addPostParameter("mobile", mobile);
		// Differs from getCaptcha only by this type value and by its default CaptchaRetryListener.
		request.addPostParameter("type", "code");
		return HttpClient.addRequest(request);
	}

	/**
	 * 重置密码接口
	 * 
	 * @param mobile
	 * @param password
	 * @param code
	 * @param listener
	 */
	public HttpTask resetPassword(String mobile, String password, String code, ModelRequestListener listener) {
		if (listener == null) {
			listener = new ResetPasswordListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1,
			HttpConstant.Login.resetPassword, listener);
		request.addPostParameter("mobile", mobile);
		request.addPostParameter("password", password);
		request.addPostParameter("code", code);
		return HttpClient.addRequest(request);
	}

	/**
	 * 设置密码接口
	 * 
	 * @param password
	 * @param listener
	 */
	public HttpTask setPassword(String password, ModelRequestListener listener) {
		if (listener == null) {
			listener = new SetPasswordListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.setPassword,
			listener);
		request.addPostParameter("password", password);
		return HttpClient.addRequest(request);
	}

	/**
	 * 修改密码接口
	 * 
	 * @param oldPass
	 * @param newPass
	 * @param listener
	 */
	public HttpTask modPassword(String oldPass, String newPass, ModelRequestListener listener) {
		if (listener == null) {
			listener = new ChangePasswordListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.modPassword,
			listener);
		request.addPostParameter("new_pass", newPass);
		request.addPostParameter("old_pass", oldPass);
		return HttpClient.addRequest(request);
	}

	/**
	 * 绑定账号接口
	 * 
	 * @param rid
	 * @param code
	 * @param listener
	 */
	public HttpTask bind(String rid, String source, String code, String password, ModelRequestListener listener) {
		if (listener == null) {
			// The default listener gets both source and rid, whereas unbind's default gets only
			// source.
			listener = new BindAccountListener(this, source, rid);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.bind,
			listener);
		request.addPostParameter("rid", rid);
		request.addPostParameter("source", source);
		request.addPostParameter("code", code);
		request.addPostParameter("password", password);
		return HttpClient.addRequest(request);
	}

	/**
	 * 获取绑定信息接口
	 * 
	 * @param listener
	 */
	public HttpTask getBinds(ModelRequestListener listener) {
		if (listener == null) {
			listener = new GetBindsListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.getBinds,
			listener);
		return HttpClient.addRequest(request);
	}

	/**
	 * 解除账号绑定接口
	 * 
	 * @param rid
	 * @param source
	 * @param listener
	 */
	public HttpTask unbind(String rid, String source, ModelRequestListener listener) {
		if (listener == null) {
			listener = new UnbindAccountListener(this, source);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1, HttpConstant.Login.unbind,
			listener);
		request.addPostParameter("rid", rid);
		request.addPostParameter("source", source);
		return HttpClient.addRequest(request);
	}

	/**
	 * 修改手机接口
	 * 
	 * @param password
	 * @param listener
	 */
	public HttpTask changeMobile(String mobile, String password, String code, ModelRequestListener listener) {
		if (listener == null) {
			listener = new CheckPasswordListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1,
			HttpConstant.Login.changeMobile, listener);
		request.addPostParameter("mobile", mobile);
		request.addPostParameter("password", password);
		request.addPostParameter("code", code);
		return HttpClient.addRequest(request);
	}

	/**
	 * 获取认证信息接口
	 * 
	 * @param listener
	 * @return
	 */
	public HttpTask getVerifiedInfo(ModelRequestListener listener) {
		if (listener == null) {
			listener = new GetVerifiedInfoListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1,
			HttpConstant.Login.getVerifiedInfo, listener);
		return HttpClient.addRequest(request);
	}

	/**
	 * 修改认证信息接口
	 * 
	 * @param nickname
	 * @param signature
	 * @param realname
	 * @param hide_realname
	 * @param credentials
	 * @param hide_credentials
	 * @param mobile
	 * @param code
	 * @param listener
	 * @return
	 */
	public HttpTask modifyVerifiedInfo(String nickname, String signature, String realname, String hide_realname,
			String credentials, String hide_credentials, String mobile, String code, ModelRequestListener listener) {
		if (listener == null) {
			listener = new VerifyStatusListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1,
			HttpConstant.Login.modifyVerifiedInfo, listener);
		// All eight fields are posted without emptiness checks, unlike register and login, which
		// skip empty optional fields.
		request.addPostParameter("nickname", nickname);
		request.addPostParameter("signature", signature);
		request.addPostParameter("realname", realname);
		request.addPostParameter("hide_realname", hide_realname);
		request.addPostParameter("credentials", credentials);
		request.addPostParameter("hide_credentials", hide_credentials);
		request.addPostParameter("mobile", mobile);
		request.addPostParameter("code", code);
		return HttpClient.addRequest(request);
	}

	/**
	 * 昵称校验接口
	 * 
	 * @param nickname
	 * @param listener
	 * @return
	 */
	public HttpTask checkNickname(String nickname, ModelRequestListener listener) {
		if (listener == null) {
			listener = new UserOperationListener(this);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1,
			HttpConstant.Login.checkNickname, listener);
		request.addPostParameter("nickname", nickname);
		return HttpClient.addRequest(request);
	}

	public HttpTask setOptionNotice(String fid, String notice, ModelRequestListener listener) {
		if (listener == null) {
			listener = new NoticeListener(this, fid, notice);
		}
		ModelRequest<BaseBean> request = new ModelRequest<BaseBean>(1,
			HttpConstant.Login.optionNotice, listener);
		// String.valueOf leaves non-null strings unchanged and turns null into the text "null".
		request.addPostParameter("fid", String.valueOf(fid));
		request.addPostParameter("notice", String.valueOf(notice));
		return HttpClient.addRequest(request);
	}

	/**
	 * Returns true only for 1104, after setting both static UserBean flags and handing the logout
	 * to UserManager; any other code returns false with no side effects.
	 */
	public boolean checkTokenInvalid(int errno) {
		// 1104: the user's token is no longer valid
		if (1104 == errno) {
			UserBean.needAuth = true;
			UserBean.tokenFail = true;
			UserManager.getInstance().loginOut(errno);
			return true;
		}
		return false;
	}

	/**
	 * Maps an error code to display text: a pass-through set keeps the server's message, a handful
	 * of codes get fixed local text, and any other code, such as 0, 1121 or 1123, yields an empty
	 * string.
	 */
	final String resolveErrorMessage(int errno, String errMsg) {
		LogUtils.d("lisi", "errno=" + errno + ",msg=" + errMsg);
		// for these codes the server's own message is shown as is
		if (errno >= 1003 && errno <= 1104
			|| errno == 1106 || errno == 1110
			|| errno == 1111 || errno >= 1115
			&& errno <= 1120 || errno == 1124) {
			// Because && binds tighter than ||, the test above means 1003 to 1104, 1106, 1110,
			// 1111, 1115 to 1120, or 1124. For example, 1118 keeps the server message, while 1112
			// and 1114 fall through to the fixed texts below.
			return errMsg;
		} else if (errno == 1105) {
			errMsg = "您的账号已被封禁，请联系客服";
			return errMsg;
		} else if (errno == 1107) {
			errMsg = "手机号格式不正确";
			return errMsg;
		} else if (errno == 1108) {
			errMsg = "一个手机号一天只能发送6次验证码哦";
			return errMsg;
		} else if (errno == 1109) {
			errMsg = "验证码输入不正确";
			return errMsg;
		} else if (errno == 1112) {
			errMsg = "您已经注册过星河了" + "\n直接去登录吧";
			return errMsg;
		} else if (errno == 1113) {
			errMsg = "您的手机号还没注册过星河";
			return errMsg;
		} else if (errno == 1114 || errno == 1122) {
			// 1114 and 1122 share the same wrong-password text.
			errMsg = "您输入的密码错误";
			return errMsg;
		} else if (errno == -1) {
			// -1 gets a fixed network-failure message instead of whatever errMsg held.
			errMsg = "网络请求失败，请稍后重试";
			return errMsg;
		} else {
			// Unmapped codes return an empty string rather than errMsg, so the server's text is
			// dropped.
			return "";
		}
	}

}
