/*
 * Carries one flag saying whether there are new messages to show.
 */
package com.prilafen.fmb.event;

public class HasNewsEvent {

    boolean hasnews;

    public HasNewsEvent(boolean hasnews) {
        this.hasnews = hasnews;
    }

    public boolean isHasnews() {
        return hasnews;
    }

}
