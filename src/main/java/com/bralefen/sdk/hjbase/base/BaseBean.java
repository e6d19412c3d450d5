package com.bralefen.sdk.hjbase.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the SDK's answer beans: the envelope fields of {errno, errmsg, time, consume, md5, data},
 * with data kept as its JSON text.
 */
public class BaseBean implements Parcelable {
    public int errno;
    public String errmsg;
    public String data;
    public long time;
    public int consume;
    public String md5;

    public BaseBean() {
    }

    protected BaseBean(Parcel in) {
        errno = in.readInt();
        errmsg = in.readString();
        data = in.readString();
        time = in.readLong();
        consume = in.readInt();
        md5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeString(errmsg);
        dest.writeString(data);
        dest.writeLong(time);
        dest.writeInt(consume);
        dest.writeString(md5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
