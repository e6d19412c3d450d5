package com.bralefen.sdk.liveinteract.gift.view;

import android.content.Context;
import android.content.DialogInterface;

import com.bralefen.sdk.liveinteract.gift.listener.LoadingDismissListener;

/**
 * The loading dialog of the gift screens: it tells a listener when it goes away, whether the user
 * closed it or the code did.
 */
public class LoadingDialog extends com.bralefen.sdk.hjbaseui.dialog.LoadingDialog {
    private boolean cancelOnTouchOutside = true;

    public LoadingDialog(Context context) {
        super(context);
    }

    public void setup(boolean cancelOnTouchOutside, final LoadingDismissListener listener) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onLoadingDismissed();
                }
            }
        });
    }

    @Override
    public void showLoading() {
        super.showLoading();
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public void dismissLoading() {
        if (isShowing()) {
            hideLoading();
        }
    }
}
