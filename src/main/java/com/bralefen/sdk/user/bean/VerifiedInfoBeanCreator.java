/*
 * Parcelable.Creator for VerifiedInfoBean that UserBean's readParcelable reaches through the
 * CREATOR field; it rebuilds a bean via the protected Parcel constructor and makes null-filled
 * arrays for newArray.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VerifiedInfoBeanCreator implements Parcelable.Creator<VerifiedInfoBean> {
    @Override
    public VerifiedInfoBean createFromParcel(Parcel source) {
        return createVerifiedInfoBean(source);
    }

    @Override
    public VerifiedInfoBean[] newArray(int size) {
        return createVerifiedInfoBeanArray(size);
    }

    public VerifiedInfoBean createVerifiedInfoBean(Parcel source) {
        return new VerifiedInfoBean(source);
    }

    public VerifiedInfoBean[] createVerifiedInfoBeanArray(int size) {
        return new VerifiedInfoBean[size];
    }
}
