/*
 * Carries the address of one chosen paster image as a string.
 */
package com.prilafen.fmb.event;

public class SelectPasterImgEvent {

    String url;

    public SelectPasterImgEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
