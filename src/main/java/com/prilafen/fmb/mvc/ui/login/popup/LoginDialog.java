package com.prilafen.fmb.mvc.ui.login.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

/**
 * Asks a WeChat user with no account whether to register one: confirm reports what 0, cancel
 * what 1, then the popup closes.
 */
public class LoginDialog extends DoubleContentDialog {

    public LoginDialog(Activity context) {
        super(context);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_login_dialog_view, null);
    }

    @Override
    public void onClick(View v) {
        PopupObject obj = new PopupObject();
        obj.setWhat(v.getId() == R.id.btn_done ? 0 : 1);
        if (eventListener != null) {
            eventListener.onEventClick(obj);
        }
        dismiss();
    }
}
