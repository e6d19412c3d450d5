/*
 * Parcelable.Creator for VerifiedInfoData: createFromParcel delegates to its Parcel constructor,
 * and newArray allocates an array of the requested size whose slots all start null, as the
 * Parcelable contract expects.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class VerifiedInfoDataCreator implements Parcelable.Creator<VerifiedInfoData> {
    @Override
    public VerifiedInfoData createFromParcel(Parcel source) {
        return createVerifiedInfoData(source);
    }

    @Override
    public VerifiedInfoData[] newArray(int size) {
        return createVerifiedInfoDataArray(size);
    }

    public VerifiedInfoData createVerifiedInfoData(Parcel source) {
        return new VerifiedInfoData(source);
    }

    public VerifiedInfoData[] createVerifiedInfoDataArray(int size) {
        return new VerifiedInfoData[size];
    }
}
