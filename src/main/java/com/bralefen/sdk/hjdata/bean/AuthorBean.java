/*
 * Holds a user's profile, counters, verification details and medals, with getters that fall back
 * between fields: uid then userid, verified real name then nickname, credentials then signature.
 * createFromUser builds one from the logged-in user's stored data, and clone copies a subset of
 * fields into a new instance. Parcel support writes the BaseBean part first, then every field
 * here, and the Parcel constructor reads them back in exactly that order. A new field therefore
 * has to go at the same position in both.
 */
package com.bralefen.sdk.hjdata.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.sdk.hjbase.base.BaseBean;
import com.bralefen.sdk.hjbase.utils.UserUtils;

import java.util.ArrayList;

public class AuthorBean extends BaseBean {

    /**
     * getUid falls back to userid when this is null or empty.
     */
    public String uid;
    public String userid;
    public String nickname;
    public String avatar;
    public String avatar_l;
    public String location;
    public boolean followed;
    public String signature;
    public String source;
    public String gender;
    public String astro;
    public int feeds;
    public int lives;
    public int watches;
    public int praises;
    public int followings;
    public int followers;
    public boolean blocked;
    public boolean isnew;
    public String sign;
    public boolean verified;
    /**
     * Source for the verified type, name, description, label and official flag; when null those
     * getters return 0, false, an empty string or fall back to other fields.
     */
    public VerifiedBean verifiedinfo;
    public String type;
    public String qrcode;
    public String token;
    public ProfilesBean profiles;
    public VerifiedResultBean verifiedresult;
    public boolean isYouke; // 是否游客
    public boolean haspass; // 是否设置过密码
    public long balance;
    public long rank;
    public int level;
    public long exp;
    public boolean notice;
    public String usign; // 个性签名

    /**
     * Medal entries by kind; getTuHaoMedal reads the first one whose kind is "tuhao".
     */
    public ArrayList<MedalBean> medal;

    @Override
    public String toString() {
        return "AuthorBean{" +
                "uid='" + uid + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", avatar_l='" + avatar_l + '\'' +
                ", location='" + location + '\'' +
                ", followed=" + followed +
                ", signature='" + signature + '\'' +
                ", source='" + source + '\'' +
                ", gender='" + gender + '\'' +
                ", astro='" + astro + '\'' +
                ", feeds=" + feeds +
                ", lives=" + lives +
                ", watches=" + watches +
                ", praises=" + praises +
                ", followings=" + followings +
                ", followers=" + followers +
                ", blocked=" + blocked +
                ", isnew=" + isnew +
                ", sign='" + sign + '\'' +
                ", verified=" + verified +
                ", verifiedinfo=" + verifiedinfo +
                ", type='" + type + '\'' +
                ", qrcode='" + qrcode + '\'' +
                ", token='" + token + '\'' +
                ", profiles=" + profiles +
                ", verifiedresult=" + verifiedresult +
                ", isYouke=" + isYouke +
                ", haspass=" + haspass +
                ", balance=" + balance +
                ", rank=" + rank +
                ", level=" + level +
                ", exp=" + exp +
                ", notice=" + notice +
                ", usign='" + usign + '\'' +
                ", medal=" + medal +
                '}';
    }

    /**
     * Returns 0 when there is no verifiedinfo.
     */
    public int getVerifiedType() {
        int type = 0;
        if (verifiedinfo != null) {
            type = verifiedinfo.type;
        }
        return type;
    }

    /**
     * The result can still be null if both uid and userid are unset.
     */
    public String getUid() {
        String uids = uid;
        if (TextUtils.isEmpty(uids)) {
            uids = userid;
        }
        return uids;
    }

