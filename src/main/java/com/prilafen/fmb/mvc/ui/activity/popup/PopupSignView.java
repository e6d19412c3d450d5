/*
 * Edits a name and phone pair in a popup whose title depends on code. The constructor looks up
 * both fields, sets the title and wires the confirm and cancel buttons to onClick, and Updata can
 * prefill the fields. Confirm requires a non-empty trimmed name and a phone that passes
 * CheckUtil.isMobileNO; if either check fails, it shows a toast and leaves the popup open. Only
 * when both pass does it dismiss and hand the values on. Without a listener set through
 * setonEventSignClick, either button just closes the popup.
 */
package com.prilafen.fmb.mvc.ui.activity.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;

/**
 * 弹出窗口-填写报名人/联系人（姓名、手机号）
 * <p>
 * Confirm hands the name and phone to the listener; cancel hands two empty strings, which the
 * callers take as "nothing changed". code 1 is the contacts page of a new activity.
 */
public class PopupSignView extends BaseEventPopup implements View.OnClickListener {

    private EditText edName;
    private EditText edPhone;
    private onEventSignClick signClick;

    public PopupSignView(Activity activity) {
        // Code 0 gives the signer title.
        this(activity, 0);
    }

    public PopupSignView(Activity activity, int code) {
        super(activity);
        edName = (EditText) getView().findViewById(R.id.ed_sign_name);
        edPhone = (EditText) getView().findViewById(R.id.ed_sign_phone);
        // tvTitle is a base field set by findTitleByID below, which must have run before this
        // line. Code 1 picks activity_sign_contact, and any other value, such as 0 or 2, picks
        // activity_sign_person.
        tvTitle.setText(code == 1 ? R.string.activity_sign_contact : R.string.activity_sign_person);
        getView().findViewById(R.id.btn_sign_done).setOnClickListener(this);
        getView().findViewById(R.id.btn_sign_cancel).setOnClickListener(this);
    }

    /**
     * Fills the fields with an entry to edit.
     */
    public void Updata(String name, String phone) {
        edName.setText(name);
        edPhone.setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sign_done:
                // Both values are trimmed first, so a name of only spaces counts as empty and is
                // refused.
                String name = edName.getText().toString().trim();
                String phone = edPhone.getText().toString().trim();
                if (StringUtils.isEmpty(name)) {
                    ToastHelper.toastMessage(getContext(), "请填写姓名");
                    return;
                }
                if (!CheckUtil.isMobileNO(phone)) {
                    ToastHelper.toastMessage(getContext(), "请填写正确的手机号");
                    return;
                }
                // The popup is dismissed before the listener is called, so the listener runs with
                // the popup already closed.
                dismiss();
                if (signClick != null) {
                    signClick.setonEventSignClick(name, phone);
                }
                break;
            case R.id.btn_sign_cancel:
                dismiss();
                if (signClick != null) {
                    signClick.setonEventSignClick("", "");
                }
                break;
        }
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_sign_view, null);
    }

    @Override
    public void findEventByID() {
        // btnEvent is a base field pointed at the confirm button; the button's clicks are wired by
        // this class in its constructor.
        btnEvent = (Button) getView().findViewById(R.id.btn_sign_done);
    }

    @Override
    public void findTitleByID() {
        tvTitle = (TextView) getView().findViewById(R.id.tv_title);
    }

    @Override
    public void findMessageByID() {
    }

    @Override
    public Animation loadAnim() {
        return null;
    }

    @Override
    public View getStartAnimViewGroup() {
        return getView().findViewById(R.id.popup_sign_layout);
    }

    public void setonEventSignClick(onEventSignClick signClick) {
        this.signClick = signClick;
    }

    public interface onEventSignClick {
        void setonEventSignClick(String name, String phone);
    }
}
