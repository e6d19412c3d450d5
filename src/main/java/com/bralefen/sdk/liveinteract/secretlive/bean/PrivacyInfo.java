package com.bralefen.sdk.liveinteract.secretlive.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A secret live's rule as a feed carries it: its type (as SecretLiveBean's), the level asked for
 * and the ticket's price.
 */
public class PrivacyInfo implements Parcelable {
    public int type;
    public int level;
    public int ticket;

    public PrivacyInfo() {
    }

    protected PrivacyInfo(Parcel in) {
        type = in.readInt();
        level = in.readInt();
        ticket = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(level);
        dest.writeInt(ticket);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrivacyInfo> CREATOR = new Creator<PrivacyInfo>() {
        @Override
        public PrivacyInfo createFromParcel(Parcel source) {
            return new PrivacyInfo(source);
        }

        @Override
        public PrivacyInfo[] newArray(int size) {
            return new PrivacyInfo[size];
        }
    };
}
