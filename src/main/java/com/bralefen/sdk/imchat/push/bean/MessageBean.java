package com.bralefen.sdk.imchat.push.bean;

/**
 * One IM event as the receiver service reads it: its action (1 connected, 2 logged in elsewhere,
 * 3 disconnected, 100 room message, 103 joined, 201/202 members joined/left, 10001 join refused),
 * its room and count, and its content (the message text, or the members list).
 */
public class MessageBean {
    public int action;
    public String roomId;
    public int memberCount;
    public Object content;
    public int errno;
    public String errmsg;
    public String sender;
}
