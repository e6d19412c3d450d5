/*
 * Keeps a user's option flags as the raw strings the server sends, with one boolean getter per
 * option, and copies all eight fields across a Parcel in a fixed order.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's settings, each option "Y" or "N" as the server keeps them.
 */
public class ProfilesBean implements Parcelable {
    public String option_follow;
    public String option_dnd;
    public String option_notice;
    public String option_reply;
    public String option_official;
    public String option_sixin;
    public String option_followed_sixin;
    /**
     * timezone is the only field without a boolean getter. It is kept and parcelled as plain text.
     */
    public String timezone;

    public ProfilesBean() {
    }

    /**
     * Only an exact "Y" gives true. "N", "y", "" or a missing (null) field all give false, and
     * calling equals on the literal avoids a NullPointerException for null.
     */
    public boolean getOptionFollow() {
        return "Y".equals(option_follow);
    }

    public boolean getOptionDnd() {
        return "Y".equals(option_dnd);
    }

    public boolean getOptionNotice() {
        return "Y".equals(option_notice);
    }

    public boolean getOptionReply() {
        return "Y".equals(option_reply);
    }

    public boolean getOptionOfficial() {
        return "Y".equals(option_official);
    }

    public boolean getOptionSiXin() {
        return "Y".equals(option_sixin);
    }

    public boolean getOptionFollowedSiXin() {
        return "Y".equals(option_followed_sixin);
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. A field added to one
     * of the two methods must be added at the same position in the other, or every later field
     * shifts.
     */
    protected ProfilesBean(Parcel in) {
        option_follow = in.readString();
        option_dnd = in.readString();
        option_notice = in.readString();
        option_reply = in.readString();
        option_official = in.readString();
        option_sixin = in.readString();
        option_followed_sixin = in.readString();
        timezone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(option_follow);
        dest.writeString(option_dnd);
        dest.writeString(option_notice);
        dest.writeString(option_reply);
        dest.writeString(option_official);
        dest.writeString(option_sixin);
        dest.writeString(option_followed_sixin);
        dest.writeString(timezone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProfilesBean> CREATOR = new Creator<ProfilesBean>() {
        @Override
        public ProfilesBean createFromParcel(Parcel source) {
            return new ProfilesBean(source);
        }

        @Override
        public ProfilesBean[] newArray(int size) {
            return new ProfilesBean[size];
        }
    };
}
