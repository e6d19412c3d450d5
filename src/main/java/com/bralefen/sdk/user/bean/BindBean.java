/*
 * Parcelable holder for one bound account, with its source, rid and name strings, rebuilt from a
 * Parcel by BindBeanCreator.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * 绑定帐号信息
 */
public class BindBean extends BaseBean {
    public String source;
    public String rid;
    public String name;

    public static final Parcelable.Creator<BindBean> CREATOR = new BindBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first and the three strings follow in the same order the Parcel
        // constructor reads them; changing either order shifts every later value.
        super.writeToParcel(dest, flags);
        dest.writeString(this.source);
        dest.writeString(this.rid);
        dest.writeString(this.name);
    }

    public BindBean() {
    }

    protected BindBean(Parcel in) {
        super(in);
        this.source = in.readString();
        this.rid = in.readString();
        this.name = in.readString();
    }
}
