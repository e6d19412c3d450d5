package com.bralefen.sdk.hjbase.env;

import android.app.Activity;

/**
 * 订制名片回调: the partner app shows its own user card in place of the SDK's.
 */
public interface CustomizedProfileCardCallback {
    void showDialog(Activity activity, String uid, String nickname);

    void dismissDialog();
}
