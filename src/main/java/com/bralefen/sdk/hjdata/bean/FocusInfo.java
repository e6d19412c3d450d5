/*
 * Carries one feed entry across a Parcel. BaseBean's fields are written first, then this class's
 * own fields in a fixed order that the Parcel constructor reads back in the same order.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * One feed of a list or of feed.getFeedInfo: the live or replay (type 1: live), its author and,
 * for a live, its relay.
 */
public class FocusInfo extends BaseBean {
    public int type;
    public FeedInfo feed;
    public AuthorBean author;
    public RelayBean relay;

    public FocusInfo() {
    }

    protected FocusInfo(Parcel in) {
        // The superclass's fields must be read first, as writeToParcel writes them first.
        // Otherwise every later read would be misaligned.
        super(in);
        type = in.readInt();
        // Each nested bean is read with its own class's loader so readParcelable can find its
        // CREATOR. A null that writeParcelable wrote comes back as null.
        feed = in.readParcelable(FeedInfo.class.getClassLoader());
        author = in.readParcelable(AuthorBean.class.getClassLoader());
        relay = in.readParcelable(RelayBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(type);
        dest.writeParcelable(feed, flags);
        dest.writeParcelable(author, flags);
        dest.writeParcelable(relay, flags);
    }

    @Override
    public String toString() {
        // relay is left out of this text.
        return "FocusInfo{type=" + type + ", feed=" + feed + ", author=" + author + "}";
    }

    public static final Creator<FocusInfo> CREATOR = new Creator<FocusInfo>() {
        @Override
        public FocusInfo createFromParcel(Parcel source) {
            return new FocusInfo(source);
        }

        @Override
        public FocusInfo[] newArray(int size) {
            return new FocusInfo[size];
        }
    };
}
