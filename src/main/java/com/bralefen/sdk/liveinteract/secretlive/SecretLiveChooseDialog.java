/*
 * Shows the host a choice of live mode and turns a tap into a callback. show always starts on the
 * choice page. The password, ticket and level choices each swap in their own page with
 * setContentView and wire click listeners for that page's ids only. The password and ticket pages
 * share their confirm and close ids, and whichever EditText field is non-null tells confirmInput
 * which page is up. Every path that reports a choice then dismisses.
 */
package com.bralefen.sdk.liveinteract.secretlive;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.ToastUtils;

/**
 * The host's secret-live choice before going live: public, password, viewer level or ticket. A
 * choice that needs a value (password, level, ticket price) shows its own page first; the callback
 * hears the choice once it is complete.
 */
public class SecretLiveChooseDialog extends Dialog implements View.OnClickListener {

    public interface SelectLiveCallBack {
        void selectPassword(String password);

        void selectTicket(int ticket);

        void selectLevel(int level);

        void selectNormal();
    }

    private SelectLiveCallBack callBack;
    private EditText passwordEdit;
    private EditText priceEdit;

    public SecretLiveChooseDialog(Context context) {
        super(context, R.style.hj_ui_ReportDialog);
        setCanceledOnTouchOutside(true);
    }

    public void setSelectLiveCallBack(SelectLiveCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void show() {
        // Rebuilding the first page here means that reopening the dialog after a sub-page starts
        // back at the choice list.
        showPage(R.layout.live_interact_popup_secret_live_choose, R.id.tv_public_live, R.id.tv_password,
                R.id.tv_level, R.id.tv_ticket, R.id.tv_cancel);
        super.show();
    }

    /**
     * Each id must exist in the layout just set, because the lookup result is used at once; views
     * from the previous page are gone after setContentView.
     */
    private void showPage(int layout, int... clickableIds) {
        setContentView(layout);
        for (int id : clickableIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_public_live) {
            if (callBack != null) {
                callBack.selectNormal();
            }
            dismiss();
        } else if (id == R.id.tv_password) {
            showPage(R.layout.live_interact_popup_secret_passwrod_input, R.id.tv_sure, R.id.tv_close);
            passwordEdit = (EditText) findViewById(R.id.edit_password);
            // Clearing the other field keeps confirmInput from reading the page shown before this
            // one.
            priceEdit = null;
        } else if (id == R.id.tv_ticket) {
            showPage(R.layout.live_interact_popup_secret_ticket_input, R.id.tv_sure, R.id.tv_close);
            priceEdit = (EditText) findViewById(R.id.edit_price);
            passwordEdit = null;
        } else if (id == R.id.tv_level) {
            showPage(R.layout.live_interact_popup_secret_level_choose, R.id.tv_level_five, R.id.tv_level_ten,
                    R.id.tv_level_fifteen, R.id.tv_level_twenty, R.id.tv_cancel);
        } else if (id == R.id.tv_level_five) {
            chooseLevel(5);
        } else if (id == R.id.tv_level_ten) {
            chooseLevel(10);
        } else if (id == R.id.tv_level_fifteen) {
            chooseLevel(15);
        } else if (id == R.id.tv_level_twenty) {
            chooseLevel(20);
        } else if (id == R.id.tv_sure) {
            confirmInput();
        } else if (id == R.id.tv_cancel || id == R.id.tv_close) {
            dismiss();
        }
    }

    private void chooseLevel(int level) {
        if (callBack != null) {
            callBack.selectLevel(level);
        }
        dismiss();
    }

    /** A password must not be empty; a ticket price must be a whole number above 0. */
    private void confirmInput() {
        // An empty entry shows a toast and returns, leaving the page open for another try.
        if (passwordEdit != null) {
            String password = passwordEdit.getText().toString().trim();
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(getContext().getApplicationContext(),
                        getContext().getString(R.string.live_interact_secret_pwd_et_content));
                return;
            }
            if (callBack != null) {
                callBack.selectPassword(password);
            }
        } else if (priceEdit != null) {
            int price;
            try {
                // "12" gives 12. "abc", or a number past int range, throws and falls to 0; 0 and
                // "-3" both end in the toast.
                price = Integer.parseInt(priceEdit.getText().toString().trim());
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price <= 0) {
                ToastUtils.showShort(getContext().getApplicationContext(),
                        getContext().getString(R.string.live_interact_secret_input_num));
                return;
            }
            if (callBack != null) {
                callBack.selectTicket(price);
            }
        }
        // With no callback set, a valid entry still closes the dialog without being reported.
        dismiss();
    }
}
