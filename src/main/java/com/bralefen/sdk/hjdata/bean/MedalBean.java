/*
 * Holds one user medal as two strings and copies them across a Parcel through CREATOR.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One medal of a user: its kind (such as "tuhao") and its level.
 */
public class MedalBean implements Parcelable {
    public String kind;
    public String medal;

    public MedalBean() {
    }

    /**
     * Reads kind, then medal, the order writeToParcel writes them. Changing the order on one side
     * only would swap the two values on arrival.
     */
    protected MedalBean(Parcel in) {
        kind = in.readString();
        medal = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(kind);
        dest.writeString(medal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MedalBean> CREATOR = new Creator<MedalBean>() {
        @Override
        public MedalBean createFromParcel(Parcel source) {
            return new MedalBean(source);
        }

        @Override
        public MedalBean[] newArray(int size) {
            return new MedalBean[size];
        }
    };
}
