/*
 * Satisfies PartnerResultCallback with empty success and failure methods, so any partner result
 * passed to it is discarded.
 */
package com.bralefen.sdk.liveinteract.fragment;

import com.bralefen.sdk.hjbase.env.PartnerResultCallback;

class EmptyPartnerResultCallback implements PartnerResultCallback {

    final BaseInteractFragment fragment;

    EmptyPartnerResultCallback(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t) {

    }

    @Override
    public void onFailure(Object t) {

    }
}
