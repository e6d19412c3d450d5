/*
 * Reads and writes the signed-in user's fields one preference key at a time through
 * PreferenceManager. No user object is held in memory, so every getter sees the latest write. The
 * user counts as signed in only while both uid and token are non-empty. clearUser removes exactly
 * the keys listed in USER_KEYS, so a new user field is forgotten on sign-out only once its key
 * joins that list.
 */
package com.bralefen.sdk.hjbase.utils;

import android.text.TextUtils;

/**
 * The signed-in SDK user, kept in the preferences under the keys UserManager.saveUser writes.
 */
public class UserUtils {

    /**
     * These are the keys clearUser removes. The getters and setters below spell the same names as
     * their own literals, so a renamed key must change in both places or the old value outlives
     * sign-out.
     */
    private static final String[] USER_KEYS = {"uid", "token", "sign", "nickname", "avatar", "avatar_1",
            "signature", "lives", "praises", "followings", "followers", "watches", "type", "source",
            "qrcode", "isnew", "haspass", "verified", "verifiedtype", "realname", "credentials", "official",
            "gender", "astro", "location", "level", "tuhao_medal", "exp", "verifiedresultstatus",
            "verifiedresulturl", "usign", "phone", "hide_realname", "hide_credentials", "third_party_id"};

    /**
     * TextUtils.isEmpty treats null and "" alike, so a uid without a token, or a token without a
     * uid, still counts as signed out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getUserToken());
    }

    public static String getUserId() {
        return PreferenceManager.getString("uid");
    }

    public static String getUserToken() {
        return PreferenceManager.getString("token");
    }

    public static String getUserNickname() {
        return PreferenceManager.getString("nickname");
    }

    public static void setUserNickname(String nickname) {
        PreferenceManager.setString("nickname", nickname);
    }

    public static String getUserAvatar() {
        return PreferenceManager.getString("avatar");
    }

    public static void setUserAvatar(String avatar) {
        PreferenceManager.setString("avatar", avatar);
    }

    public static String getUserAvatarL() {
        return PreferenceManager.getString("avatar_1");
    }

    public static void setUserAvatarL(String avatar) {
        PreferenceManager.setString("avatar_1", avatar);
    }

    public static String getUserSignture() {
        return PreferenceManager.getString("signature");
    }

    public static void setUserSignture(String signature) {
        PreferenceManager.setString("signature", signature);
    }

    public static String getUserAstro() {
        return PreferenceManager.getString("astro");
    }

    public static void setUserAstro(String astro) {
        PreferenceManager.setString("astro", astro);
    }

    public static String getUserGender() {
        return PreferenceManager.getString("gender");
    }

    public static void setUserGender(String gender) {
        PreferenceManager.setString("gender", gender);
    }

    public static String getUserLocation() {
        return PreferenceManager.getString("location");
    }

    public static void setUserLocation(String location) {
        PreferenceManager.setString("location", location);
    }

    public static String getUserSource() {
        return PreferenceManager.getString("source");
    }

    public static void setUserSource(String source) {
        PreferenceManager.setString("source", source);
    }

    public static String getUserUsign() {
        return PreferenceManager.getString("usign");
    }

    public static void setUserUsign(String usign) {
        PreferenceManager.setString("usign", usign);
    }

    /**
     * The token's signature is stored under "sign", a different key from the "usign" that
     * setUserUsign writes.
     */
    public static void setUserTokenSignature(String sign) {
        PreferenceManager.setString("sign", sign);
    }

    public static void setUserPhoneNumber(String phone) {
        PreferenceManager.setString("phone", phone);
    }

    /**
     * The numeric and boolean getters fall back to 0 or false when the key was never stored or has
     * been cleared, so a signed-out user reads as level 0 with no experience.
     */
    public static int getUserLevel() {
        return PreferenceManager.getInt("level", 0);
    }

    public static void setUserLevel(int level) {
        PreferenceManager.setInt("level", level);
    }

    public static long getUserExp() {
        return PreferenceManager.getLong("exp", 0L);
    }

    public static void setUserExp(long exp) {
        PreferenceManager.setLong("exp", exp);
    }

    /**
     * tuhao_medal, verified, verifiedtype, realname, credentials and official have getters but no
     * setters in this class. Their values come only from whatever else stores the user under these
     * keys.
     */
    public static int getUserTuHaoMedal() {
        return PreferenceManager.getInt("tuhao_medal", 0);
    }

    public static boolean getVerified() {
        return PreferenceManager.getBoolean("verified", false);
    }

    public static int getVerifiedType() {
        return PreferenceManager.getInt("verifiedtype", 0);
    }

    public static String getUserVerifiedName() {
        return PreferenceManager.getString("realname");
    }

    public static String getUserVerifiedDes() {
        return PreferenceManager.getString("credentials");
    }

    public static boolean isOfficial() {
        return PreferenceManager.getBoolean("official", false);
    }

    public static void setVerifiedHideRealName(boolean hide) {
        PreferenceManager.setBoolean("hide_realname", hide);
    }

    public static void setVerifiedHideCerdentials(boolean hide) {
        PreferenceManager.setBoolean("hide_credentials", hide);
    }

    public static void setUserVerifiedResultStatus(int status) {
        PreferenceManager.setInt("verifiedresultstatus", status);
    }

    public static void setHasPassword(boolean hasPassword) {
        PreferenceManager.setBoolean("haspass", hasPassword);
    }

    public static void setIsNewUser(boolean isNew) {
        PreferenceManager.setBoolean("isnew", isNew);
    }

    /**
     * The partner app's user id the SDK account is activated with.
     */
    public static String getThirdPartyId() {
        return PreferenceManager.getString("third_party_id");
    }

    public static void setThirdPartyId(String id) {
        PreferenceManager.setString("third_party_id", id);
    }

    /**
     * Signs the user out: forgets every stored field of the user (errno: why, for the log).
     */
    public static void clearUser(int errno) {
        // Each key goes through clearItem. Since uid and token are in the list, isLogin returns
        // false afterwards, while any key not in USER_KEYS keeps its value.
        for (String key : USER_KEYS) {
            PreferenceManager.clearItem(key);
        }
    }
}
