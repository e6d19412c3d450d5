/*
 * Parcelable holder for anchor verification details: real name and credentials, each with a hide_
 * counterpart, plus nickname, signature and mobile. UserBean carries one in its verifiedInfo field
 * and parcels it through the CREATOR below.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * 主播认证信息
 */
public class VerifiedInfoBean extends BaseBean {

    public String realname;  //真实姓名
    public String hide_realname;
    public String credentials;
    public String hide_credentials;
    public String nickname;  // 昵称
    public String signature;
    public String mobile;

    @Override
    public String toString() {
        // Includes all seven string fields, the plain and hide_ variants alike.
        return "VerifiedInfoBean{" +
                "realname='" + realname + '\'' +
                ", hide_realname='" + hide_realname + '\'' +
                ", credentials='" + credentials + '\'' +
                ", hide_credentials='" + hide_credentials + '\'' +
                ", nickname='" + nickname + '\'' +
                ", signature='" + signature + '\'' +
                ", mobile='" + mobile + '\'' +
                '}';
    }

    public VerifiedInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings follow the BaseBean fields in exactly the order the Parcel constructor
        // reads them; a field added on one side must be added at the same position on the other.
        super.writeToParcel(dest, flags);
        dest.writeString(this.realname);
        dest.writeString(this.hide_realname);
        dest.writeString(this.credentials);
        dest.writeString(this.hide_credentials);
        dest.writeString(this.nickname);
        dest.writeString(this.signature);
        dest.writeString(this.mobile);
    }

    public static final Parcelable.Creator<VerifiedInfoBean> CREATOR = new VerifiedInfoBeanCreator();

    protected VerifiedInfoBean(Parcel in) {
        super(in);
        this.realname = in.readString();
        this.hide_realname = in.readString();
        this.credentials = in.readString();
        this.hide_credentials = in.readString();
        this.nickname = in.readString();
        this.signature = in.readString();
        this.mobile = in.readString();
    }
}
