/*
 * Serves as the single entry point for user account requests and for the account data kept in
 * preferences. A lazily created singleton owns one UserHttpManager and forwards each request
 * method to it, most with null as the listener, so none of these void methods hands a result back.
 * The static saveUser copies a server AuthorBean into preferences, and getAuchorBean rebuilds a
 * smaller AuthorBean from stored values. A static flag set through onLoginSuccess records a
 * successful login, and followUser consults the blacklist before sending anything.
 */
package com.bralefen.sdk.user;

import android.text.TextUtils;

import com.bralefen.sdk.base.utils.AppConfig;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.bralefen.sdk.hjdata.bean.VerifiedBean;
import com.bralefen.sdk.hjdata.bean.VerifiedResultBean;
import com.bralefen.sdk.user.blacklist.BlackManager;
import com.bralefen.sdk.user.login.bean.ThirdPartyUserBean;

import java.util.Map;

public class UserManager {
    /**
     * It is assigned once in the private constructor and never replaced, so every request method
     * of the singleton shares this one manager.
     */
    private UserHttpManager userHttpManager;
    /**
     * Public and static, so it is shared process-wide. Within this code only onLoginSuccess
     * changes it, to true, and FastLoginListener calls that after a successful fast login. Nothing
     * here sets it back to false.
     */
    public static boolean isLoginSuccess = false;
    /**
     * This is kept only in memory on the singleton; saveUser does not write it, so it does not
     * outlive the process.
     */
    private ThirdPartyUserBean partnerInfo;
    public static void onLoginSuccess() {
        UserManager.isLoginSuccess = true;
    }

    private static UserManager instance = null;

    private UserManager() {
        userHttpManager = new UserHttpManager();
    }

