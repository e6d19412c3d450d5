/*
 * Parcelable.Creator for UserBean: createFromParcel rebuilds a bean through the protected Parcel
 * constructor in the same package, and newArray gives a null-filled array of the given size.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserBeanCreator implements Parcelable.Creator<UserBean> {
    @Override
    public UserBean createFromParcel(Parcel source) {
        return createUserBean(source);
    }

    @Override
    public UserBean[] newArray(int size) {
        return createUserBeanArray(size);
    }

    public UserBean createUserBean(Parcel source) {
        return new UserBean(source);
    }

    public UserBean[] createUserBeanArray(int size) {
        return new UserBean[size];
    }
}
