/*
 * Describes what a viewer must supply to enter a restricted live room and carries it between
 * Android components as a Parcelable. The type code picks which one of password, level or ticket
 * applies, and getSecretEvent maps that type to a key from SimizhiboKeys.
 */
package com.bralefen.sdk.liveinteract.secretlive.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjbase.env.SimizhiboKeys;

public class SecretLiveBean implements Parcelable {
    public static final int SECRET_TYPE_NORMAL = 1;
    public static final int SECRET_TYPE_LEVEL = 2;
    public static final int SECRET_TYPE_PASSWORD = 3;
    public static final int SECRET_TYPE_TICKET = 4;
    public int type;
    public String password;
    public int level;
    public int ticket;

    public static final Parcelable.Creator<SecretLiveBean> CREATOR = new Parcelable.Creator<SecretLiveBean>() {
        public SecretLiveBean createFromParcel(Parcel source) {
            return new SecretLiveBean(source);
        }

        public SecretLiveBean[] newArray(int size) {
            return new SecretLiveBean[size];
        }
    };

    public SecretLiveBean(int type) {
        this.type = type;
    }

    /**
     * Any type other than 1 counts as secret, including values outside the four constants such as
     * 0.
     */
    public boolean isSecretLive() {
        return type != SECRET_TYPE_NORMAL;
    }

    /**
     * Returns an empty string for the normal type or for any unrecognized type.
     */
    public String getSecretEvent() {
        String result = "";
        switch (type) {
            case SECRET_TYPE_LEVEL:
                result = SimizhiboKeys.level;
                break;
            case SECRET_TYPE_PASSWORD:
                result = SimizhiboKeys.password;
                break;
            case SECRET_TYPE_TICKET:
                result = SimizhiboKeys.ticket;
                break;
        }
        return result;
    }

    /**
     * Clears the three credential fields but keeps type, so the room stays classified the same
     * way.
     */
    public void reset() {
        level = 0;
        password = "";
        ticket = 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order type, password, level, ticket must match the read order in the Parcel
        // constructor; reordering either side shifts every field after it.
        dest.writeInt(this.type);
        dest.writeString(this.password);
        dest.writeInt(this.level);
        dest.writeInt(this.ticket);
    }

    protected SecretLiveBean(Parcel in) {
        this.type = in.readInt();
        this.password = in.readString();
        this.level = in.readInt();
        this.ticket = in.readInt();
    }
}
