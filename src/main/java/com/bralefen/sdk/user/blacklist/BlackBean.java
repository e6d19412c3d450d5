package com.bralefen.sdk.user.blacklist;

/**
 * A user (uid) whom the signed-in user (hostUserId) blocked; two are equal when both ids are.
 */
public class BlackBean {
    public int id;
    public String uid;
    public String hostUserId;

    public BlackBean() {
    }

    public BlackBean(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BlackBean)) {
            return false;
        }
        BlackBean other = (BlackBean) o;
        return String.valueOf(uid).equals(String.valueOf(other.uid))
                && String.valueOf(hostUserId).equals(String.valueOf(other.hostUserId));
    }

    @Override
    public int hashCode() {
        return (uid + "/" + hostUserId).hashCode();
    }
}
