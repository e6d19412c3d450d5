/*
 * Handles the result of a profile-update request. It keeps the JSON string that was submitted, and
 * on success copies each profile key found in it into the locally stored user data through
 * UserUtils. It then posts a UserBean event of type 6 and passes the errno to the optional
 * PartnerResultCallback. On failure the callback hears first, then the errno goes to
 * UserHttpManager's invalid-token check and a type 6 event with errno and message is posted.
 */
package com.bralefen.sdk.user;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.eventbus.EventBusFacade;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.user.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户信息回调
 */
class ModifyUserListener implements ModelRequestListener<BaseBean> {

    final UserHttpManager httpManager;
    /**
     * Submitted profile fields as a JSON object string; only the keys present in it are written
     * back on success.
     */
    final String json;
    final PartnerResultCallback callback;

    ModifyUserListener(UserHttpManager httpManager, String json, PartnerResultCallback callback) {
        this.httpManager = httpManager;
        this.json = json;
        this.callback = callback;
    }

    @Override
    public void onResponse(BaseBean response) {
        handleSuccess(response);
    }

    public void handleSuccess(BaseBean response) {
        try {
            // If json is not valid JSON, the catch below only prints the stack trace, so neither
            // the event nor the callback fires for this response.
            JSONObject params = new JSONObject(json);
            if (params != null) {
                // has() guards each key, so a key absent from the request leaves the stored value
                // untouched, while optString stores any sent value as text; for example gender
                // sent as 1 is stored as "1".
                if (params.has("nickname")) {
                    UserUtils.setUserNickname(params.optString("nickname"));
                }
                if (params.has("signature")) {
                    UserUtils.setUserSignture(params.optString("signature"));
                }
                if (params.has("astro")) {
                    UserUtils.setUserAstro(params.optString("astro"));
                }
                if (params.has("location")) {
                    UserUtils.setUserLocation(params.optString("location"));
                }
                if (params.has("gender")) {
                    UserUtils.setUserGender(params.optString("gender"));
                }
                if (params.has("avatar")) {//头像地址
                    UserUtils.setUserAvatar(params.optString("avatar"));
                }
                if (params.has("avatar_l")) {//头像地址
                    UserUtils.setUserAvatarL(params.optString("avatar_l"));
                }

                UserBean bean = new UserBean(6);
                bean.errno = response.errno;
                EventBusFacade.post(bean);

                if (callback != null) {
                    callback.onSuccess(response.errno);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpError error, int errno, String msg) {
        if (callback != null) {
            callback.onFailure(errno);
        }
        LogUtils.d("UserHttpManager",
                "modifyUser:msg=" + msg + "errno=" + errno);

        // check invalid token.
        httpManager.checkTokenInvalid(errno);

        UserBean bean = new UserBean(6);
        bean.errno = errno;
        bean.errmsg = msg;
        EventBusFacade.post(bean);
    }
}
