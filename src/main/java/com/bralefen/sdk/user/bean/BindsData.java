/*
 * Carries the user's bound accounts through a Parcel. The Parcel constructor reads the base fields
 * and then the typed list, in the same order that writeToParcel writes them.
 */
package com.bralefen.sdk.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;

import java.util.ArrayList;

/**
 * The accounts bound to the user (user.getBinds).
 */
public class BindsData extends BaseBean {
    public ArrayList<BindBean> binds;

    public static final Parcelable.Creator<BindsData> CREATOR = new BindsDataCreator();

    public BindsData() {
    }

    protected BindsData(Parcel in) {
        super(in);
        // Must come after super(in), or the list would be read from where the base fields were
        // written.
        binds = in.createTypedArrayList(BindBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(binds);
    }
}
