/*
 * Holds a red packet's detail and carries it through a Bundle by packing the whole object,
 * receivers included, into one JSON string; the result dialog reads it back from its arguments.
 */
package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.utils.GsonUtils;

import java.util.ArrayList;

/**
 * A red packet's detail (redpacket.detail): its coins and shares, what was grabbed so far, by whom,
 * and the signed-in user's own share (0: none).
 */
public class DialogPackageInfoBean extends BaseBean {
    public long amount;
    public int shares;
    public long got_amount;
    public int got_shares;
    public long my_amount;
    public ArrayList<Receiver> list;

    public static class Receiver {
        public String nickname;
        public long amount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only this one string is written, so the creator must read exactly one string back;
        // fields Gson cannot serialize are lost.
        dest.writeString(GsonUtils.toJson(this));
    }

    public static final Parcelable.Creator<DialogPackageInfoBean> CREATOR = new Parcelable.Creator<DialogPackageInfoBean>() {
        @Override
        public DialogPackageInfoBean createFromParcel(Parcel source) {
            // Rebuilds the bean from that string; the nested Receiver is filled by Gson through
            // its public fields.
            return GsonUtils.fromJson(source.readString(), DialogPackageInfoBean.class);
        }

        @Override
        public DialogPackageInfoBean[] newArray(int size) {
            return new DialogPackageInfoBean[size];
        }
    };
}