    /**
     * It is synchronized so that two threads calling this for the first time cannot both see null
     * and build two instances, each with its own UserHttpManager.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public ThirdPartyUserBean getPartnerInfo() {

        return partnerInfo;
    }

    public void setPartnerInfo(ThirdPartyUserBean info) {

        this.partnerInfo = info;
    }

    /**
     * Copies a server account into preferences key by key. Most fields are written only when
     * present: empty or null strings and zero numbers are skipped, so a partial response keeps
     * earlier stored values. For example, a reply with an empty nickname and followers 0 leaves
     * the stored nickname and follower count untouched. anchorBean must not be null because its
     * fields are read at once; FastLoginListener, PhoneLoginListener and PhoneRegisterListener
     * each check for null before calling.
     */
    public static void saveUser(AuthorBean anchorBean) {
        LogUtils.d("UserManager", "saveUser:anchorBean:", anchorBean);
        if (!TextUtils.isEmpty(anchorBean.uid)) {
            PreferenceManager.setString("uid", anchorBean.uid);
        }
        if (!TextUtils.isEmpty(anchorBean.token)) {
            PreferenceManager.setString("token", anchorBean.token);
        }
        if (!TextUtils.isEmpty(anchorBean.sign)) {
            UserUtils.setUserTokenSignature(anchorBean.sign);
        }
        if (!TextUtils.isEmpty(anchorBean.nickname)) {
            PreferenceManager.setString("nickname", anchorBean.nickname);
        }
        if (!TextUtils.isEmpty(anchorBean.avatar)) {
            PreferenceManager.setString("avatar", anchorBean.avatar);
        }
        if (!TextUtils.isEmpty(anchorBean.avatar_l)) {
            PreferenceManager.setString("avatar_1", anchorBean.avatar_l);
        }

        if (!TextUtils.isEmpty(anchorBean.signature)) {
            PreferenceManager.setString("signature", anchorBean.signature);
        }

        // A count of zero is never written, so the last non-zero value stays stored until a
        // non-zero one arrives.
        if (anchorBean.lives != 0) {
            PreferenceManager.setInt("lives", anchorBean.lives);
        }
        if (anchorBean.praises != 0) {
            PreferenceManager.setInt("praises", anchorBean.praises);
        }
        if (anchorBean.followings != 0) {
            PreferenceManager.setInt("followings", anchorBean.followings);
        }
        if (anchorBean.followers != 0) {
            PreferenceManager.setInt("followers", anchorBean.followers);
        }
        if (anchorBean.watches != 0) {
            PreferenceManager.setInt("watches", anchorBean.watches);
        }
        if (!TextUtils.isEmpty(anchorBean.type)) {
            PreferenceManager.setString("type", anchorBean.type);
        }
        if (!TextUtils.isEmpty(anchorBean.source)) {
            PreferenceManager.setString("source", anchorBean.source);
        }
        if (!TextUtils.isEmpty(anchorBean.qrcode)) {
            PreferenceManager.setString("qrcode", anchorBean.qrcode);
        }

        // Only a true value is passed on, so a later response with isnew false leaves a previously
        // stored true in place.
        if (anchorBean.isnew) {
            UserUtils.setIsNewUser(anchorBean.isnew);
        }
        // These two flags are written on every call, so, unlike the fields above, a false in the
        // response replaces a stored true.
        PreferenceManager.setBoolean("haspass", anchorBean.haspass);
        PreferenceManager.setBoolean("verified", anchorBean.verified);
        // The option flags are written only when profiles is present. Inside this block, timezone
        // is written without the emptiness check the top-level strings get.
        if (anchorBean.profiles != null) {
            PreferenceManager.setBoolean("option_follow", anchorBean.profiles.getOptionFollow());
            PreferenceManager.setBoolean("option_dnd", anchorBean.profiles.getOptionDnd());
            PreferenceManager.setBoolean("option_notice", anchorBean.profiles.getOptionNotice());
            PreferenceManager.setBoolean("option_reply", anchorBean.profiles.getOptionReply());
            PreferenceManager.setBoolean("option_message", anchorBean.profiles.getOptionOfficial());
            PreferenceManager.setBoolean("option_sixin", anchorBean.profiles.getOptionSiXin());
            PreferenceManager.setString("timezone", anchorBean.profiles.timezone);
            PreferenceManager.setBoolean("option_followed_sixin", anchorBean.profiles.getOptionFollowedSiXin());
        }

        // Without verifiedinfo, the four verification keys are reset to 0, empty strings and false
        // rather than left alone, so details from an earlier verified account do not linger.
        if (anchorBean.verifiedinfo != null) {
            PreferenceManager.setInt("verifiedtype", anchorBean.getVerifiedType());
            PreferenceManager.setString("realname", anchorBean.getVerifiedName());
            PreferenceManager.setString("credentials", anchorBean.getVerifiedDes());
            PreferenceManager.setBoolean("official", anchorBean.isOfficial());
        } else {
            PreferenceManager.setInt("verifiedtype", 0);
            PreferenceManager.setString("realname", "");
            PreferenceManager.setString("credentials", "");
            PreferenceManager.setBoolean("official", false);
        }
        if (!TextUtils.isEmpty(anchorBean.gender)) {
            PreferenceManager.setString("gender", anchorBean.gender);
        }
        if (!TextUtils.isEmpty(anchorBean.astro)) {
            PreferenceManager.setString("astro", anchorBean.astro);
        }
        if (!TextUtils.isEmpty(anchorBean.location)) {
            PreferenceManager.setString("location", anchorBean.location);
        }

        // Level and exp follow the same non-zero rule as the counts; exp is compared as a long.
        if (anchorBean.level != 0) {
            UserUtils.setUserLevel(anchorBean.level);
        }

        // The medal int is written only when a medal object is present; otherwise the stored value
        // remains.
        if (anchorBean.medal != null) {
            setUserTuHaoMedal(anchorBean.getTuHaoMedal());
        }

        if (anchorBean.exp != 0L) {
            UserUtils.setUserExp(anchorBean.exp);
        }
        if (anchorBean.verifiedresult != null) {
            setUserVerifiedResult(anchorBean.verifiedresult);
        }
        if (!TextUtils.isEmpty(anchorBean.usign)) {
            UserUtils.setUserUsign(anchorBean.usign);
        }
    }

    public static void setUserTuHaoMedal(int medal) {
        PreferenceManager.setInt("tuhao_medal", medal);
    }

    /**
     * A null bean changes nothing, leaving the stored status and url from an earlier call.
     */
    public static void setUserVerifiedResult(VerifiedResultBean bean) {
        if (bean != null) {
            PreferenceManager.setInt("verifiedresultstatus", bean.status);
            PreferenceManager.setString("verifiedresulturl", bean.url);
        }
    }

