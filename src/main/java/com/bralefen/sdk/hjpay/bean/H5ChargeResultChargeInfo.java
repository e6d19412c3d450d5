/*
 * Holds the charge record that comes with an H5 charge result and lets it pass between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the fields in one
 * fixed order, and CREATOR rebuilds instances from that stream.
 */
package com.bralefen.sdk.hjpay.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class H5ChargeResultChargeInfo implements Parcelable {
    public int uid;
    public int ts_id;
    public int sn;
    public String pack_id;
    public String amount;
    public String price_rmb;
    public int source;
    public int status;
    public int type;
    public String dcsn;
    public String partner_id;
    public String partner_order_id;
    public int partner_amount;
    public int partner_ratio;
    public String partner_app_id;

    /**
     * Parses the amount string as a long. A null, empty or non-numeric value, e.g. "12.5", prints
     * the stack trace and returns 0, so a result of 0 may mean either a real zero or a failed
     * parse.
     */
    public long getAmountValue() {
        long result = 0;
        try {
            result = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor field by field;
        // adding or moving a field means changing both.
        dest.writeInt(this.uid);
        dest.writeInt(this.ts_id);
        dest.writeInt(this.sn);
        dest.writeString(this.pack_id);
        dest.writeString(this.amount);
        dest.writeString(this.price_rmb);
        dest.writeInt(this.source);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        dest.writeString(this.dcsn);
        dest.writeString(this.partner_id);
        dest.writeString(this.partner_order_id);
        dest.writeInt(this.partner_amount);
        dest.writeInt(this.partner_ratio);
        dest.writeString(this.partner_app_id);
    }

    public H5ChargeResultChargeInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would shift every later value
     * into the wrong field.
     */
    protected H5ChargeResultChargeInfo(Parcel in) {
        this.uid = in.readInt();
        this.ts_id = in.readInt();
        this.sn = in.readInt();
        this.pack_id = in.readString();
        this.amount = in.readString();
        this.price_rmb = in.readString();
        this.source = in.readInt();
        this.status = in.readInt();
        this.type = in.readInt();
        this.dcsn = in.readString();
        this.partner_id = in.readString();
        this.partner_order_id = in.readString();
        this.partner_amount = in.readInt();
        this.partner_ratio = in.readInt();
        this.partner_app_id = in.readString();
    }

    public static final Parcelable.Creator<H5ChargeResultChargeInfo> CREATOR = new Parcelable.Creator<H5ChargeResultChargeInfo>() {
        @Override
        public H5ChargeResultChargeInfo createFromParcel(Parcel source) {
            return new H5ChargeResultChargeInfo(source);
        }

        @Override
        public H5ChargeResultChargeInfo[] newArray(int size) {
            return new H5ChargeResultChargeInfo[size];
        }
    };
}
