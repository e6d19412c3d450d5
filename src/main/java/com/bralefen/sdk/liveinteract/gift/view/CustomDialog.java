/*
 * A dialog that wraps its content, centres on screen and closes on an outside tap, built around an
 * optional layout id whose views are looked up by fixed ids. Title and content can be set before
 * or after the dialog is created. The setters store the text and apply it at once if the view
 * exists, and InitViews applies stored text after onCreate inflates the layout. Button and close
 * taps go to a DialogActionListener, and every dismiss also reports onResult(null) to it.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
    public TextView mBtn_Ok, mBtn_Cancel;
    private String title;
    private String content;

    private DialogActionListener dismissListener = null;
    TextView titleView;
    TextView contentView;
    View closeView;

    Context context;
    int layoutId;

    /**
     * This constructor leaves layoutId at 0, and onCreate then sets no content view.
     */
    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        initDialogAttrs(context);
    }

    public CustomDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
        initDialogAttrs(context);
    }

    public CustomDialog(Context context, int theme, int layoutId) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        initDialogAttrs(context);
    }

    /**
     * Changes made to the window's LayoutParams take effect once they are passed back through
     * setAttributes. The owner activity is set only for an Activity context.
     */
    protected void initDialogAttrs(Context context) {
        setCanceledOnTouchOutside(true);
        getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setAttributes(getWindow().getAttributes());
        if (context instanceof Activity) {
            setOwnerActivity(((Activity) context));
        }
    }

    /**
     * Each id is optional. A layout that lacks a button, title, content or close view just leaves
     * that field null and unwired.
     */
    public void InitViews() {
        mBtn_Ok = (TextView) findViewById(R.id.dlg_ok);
        mBtn_Cancel = (TextView) findViewById(R.id.dlg_cancle);
        titleView = (TextView) findViewById(R.id.dlg_title0);
        contentView = (TextView) findViewById(R.id.black_loading_text);

        if (!TextUtils.isEmpty(this.title)) {
            if (this.titleView != null)
                this.titleView.setText(this.title);
        }

        if (!TextUtils.isEmpty(this.content)) {
            if (this.contentView != null)
                this.contentView.setText(this.content);
        }

        if (mBtn_Ok != null) {
            mBtn_Ok.setOnClickListener(this);
        }
        if (mBtn_Cancel != null) {
            mBtn_Cancel.setOnClickListener(this);
        }
        closeView = findViewById(R.id.layout_close);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        InitViews();
    }

    /**
     * 设定对话框标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // This overload takes a String and leaves Dialog's own window title untouched. The text is
        // stored so that InitViews can apply it if the view has not been looked up yet.
        this.title = title;
        if (titleView != null)
            this.titleView.setText(title);
    }

    public void setNoBack() {

    }

    /**
     * 设定对话框内容
     *
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
        if (contentView != null)
            this.contentView.setText(content);
    }

    /**
     * This is separate from the platform dismiss listener set by the other overload. Both can be
     * active at once, and this one is called from dismiss() before super.dismiss().
     */
    public void setDismissListener(DialogActionListener l) {
        this.dismissListener = l;
    }

    public void setDismissListener(DialogInterface.OnDismissListener l) {
        setOnDismissListener(l);
    }

    @Override
    public void dismiss() {
        // onResult runs on every dismiss, including after onConfirm or onCancel, so a button
        // click reaches the listener twice.
        if (dismissListener != null) {
            dismissListener.onResult(null);
        }
        // Dialog.cancel, used for outside taps and Back, also ends in dismiss, so those paths
        // reach onResult without calling onCancel.
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // Ok calls onConfirm and then dismiss. The close and cancel ids both call onCancel. Any
        // other clicked id does nothing.
        if (resId == R.id.dlg_ok) {
            if (this.dismissListener != null) {
                this.dismissListener.onConfirm();
            }
            this.dismiss();
        } else if (resId == R.id.layout_close || resId == R.id.dlg_cancle) {
            if (this.dismissListener != null) {
                this.dismissListener.onCancel();
            }
            this.dismiss();
        }
    }

    /**
     * In this class, onResult always receives null from dismiss.
     */
    public interface DialogActionListener {
        void onResult(Object extra);

        void onConfirm();

        void onCancel();
    }
}
