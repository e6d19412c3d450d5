/*
 * Parcelable holder for a record made of a serial number, an error code, a description and a
 * nested res object, written and read in that order.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class H5ChargeResultHbxtInfo implements Parcelable {
    public int sn;
    public int err;
    public String desc;
    public H5ChargeResultHbxtResInfo res;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sn);
        dest.writeInt(this.err);
        dest.writeString(this.desc);
        // The nested res is written as a Parcelable together with its class name, so the
        // constructor reads it with H5ChargeResultHbxtResInfo's class loader; a null res comes
        // back as null.
        dest.writeParcelable(this.res, flags);
    }

    public H5ChargeResultHbxtInfo() {
    }

    protected H5ChargeResultHbxtInfo(Parcel in) {
        this.sn = in.readInt();
        this.err = in.readInt();
        this.desc = in.readString();
        this.res = in.readParcelable(H5ChargeResultHbxtResInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<H5ChargeResultHbxtInfo> CREATOR = new Parcelable.Creator<H5ChargeResultHbxtInfo>() {
        @Override
        public H5ChargeResultHbxtInfo createFromParcel(Parcel source) {
            return new H5ChargeResultHbxtInfo(source);
        }

        @Override
        public H5ChargeResultHbxtInfo[] newArray(int size) {
            return new H5ChargeResultHbxtInfo[size];
        }
    };
}
