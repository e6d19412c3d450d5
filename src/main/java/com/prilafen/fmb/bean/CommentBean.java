package com.prilafen.fmb.bean;

/**
 * One comment on a product; create_time is in epoch milliseconds.
 */
public class CommentBean {

    private String comment;
    private long create_time;

    public String getComment() {
        return comment;
    }

    public long getCreate_time() {
        return create_time;
    }
}
