package com.bralefen.sdk.imchat.push.bean;

/**
 * A red packet in a room: its transaction id, amount and shares, its words, the host's part, and
 * its type (1, 2 to the room, 3 to the host).
 */
public class RedBean {
    public String tsId;
    public int type;
    public int amount;
    public int shares;
    public int hostAmount;
    public String comment;
}
