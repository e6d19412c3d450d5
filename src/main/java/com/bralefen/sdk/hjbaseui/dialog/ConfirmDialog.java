/*
 * Builds its whole layout in code in the constructor: a white vertical panel with a title, a
 * content text, and a row of two equal-width buttons, negative on the left and positive on the
 * right. The setters change those texts after construction. The dialog is its own click listener:
 * each button press closes the dialog, then reaches the DialogListener if one is set.
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a title, a text and two buttons; the listener hears which was pressed, and the
 * dialog closes.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface DialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView positiveView;
    private final TextView negativeView;
    private DialogListener listener;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp converted to pixels for the screen's density, used as the panel's padding and as
        // the content's top and bottom gap. At density 2.0 it is 32 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        titleView = text(context, "提示", 18);
        root.addView(titleView);
        contentView = text(context, "", 15);
        contentView.setPadding(0, pad, 0, pad);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        negativeView = text(context, "取消", 16);
        positiveView = text(context, "确定", 16);
        positiveView.setTextColor(Color.rgb(0xff, 0x40, 0x61));
        // Each button has width 0 and weight 1, so the two halve the row's width whatever their
        // texts.
        buttons.addView(negativeView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
        setContentView(root);
    }

    /**
     * Every text view gets centered dark grey text sized in sp, so it scales with the user's
     * font-size setting.
     */
    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    /**
     * Also makes the title visible again, which undoes hideTitle.
     */
    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setPositiveText(String text) {
        positiveView.setText(text);
    }

    public void setNegativeText(String text) {
        negativeView.setText(text);
    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so it closes whether or not a listener is
        // set and even if the callback throws.
        dismiss();
        if (listener == null) {
            return;
        }
        // Only the two buttons carry this listener, so any view other than positiveView is the
        // negative button.
        if (v == positiveView) {
            listener.onPositiveClick();
        } else {
            listener.onNegativeClick();
        }
    }
}
