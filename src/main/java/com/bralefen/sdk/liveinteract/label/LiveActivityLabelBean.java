package com.bralefen.sdk.liveinteract.label;

/**
 * One activity label of a live room: its picture and the page it opens.
 */
public class LiveActivityLabelBean {
    public String title;
    public String image;
    public String url;

    @Override
    public String toString() {
        return "LiveActivityLabelBean{title=" + title + ", image=" + image + ", url=" + url + "}";
    }
}
