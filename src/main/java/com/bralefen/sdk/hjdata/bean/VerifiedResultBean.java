/*
 * Holds the status and page URL of a user's verification request and copies them across a Parcel.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a user's verification request stands: its status and the page about it.
 */
public class VerifiedResultBean implements Parcelable {
    public int status;
    public String url;

    public VerifiedResultBean() {
    }

    /**
     * Reads status as an int, then url, matching writeToParcel's order. A status that was never
     * set arrives as 0, the int default.
     */
    protected VerifiedResultBean(Parcel in) {
        status = in.readInt();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifiedResultBean> CREATOR = new Creator<VerifiedResultBean>() {
        @Override
        public VerifiedResultBean createFromParcel(Parcel source) {
            return new VerifiedResultBean(source);
        }

        @Override
        public VerifiedResultBean[] newArray(int size) {
            return new VerifiedResultBean[size];
        }
    };
}
