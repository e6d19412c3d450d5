/*
 * Lets the cashier answer travel between Android components as a Parcelable; its only field, cdo,
 * is written and read as one string.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The cashier's answer to an H5 order: cdo is a JSON text holding the cashier page's url.
 */
public class H5ChargeResultHbxtResInfo implements Parcelable {
    public String cdo;

    public H5ChargeResultHbxtResInfo() {
    }

    protected H5ChargeResultHbxtResInfo(Parcel in) {
        // Fields must be read in the order writeToParcel writes them, so a new field needs a
        // matching line in both places.
        cdo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cdo);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    public static final Creator<H5ChargeResultHbxtResInfo> CREATOR = new Creator<H5ChargeResultHbxtResInfo>() {
        @Override
        public H5ChargeResultHbxtResInfo createFromParcel(Parcel source) {
            return new H5ChargeResultHbxtResInfo(source);
        }

        @Override
        public H5ChargeResultHbxtResInfo[] newArray(int size) {
            return new H5ChargeResultHbxtResInfo[size];
        }
    };
}
