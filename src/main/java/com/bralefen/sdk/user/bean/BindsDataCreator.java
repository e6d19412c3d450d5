/*
 * Parcelable.Creator for BindsData, whose createFromParcel passes the Parcel straight to the
 * BindsData Parcel constructor and whose newArray returns a null-filled array of the requested
 * size.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class BindsDataCreator implements Parcelable.Creator<BindsData> {
    @Override
    public BindsData createFromParcel(Parcel source) {
        return createBindsData(source);
    }

    @Override
    public BindsData[] newArray(int size) {
        return createBindsDataArray(size);
    }

    public BindsData createBindsData(Parcel source) {
        return new BindsData(source);
    }

    public BindsData[] createBindsDataArray(int size) {
        return new BindsData[size];
    }
}
