/*
 * Event and data bean that the user and blacklist code posts on the event bus. Its type tells
 * subscribers which operation it reports: in this code 3 is follow, 6 profile update, 27 blacklist
 * loaded, 28 block and 29 unblock. The other fields carry whatever that operation filled in. It
 * travels as a Parcelable, writing its fields after the BaseBean ones and reading them back in the
 * same order through UserBeanCreator.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjdata.bean.AuthorBean;

import java.util.ArrayList;

public class UserBean extends BaseBean {

    /**
     * Set through the int constructor; the no-argument constructor leaves it 0.
     */
    public int type;// 事件类型
    public String mUserId;
    public String mUserName;
    public ArrayList<BindBean> binds; //绑定账号  
    public VerifiedInfoBean verifiedInfo; //主播认证信息
    public AuthorBean anchorBean;
    public String mRelateId;
    public String captcha;
    public String source;

    public static boolean needAuth = false;
    public static boolean tokenFail = false;

    public String notice;


    public UserBean(int type) {
        this.type = type;
    }

    public UserBean() {
    }

    @Override
    public String toString() {
        // Omits verifiedInfo and notice, so log lines built from it show neither.
        return "UserBean{" +
                "type=" + type +
                ", mUserId='" + mUserId + '\'' +
                ", mUserName='" + mUserName + '\'' +
                ", anchorBean=" + anchorBean +
                ", mRelateId='" + mRelateId + '\'' +
                ", captcha='" + captcha + '\'' +
                ", source='" + source + '\'' +
                ", binds=" + binds +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeString(this.mUserId);
        dest.writeString(this.mUserName);
        dest.writeParcelable(this.anchorBean, flags);
        dest.writeString(this.mRelateId);
        dest.writeString(this.captcha);
        dest.writeString(this.source);
        dest.writeParcelable(this.verifiedInfo, flags);
        // Binds are written as a typed list and read back with BindBean.CREATOR; a null list is
        // written as such and comes back null.
        dest.writeTypedList(this.binds);
        dest.writeString(this.notice);

    }

    public static final Parcelable.Creator<UserBean> CREATOR = new UserBeanCreator();

    protected UserBean(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.mUserId = in.readString();
        this.mUserName = in.readString();
        // Nested Parcelables are read with their own class's ClassLoader so the Parcel can locate
        // their CREATOR fields.
        this.anchorBean = in.readParcelable(AuthorBean.class.getClassLoader());
        this.mRelateId = in.readString();
        this.captcha = in.readString();
        this.source = in.readString();
        this.verifiedInfo = in.readParcelable(VerifiedInfoBean.class.getClassLoader());
        this.binds = in.createTypedArrayList(BindBean.CREATOR);
        this.notice = in.readString();
    }
}