    /**
     * Returns null when UserUtils.isLogin() is false. Otherwise it builds a fresh AuthorBean
     * holding only uid, nickname, avatar and signature, plus a VerifiedBean when the stored
     * verified flag is true. Counts, options, token and the other fields keep AuthorBean's
     * defaults, so this does not mirror saveUser. Changes to the returned object are not stored.
     */
    public static AuthorBean getAuchorBean() {
        AuthorBean anchorBean = null;
        if (UserUtils.isLogin()) {
            anchorBean = new AuthorBean();
            anchorBean.uid = UserUtils.getUserId();
            anchorBean.nickname = UserUtils.getUserNickname();
            anchorBean.avatar = UserUtils.getUserAvatar();
            anchorBean.signature = UserUtils.getUserSignture();
            // verifiedinfo stays null for unverified users, so callers must null-check it before
            // reading its fields.
            if (UserUtils.getVerified()) {
                anchorBean.verifiedinfo = new VerifiedBean();
                anchorBean.verifiedinfo.type = UserUtils.getVerifiedType();
                anchorBean.verifiedinfo.credentials = UserUtils.getUserVerifiedDes();
                anchorBean.verifiedinfo.realname = UserUtils.getUserVerifiedName();
            }
        }
        return anchorBean;
    }


    /**
     * 快速登录
     */
    public void fastLogin() {
        if (userHttpManager != null) {
            // null is passed as the listener, and this method is void, so the caller gets nothing
            // back directly.
            userHttpManager.fastLogin(null);
        }
    }


    /**
     * 激活
     *
     * @param mac      用户mac地址
     * @param deviceId 用户唯一ID
     * @param version  版本号
     */
    public void active(String mac, String deviceId, String version) {
        if (userHttpManager != null) {
            userHttpManager.active(mac, deviceId, version, null);
        }
    }

    public void loginOut(int type) {
        if (userHttpManager != null) {
            userHttpManager.loginOut(type);
        }
    }

    public void getMobileCode(String type, String mobile) {
        if (userHttpManager != null) {
            userHttpManager.getMobileCode(type, mobile, null);
        }
    }

    public void getMobileCodeNew(String type, String mobile, String datetime) {
        if (userHttpManager != null) {
            userHttpManager.getMobileCodeNew(type, mobile, datetime, null);
        }
    }

    /**
     * Unlike most methods here, the caller's callback is passed on as the last argument, with null
     * in the slot before it.
     */
    public void modifyUser(String uid, PartnerResultCallback requestCallback) {
        if (userHttpManager != null) {
            userHttpManager.modifyUser(uid, null, requestCallback);
        }
    }

    /**
     * The caller's listener is passed straight through. FastLoginListener and
     * PhoneRegisterListener instead call UserHttpManager.getUser directly with null.
     */
    public void getUser(String uid, ModelRequestListener requestCallback) {
        if (userHttpManager != null) {
            userHttpManager.getUser(uid, requestCallback);
        }
    }


    /**
     * 关注用户，已在黑名单中的用户只提示不关注
     *
     * @param uid        用户id
     * @param followFrom 关注来源
     */
    public void followUser(String uid, String followFrom) {
        // The blacklist check runs before any request, so a uid that BlackManager reports as
        // blocked never reaches UserHttpManager.
        if (BlackManager.getInstance().isUserBlackedByMeFromSet(uid)) {
            ToastUtils.showShort(AppConfig.getAppContext(), "该用户已在你的黑名单中，无法关注");
            return;
        }
        if (userHttpManager != null) {
            userHttpManager.followUser(uid, followFrom, null);
        }
    }

    public void followMulti(String uids, ModelRequestListener requestListener) {
        if (userHttpManager != null) {
            userHttpManager.followMulti(uids, requestListener);
        }
    }

    /**
     * 取消关注
     *
     * @param userId 用户ID
     */
    public void followCancel(String userId) {
        if (userHttpManager != null) {
            userHttpManager.followCancel(userId, null);
        }
    }

    public void settings(Map<String, String> extraParams) {
        if (userHttpManager != null) {
            userHttpManager.settings(extraParams, null);
        }
    }

    /**
     * 举报用户
     */
    public void reportUser(String relateId) {
        if (userHttpManager != null) {
            userHttpManager.reportUser(relateId, null);
        }
    }

    /**
     * 举报随播
     */
    public void reportFeed(String relateId) {
        if (userHttpManager != null) {
            userHttpManager.reportFeed(relateId, null);
        }
    }

    /**
     * 转发
     */
    public void forward(String relateId) {
        if (userHttpManager != null) {
            userHttpManager.forward(relateId, null);
        }
    }

