/*
 * Holds a page of FocusInfo items with offset and total kept as strings, and carries it through a
 * Parcel after the BaseBean part. The list is written with writeTypedList and rebuilt with
 * FocusInfo.CREATOR, followed by offset and total in the same order on both sides.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.List;

public class FocusData extends BaseBean {
    public List<FocusInfo> feeds;
    public String offset;
    public String total;

    @Override
    public int describeContents() {
        return 0;
    }

    public FocusData() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.feeds);
        dest.writeString(this.offset);
        dest.writeString(this.total);
    }

    /**
     * super(in) must run first because writeToParcel writes the base part before the list.
     */
    protected FocusData(Parcel in) {
        super(in);
        this.feeds = in.createTypedArrayList(FocusInfo.CREATOR);
        this.offset = in.readString();
        this.total = in.readString();
    }

    public static final Parcelable.Creator<FocusData> CREATOR = new Parcelable.Creator<FocusData>() {
        @Override
        public FocusData createFromParcel(Parcel source) {
            return new FocusData(source);
        }

        @Override
        public FocusData[] newArray(int size) {
            return new FocusData[size];
        }
    };
}
