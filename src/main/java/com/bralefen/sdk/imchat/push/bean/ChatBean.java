package com.bralefen.sdk.imchat.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.sdk.hjdata.bean.AuthorBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One live room message, as the IM server sends it (a JSON object whose keys are these field
 * names) or as the app builds it. type: 3 the live ended, 8 praise, 9 chat, 10 a viewer entered,
 * 14 the audience list, 16 a viewer left, 17/18 follow, 29 share, 30 gift, 35 red packet,
 * 37 kicked, 102 tip, 103 own entry.
 */
public class ChatBean implements Parcelable {
    public int action;
    public String subAction;
    public int type;
    public int errno;
    public String errmsg;
    public String roomId;
    public String liveid;
    public int memberCount;
    public int watches;
    public int num;
    public int total;
    public String text;
    public List<AuthorBean> audiences = new ArrayList<AuthorBean>();
    public String audience_describe;
    public AuthorBean sender;
    public AuthorBean receiver;
    public AuthorBean following;
    /** who the message is from (the viewer who chatted, entered, praised, ...) */
    public AuthorBean anchorBean = new AuthorBean();
    public GiftBean giftInfo;
    /** the fly-screen price paid for a chat message; above 0 it flies across the screen */
    public int giftComment;
    public RedBean redBean;
    public long receiver_income_p;
    public long receiverBalance;
    public long balance;

    /**
     * Takes the values the JSON names; fields it does not name keep theirs. False when the text is
     * no JSON object.
     */
    public boolean parse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ChatBean parsed = new Gson().fromJson(json, ChatBean.class);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Field field;
                try {
                    field = ChatBean.class.getDeclaredField(key);
                } catch (NoSuchFieldException e) {
                    continue;
                }
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.set(this, field.get(parsed));
                }
            }
        } catch (JSONException | RuntimeException | IllegalAccessException e) {
            return false;
        }
        if (anchorBean == null) {
            anchorBean = new AuthorBean();
        }
        if (audiences == null) {
            audiences = new ArrayList<AuthorBean>();
        }
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<ChatBean> CREATOR = new Parcelable.Creator<ChatBean>() {
        @Override
        public ChatBean createFromParcel(Parcel source) {
            ChatBean chat = new ChatBean();
            chat.parse(source.readString());
            return chat;
        }

        @Override
        public ChatBean[] newArray(int size) {
            return new ChatBean[size];
        }
    };

    @Override
    public String toString() {
        return "ChatBean{type=" + type + ", action=" + action + ", roomId=" + roomId + ", text=" + text + "}";
    }
}
