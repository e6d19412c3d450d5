/*
 * Holds one room member by uid; toString returns the bare uid, so a list of members prints as its
 * uids.
 */
package com.bralefen.comm.chatroom;

/**
 * A room member.
 */
public class MemberInfo {
    private final String uid;

    public MemberInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return uid;
    }
}