    /**
     * Newlines are removed, so a real name of "A\nB" gives "AB"; returns an empty string when both
     * real name and nickname are empty.
     */
    public String getVerifiedName() {
        String name = "";
        if (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.realname)) {
            name = verifiedinfo.realname.replace("\n", "");
        } else if (!TextUtils.isEmpty(nickname)) {
            name = nickname.replace("\n", "");
        }
        return name;
    }

    public boolean isOfficial() {
        boolean isOffical = false;
        if (verifiedinfo != null) {
            isOffical = verifiedinfo.official;
        }
        return isOffical;
    }

    /**
     * Unlike getVerifiedName, newlines are kept here; getFirstRowDes relies on them to cut out the
     * first row.
     */
    public String getVerifiedDes() {
        String des = "";
        if (verifiedinfo != null && !TextUtils.isEmpty(verifiedinfo.credentials)) {
            des = verifiedinfo.credentials;
        } else if (!TextUtils.isEmpty(signature)) {
            des = signature;
        }
        return des;
    }

    /**
     * Splitting "line1\nline2" gives "line1". An empty description splits to one empty element and
     * returns "", and a leading newline also yields "" because the first element is empty.
     */
    public String getFirstRowDes() {
        String des = getVerifiedDes();
        String[] arr = des.split("\\n");
        if (arr != null && arr.length > 0) {
            return arr[0];
        } else {
            return "";
        }

    }

    public String getVerifiedLabel() {
        String result = "";
        if (verifiedinfo != null && verifiedinfo.label != null && verifiedinfo.label.size() > 0) {
            result = verifiedinfo.label.get(0);
        }
        return result;
    }

    /**
     * Only the first label is checked; later labels are ignored even when the first is empty.
     */
    public boolean isExistLable() {
        boolean result = false;
        if (verifiedinfo != null && verifiedinfo.label != null
                && verifiedinfo.label.size() > 0) {
            result = !TextUtils.isEmpty(verifiedinfo.label.get(0));
        }
        return result;
    }

    public AuthorBean() {
    }

    /**
     * Copies only the fields listed below. userid, source, feeds, sign, qrcode, isYouke, haspass,
     * balance, rank, level, exp, notice, usign and medal keep their defaults in the copy.
     * verifiedinfo, profiles and verifiedresult are the same objects in both, so changing one
     * through the copy changes the original.
     */
    @Override
    public AuthorBean clone() {
        AuthorBean ab = new AuthorBean();
        ab.uid = uid;
        ab.nickname = nickname;
        ab.avatar = avatar;
        ab.avatar_l = avatar_l;
        ab.location = location;
        ab.followed = followed;
        ab.signature = signature;
        ab.gender = gender;
        ab.astro = astro;
        ab.lives = lives;
        ab.watches = watches;
        ab.praises = praises;
        ab.followings = followings;
        ab.followers = followers;
        ab.blocked = blocked;
        ab.isnew = isnew;
        ab.verified = verified;
        ab.verifiedinfo = verifiedinfo;
        ab.type = type;
        ab.token = token;
        ab.profiles = profiles;
        ab.verifiedresult = verifiedresult;
        return ab;
    }

    /**
     * When no user is logged in, the bean comes back with all default values. A medal list is
     * built only for a positive tuhao level; for level 3 it holds one entry with kind "tuhao" and
     * medal "3", which getTuHaoMedal reads back as 3.
     */
    public static AuthorBean createFromUser() {
        AuthorBean info = new AuthorBean();
        if (UserUtils.isLogin()) {
            info.uid = UserUtils.getUserId();
            info.avatar = UserUtils.getUserAvatar();
            info.avatar_l = UserUtils.getUserAvatarL();
            info.nickname = UserUtils.getUserNickname();
            info.signature = UserUtils.getUserSignture();
            info.astro = UserUtils.getUserAstro();
            info.gender = UserUtils.getUserGender();
            info.location = UserUtils.getUserLocation();
            info.exp = UserUtils.getUserExp();
            info.level = UserUtils.getUserLevel();
            info.verified = UserUtils.getVerified();
            // A fresh VerifiedBean is filled from stored values, so verifiedinfo is never null for
            // a logged-in user built here.
            info.verifiedinfo = new VerifiedBean();
            info.verifiedinfo.type = UserUtils.getVerifiedType();
            info.verifiedinfo.realname = UserUtils.getUserVerifiedName();
            info.verifiedinfo.credentials = UserUtils.getUserVerifiedDes();
            info.verifiedinfo.official = UserUtils.isOfficial();
            int tuhaoLevel = UserUtils.getUserTuHaoMedal();
            if (tuhaoLevel > 0) {
                ArrayList<MedalBean> medal = new ArrayList<MedalBean>();
                MedalBean m = new MedalBean();
                m.kind = "tuhao";
                m.medal = String.valueOf(tuhaoLevel);
                medal.add(m);
                info.medal = medal;
            }
        }
        return info;
    }

    /**
     * Stops at the first "tuhao" entry. If that entry's medal text is not a number, the parse
     * fails but the loop still stops, so the result is 0 even when a later entry would parse.
     */
    public int getTuHaoMedal() {
        int level = 0;
        if (medal != null && medal.size() > 0) {
            for (MedalBean m : medal) {
                if (TextUtils.equals(m.kind, "tuhao")) {
                    try {
                        level = Integer.parseInt(m.medal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        dest.writeString(this.userid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.avatar_l);
        dest.writeString(this.location);
        dest.writeByte(followed ? (byte) 1 : (byte) 0);
        dest.writeString(this.signature);
        dest.writeString(this.source);
        dest.writeString(this.gender);
        dest.writeString(this.astro);
        dest.writeInt(this.feeds);
        dest.writeInt(this.lives);
        dest.writeInt(this.watches);
        dest.writeInt(this.praises);
        dest.writeInt(this.followings);
        dest.writeInt(this.followers);
        dest.writeByte(blocked ? (byte) 1 : (byte) 0);
        dest.writeByte(isnew ? (byte) 1 : (byte) 0);
        dest.writeString(this.sign);
        dest.writeByte(verified ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.verifiedinfo, flags);
        dest.writeString(this.type);
        dest.writeString(this.qrcode);
        dest.writeString(this.token);
        dest.writeParcelable(this.profiles, flags);
        dest.writeParcelable(this.verifiedresult, flags);
        dest.writeByte(isYouke ? (byte) 1 : (byte) 0);
        dest.writeByte(haspass ? (byte) 1 : (byte) 0);
        dest.writeLong(this.balance);
        dest.writeLong(this.rank);
        dest.writeInt(this.level);
        dest.writeLong(this.exp);
        dest.writeByte(notice ? (byte) 1 : (byte) 0);
        dest.writeString(this.usign);
        dest.writeTypedList(medal);
    }

    /**
     * A byte other than 0 reads back as true, and the nested beans are rebuilt with their own
     * class loaders.
     */
    protected AuthorBean(Parcel in) {
        super(in);
        this.uid = in.readString();
        this.userid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.avatar_l = in.readString();
        this.location = in.readString();
        this.followed = in.readByte() != 0;
        this.signature = in.readString();
        this.source = in.readString();
        this.gender = in.readString();
        this.astro = in.readString();
        this.feeds = in.readInt();
        this.lives = in.readInt();
        this.watches = in.readInt();
        this.praises = in.readInt();
        this.followings = in.readInt();
        this.followers = in.readInt();
        this.blocked = in.readByte() != 0;
        this.isnew = in.readByte() != 0;
        this.sign = in.readString();
        this.verified = in.readByte() != 0;
        this.verifiedinfo = in.readParcelable(VerifiedBean.class.getClassLoader());
        this.type = in.readString();
        this.qrcode = in.readString();
        this.token = in.readString();
        this.profiles = in.readParcelable(ProfilesBean.class.getClassLoader());
        this.verifiedresult = in.readParcelable(VerifiedResultBean.class.getClassLoader());
        this.isYouke = in.readByte() != 0;
        this.haspass = in.readByte() != 0;
        this.balance = in.readLong();
        this.rank = in.readLong();
        this.level = in.readInt();
        this.exp = in.readLong();
        this.notice = in.readByte() != 0;
        this.usign = in.readString();
        // Pairs with writeTypedList in writeToParcel; a null list reads back as null.
        this.medal = in.createTypedArrayList(MedalBean.CREATOR);
    }

    /**
     * Used by Parcel to rebuild instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<AuthorBean> CREATOR = new Parcelable.Creator<AuthorBean>() {
        @Override
        public AuthorBean createFromParcel(Parcel source) {
            return new AuthorBean(source);
        }

        @Override
        public AuthorBean[] newArray(int size) {
            return new AuthorBean[size];
        }
    };
}
