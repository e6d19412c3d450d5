package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Base of the SDK's own dialogs: no title bar; a subclass sets its window's size and place in
 * initDialogAttrs, run as the dialog is created.
 */
public abstract class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initDialogAttrs(context);
    }

    protected abstract void initDialogAttrs(Context context);
}
