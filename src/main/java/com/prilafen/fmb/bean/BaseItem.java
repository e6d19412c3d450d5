/*
 * Carries one untyped slideView reference, public and marked @Expose, which starts null and has
 * plain accessors.
 */
package com.prilafen.fmb.bean;

import com.google.gson.annotations.Expose;

public class BaseItem {

    @Expose
    public Object slideView = null;

    public Object getSlideView() {
        return slideView;
    }

    public void setSlideView(Object slideView) {
        this.slideView = slideView;
    }

}
