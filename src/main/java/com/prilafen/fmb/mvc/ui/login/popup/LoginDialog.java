package com.prilafen.fmb.mvc.ui.login.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.BaseDoubleEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * Asks a WeChat user with no account whether to register one: confirm reports what 0, cancel
 * what 1, then the popup closes.
 */
public class LoginDialog extends BaseDoubleEventPopup implements View.OnClickListener {

    private TextView tvSecondMessage;

    public LoginDialog(Activity context) {
        super(context);
        tvSecondMessage = (TextView) getView().findViewById(R.id.tv_second_message);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_login_dialog_view, null);
    }

    public void setMessage(int resId) {
        tvMessage.setText(resId);
    }

    public void setSecondMessage(int resId) {
        tvSecondMessage.setText(resId);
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

    @Override
    public void findTitleByID() {
        tvTitle = (TextView) getView().findViewById(R.id.tv_title);
    }

    @Override
    public void findMessageByID() {
        tvMessage = (TextView) getView().findViewById(R.id.tv_message);
    }

    @Override
    public void findDoubleEventByID() {
        btnDoubleEvent = (Button) getView().findViewById(R.id.btn_cancel);
        btnDoubleEvent.setOnClickListener(this);
    }

    @Override
    public void findEventByID() {
        btnEvent = (Button) getView().findViewById(R.id.btn_done);
        btnEvent.setOnClickListener(this);
    }

    @Override
    public Animation loadAnim() {
        return getScaleAnimation();
    }

    @Override
    public View getStartAnimViewGroup() {
        return getView().findViewById(R.id.popup_parent_layout);
    }
}
