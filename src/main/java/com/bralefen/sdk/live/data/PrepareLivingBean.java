/*
 * Carries a planned live's title, end time and topic id through a Parcel. Only the parcel
 * constructor fills the fields, so instances come from CREATOR when an Intent or Bundle is
 * unparcelled.
 */
package com.bralefen.sdk.live.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A planned live handed to the prepare screen ("intent_prepare_key"): its title, the time (ms) it
 * should end by, and its topic.
 */
public class PrepareLivingBean implements Parcelable {
    private String title;
    private long endTime;
    private int topicId;

    /**
     * Reads in the order writeToParcel writes (string, long, int); changing one order without the
     * other shifts every value.
     */
    protected PrepareLivingBean(Parcel in) {
        title = in.readString();
        endTime = in.readLong();
        topicId = in.readInt();
    }

    public String getTitle() {
        return title;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getTopicId() {
        return topicId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(endTime);
        dest.writeInt(topicId);
    }

    public static final Creator<PrepareLivingBean> CREATOR = new Creator<PrepareLivingBean>() {
        @Override
        public PrepareLivingBean createFromParcel(Parcel in) {
            return new PrepareLivingBean(in);
        }

        @Override
        public PrepareLivingBean[] newArray(int size) {
            return new PrepareLivingBean[size];
        }
    };
}