    public void addFavorite(String relateId) {
        if (userHttpManager != null) {
            userHttpManager.addFavorite(relateId, null);
        }
    }

    /**
     * 注册
     *
     * @param mobile       用户手机号码
     * @param pass         用户密码
     * @param mobile_token 用户手机验证码
     * @param nickName     用户昵称
     * @param birthday     用户生日
     */
    public void register(String mobile, String pass, String mobile_token, String nickName, String birthday) {
        // All five arguments are Strings, so the compiler cannot catch a swapped pair; the order
        // must stay aligned with UserHttpManager.register.
        if (userHttpManager != null) {
            userHttpManager.register(mobile, pass, mobile_token, nickName, birthday, null);
        }
    }

    /**
     * 登录接口
     *
     * @param auth     用户凭证
     * @param password 密码
     * @param from     用户来源
     */
    public void login(String auth, String password, String from) {
        // auth, password and from are all Strings, so they must be passed in exactly this order.
        if (userHttpManager != null) {
            userHttpManager.login(auth, password, from, null);
        }
    }

    /**
     * 获取验证码
     *
     * @param mobile 手机号码
     */
    public void getCaptcha(String mobile) {
        if (userHttpManager != null) {
            userHttpManager.getCaptcha(mobile, null);
        }
    }

    /**
     * 获取验证码
     *
     * @param mobile 手机号码
     */
    public void getCaptchaNew(String mobile) {
        if (userHttpManager != null) {
            userHttpManager.getCaptchaNew(mobile, null);
        }
    }


    /**
     * 重置密码
     *
     * @param mobile       用户手机号码
     * @param pass         用户新密码
     * @param mobile_token 用户手机码
     */
    public void resetPassword(String mobile, String pass, String mobile_token) {
        if (userHttpManager != null) {
            userHttpManager.resetPassword(mobile, pass, mobile_token, null);
        }
    }

    /**
     * 设置密码
     *
     * @param pass 密码
     */
    public void setPassword(String pass) {
        // The stored password flag is not touched here. Within the shown code, saveUser and
        // PhoneRegisterListener are the places that write it.
        if (userHttpManager != null) {
            userHttpManager.setPassword(pass, null);
        }
    }


    /**
     * 修改密码
     *
     * @param oldpass 旧密码
     * @param newpass 新密码
     */
    public void modPassword(String oldpass, String newpass) {
        if (userHttpManager != null) {
            userHttpManager.modPassword(oldpass, newpass, null);
        }
    }


    /**
     * expiresIn stays a String; no parsing or validation happens in this layer.
     */
    public void bind(String type, String openid, String accessToken, String expiresIn) {
        if (userHttpManager != null) {
            userHttpManager.bind(type, openid, accessToken, expiresIn, null);
        }
    }

    public void getBinds() {
        if (userHttpManager != null) {
            userHttpManager.getBinds(null);
        }
    }

    public void unbind(String type, String openId) {
        if (userHttpManager != null) {
            userHttpManager.unbind(type, openId, null);
        }
    }


    public void changeMobile(String mobile, String oldpwd, String mobile_token) {
        if (userHttpManager != null) {
            userHttpManager.changeMobile(mobile, oldpwd, mobile_token, null);
        }
    }

    public void getVerifiedInfo() {
        if (userHttpManager != null) {
            userHttpManager.getVerifiedInfo(null);
        }
    }

    /**
     * These are eight Strings in a row, so the order must match UserHttpManager.modifyVerifiedInfo
     * exactly, since a swapped pair still compiles. The stored verification keys are refreshed
     * only when saveUser later receives verifiedinfo.
     */
    public void modifyVerifiedInfo(String verifiedtype, String realname, String credentials, String url,
                                   String addr, String photo, String phone, String industry) {
        if (userHttpManager != null) {
            userHttpManager.modifyVerifiedInfo(verifiedtype, realname, credentials, url, addr, photo, phone, industry, null);
        }
    }

    public void checkNickname(String nickname) {
        if (userHttpManager != null) {
            userHttpManager.checkNickname(nickname, null);
        }
    }


    /**
     * 设置通知选项
     */
    public void setOptionNotice(String type, String value) {
        // Only the request is sent; the option_* preferences keep their values until saveUser next
        // receives profiles.
        if (userHttpManager != null) {
            userHttpManager.setOptionNotice(type, value, null);
        }
    }

}
