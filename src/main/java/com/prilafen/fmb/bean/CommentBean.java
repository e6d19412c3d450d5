package com.prilafen.fmb.bean;

/**
 * One comment on a product; create_time is in epoch milliseconds.
 */
public class CommentBean {

    private int id;
    private String comment;
    private long create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
