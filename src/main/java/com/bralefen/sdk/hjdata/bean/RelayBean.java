/*
 * Holds a relay's channel and stream signature as two strings and copies them across a Parcel.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where a live stream is relayed: its channel and the stream's signature.
 */
public class RelayBean implements Parcelable {
    public String channel;
    public String usign;

    public RelayBean() {
    }

    /**
     * Reads channel, then usign, matching writeToParcel's order. Either comes back null if it was
     * null when written.
     */
    protected RelayBean(Parcel in) {
        channel = in.readString();
        usign = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(usign);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RelayBean> CREATOR = new Creator<RelayBean>() {
        @Override
        public RelayBean createFromParcel(Parcel source) {
            return new RelayBean(source);
        }

        @Override
        public RelayBean[] newArray(int size) {
            return new RelayBean[size];
        }
    };
}
