/*
 * Describes one feed item: ids and text, counters, stream and file URLs, privacy settings, size
 * and duration, pause state and reward. Yes/no flags arrive as strings; isPause and isPrivacy
 * compare them with "Y" ignoring case, and setPrivacy writes "Y" or "N" back. It implements
 * Parcelable itself with no base part in the parcel. Its fields are written in a fixed order, and
 * the Parcel constructor reads them back in the same order.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.sdk.liveinteract.secretlive.bean.PrivacyInfo;

public class FeedInfo implements Parcelable {

    public String relateid;
    public String title;
    public String image;
    public int praises;
    public int watches;
    public int reposts;
    public int replies;
    public String publishtime;
    public String location;
    public boolean favorited;
    public String device;
    public String network;
    public String sn;
    public String m3u8;
    public String subtitle;
    public String subtitle_index;
    /**
     * Holds "Y" or "N" as written by setPrivacy; read through isPrivacy.
     */
    public String is_privacy;
    public PrivacyInfo privacy_info;

    public long duration;
    public int width;
    public int height;
    public String mp4;
    public String ratio;

    /**
     * String flag read through isPause.
     */
    public String paused;
    public long reward;


    @Override
    public String toString() {
        return "FeedInfo{" +
                "relateid='" + relateid + '\'' +
                ", title='" + title + '\'' +
                ", image='" + image + '\'' +
                ", praises=" + praises +
                ", watches=" + watches +
                ", reposts=" + reposts +
                ", replies=" + replies +
                ", publishtime='" + publishtime + '\'' +
                ", location='" + location + '\'' +
                ", favorited=" + favorited +
                ", device='" + device + '\'' +
                ", network='" + network + '\'' +
                ", sn='" + sn + '\'' +
                ", m3u8='" + m3u8 + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", subtitle_index='" + subtitle_index + '\'' +
                ", is_privacy='" + is_privacy + '\'' +
                ", privacy_info=" + privacy_info +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", mp4='" + mp4 + '\'' +
                ", ratio='" + ratio + '\'' +
                ", paused='" + paused + '\'' +
                ", reward=" + reward +
                '}';
    }

    /**
     * "Y" or "y" gives true; null, an empty string or any other text such as "N" gives false.
     */
    public boolean isPause() {
        return !TextUtils.isEmpty(paused) && "Y".equalsIgnoreCase(paused);
    }

    public FeedInfo() {

    }

    /**
     * Calling equalsIgnoreCase on the literal means a null is_privacy gives false rather than
     * throwing.
     */
    public boolean isPrivacy() {
        return "Y".equalsIgnoreCase(is_privacy);
    }

    public void setPrivacy(boolean isPrivacy) {
        if (isPrivacy)
            is_privacy = "Y";
        else
            is_privacy = "N";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.relateid);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeInt(this.praises);
        dest.writeInt(this.watches);
        dest.writeInt(this.reposts);
        dest.writeInt(this.replies);
        dest.writeString(this.publishtime);
        dest.writeString(this.location);
        dest.writeByte(favorited ? (byte) 1 : (byte) 0);
        dest.writeString(this.device);
        dest.writeString(this.network);
        dest.writeString(this.sn);
        dest.writeString(this.m3u8);
        dest.writeString(this.subtitle);
        dest.writeString(this.subtitle_index);
        dest.writeString(this.is_privacy);
        dest.writeParcelable(this.privacy_info, flags);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.mp4);
        dest.writeString(this.ratio);
        dest.writeString(this.paused);
        dest.writeLong(this.reward);
    }

    /**
     * Reads in the exact order of writeToParcel; a read out of place would shift every later
     * field.
     */
    protected FeedInfo(Parcel in) {
        this.relateid = in.readString();
        this.title = in.readString();
        this.image = in.readString();
        this.praises = in.readInt();
        this.watches = in.readInt();
        this.reposts = in.readInt();
        this.replies = in.readInt();
        this.publishtime = in.readString();
        this.location = in.readString();
        this.favorited = in.readByte() != 0;
        this.device = in.readString();
        this.network = in.readString();
        this.sn = in.readString();
        this.m3u8 = in.readString();
        this.subtitle = in.readString();
        this.subtitle_index = in.readString();
        this.is_privacy = in.readString();
        // PrivacyInfo's class loader is needed to find and build the nested type.
        this.privacy_info = in.readParcelable(PrivacyInfo.class.getClassLoader());
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mp4 = in.readString();
        this.ratio = in.readString();
        this.paused = in.readString();
        this.reward = in.readLong();
    }

    /**
     * Used by Parcel to rebuild FeedInfo objects and arrays.
     */
    public static final Parcelable.Creator<FeedInfo> CREATOR = new Parcelable.Creator<FeedInfo>() {
        @Override
        public FeedInfo createFromParcel(Parcel source) {
            return new FeedInfo(source);
        }

        @Override
        public FeedInfo[] newArray(int size) {
            return new FeedInfo[size];
        }
    };
}
