/*
 * Parcelable.Creator for BindBean: createFromParcel hands the Parcel to BindBean's protected
 * constructor, reachable because both share a package, and newArray returns a null-filled array.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BindBeanCreator implements Parcelable.Creator<BindBean> {
    @Override
    public BindBean createFromParcel(Parcel source) {
        return createBean(source);
    }

    @Override
    public BindBean[] newArray(int size) {
        return createBeanArray(size);
    }

    public BindBean createBean(Parcel source) {
        return new BindBean(source);
    }

    public BindBean[] createBeanArray(int size) {
        return new BindBean[size];
    }
}
