/*
 * Holds a user's verification data and copies it across a Parcel, writing the boolean as a byte
 * and the labels as a string list.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's verification: its type, real name, credentials, labels and whether it is official.
 */
public class VerifiedBean implements Parcelable {
    public int type;
    public String realname;
    public String credentials;
    public boolean official;
    public List<String> label;

    public VerifiedBean() {
    }

    protected VerifiedBean(Parcel in) {
        type = in.readInt();
        realname = in.readString();
        credentials = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        official = in.readByte() != 0;
        label = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(realname);
        dest.writeString(credentials);
        dest.writeByte(official ? (byte) 1 : (byte) 0);
        // A null label list is written as null, and createStringArrayList then returns null for
        // it, so null survives the round trip instead of becoming an empty list.
        dest.writeStringList(label == null ? null : new ArrayList<String>(label));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifiedBean> CREATOR = new Creator<VerifiedBean>() {
        @Override
        public VerifiedBean createFromParcel(Parcel source) {
            return new VerifiedBean(source);
        }

        @Override
        public VerifiedBean[] newArray(int size) {
            return new VerifiedBean[size];
        }
    };
}
