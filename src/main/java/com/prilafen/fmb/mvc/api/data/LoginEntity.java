/*
 * Builds a login record from one JSON object and then holds it as a mutable bean. The constructor
 * reads every field except state, using 0 or an empty string for absent keys. The accessors read
 * and overwrite the fields directly, except getNick_name, which can fill in a name from account.
 */
package com.prilafen.fmb.mvc.api.data;

import com.prilafen.fmb.mvc.utils.StringUtils;

import org.json.JSONObject;

public class LoginEntity {

    private String account;
    private String head_pic;
    private String nick_name;
    private String signature;
    private String token;
    private int id;
    private int device_type;
    private int tag_flag;
    private int account_type;
    private int is_bind_mobile;
    private String password;
    private long create_time;
    private int is_open_bind_mobile;

    /**
     * The constructor does not set this field, so it is 0 until setState is called.
     */
    private int state;

    /**
     * Needs a non-null object; the first optInt call on null throws NullPointerException. Absent
     * strings become empty rather than null, so a missing "nick_name" key leaves getNick_name to
     * supply the account instead.
     */
    public LoginEntity( JSONObject object ){
        id = object.optInt("id", 0);
        is_bind_mobile = object.optInt("is_bind_mobile", 0);
        device_type = object.optInt("device_type", 0);
        tag_flag = object.optInt("tag_flag", 0);
        account_type = object.optInt("account_type", 0);
        // optLong is used for a long field, so a time stamp above the int range, such as one in
        // milliseconds, is kept in full.
        create_time = object.optLong("create_time", 0);
        is_open_bind_mobile = object.optInt("is_open_bind_mobile",0);

        account = object.optString("account", "");
        password = object.optString("password", "");
        head_pic = object.optString("head_pic", "");
        nick_name = object.optString("nick_name", "");
        token = object.optString("token", "");
        signature = object.optString("signature", "");
    }

    public int getIs_bind_mobile() {
        return is_bind_mobile;
    }

    public void setIs_bind_mobile(int is_bind_mobile) {
        this.is_bind_mobile = is_bind_mobile;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    /**
     * When StringUtils.isEmpty reports nick_name as empty, the account is written into the field
     * itself, so the fallback is stored rather than recomputed. A later setAccount does not change
     * the name already copied; only setNick_name replaces it. For example, nick_name "" with
     * account "u01" returns "u01" and leaves nick_name holding "u01".
     */
    public String getNick_name() {
        if (StringUtils.isEmpty(nick_name)) {
            nick_name = account;
        }
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public int getTag_flag() {
        return tag_flag;
    }

    public int getAccount_type() {
        return account_type;
    }

    public void setAccount_type(int account_type) {
        this.account_type = account_type;
    }

    public void setTag_flag(int tag_flag) {
        this.tag_flag = tag_flag;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getIs_open_bind_mobile() {
        return is_open_bind_mobile;
    }

    public void setIs_open_bind_mobile(int is_open_bind_mobile) {
        this.is_open_bind_mobile = is_open_bind_mobile;
    }
}
