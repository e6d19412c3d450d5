/*
 * Wraps one VerifiedInfoBean and parcels it after the base fields. The reading constructor and
 * writeToParcel must keep that order, or the fields read back out of line.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * The user's verification as filed (verified.getVerifiedInfo).
 */
public class VerifiedInfoData extends BaseBean {
    public VerifiedInfoBean verifiedinfo;

    public static final Parcelable.Creator<VerifiedInfoData> CREATOR = new VerifiedInfoDataCreator();

    public VerifiedInfoData() {
    }

    protected VerifiedInfoData(Parcel in) {
        super(in);
        // Passes the bean class's loader so the nested parcelable's creator can be found when it
        // is read back.
        verifiedinfo = in.readParcelable(VerifiedInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(verifiedinfo, flags);
    }
}
