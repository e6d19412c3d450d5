/*
 * Shows a cancelable loading dialog with optional text. The constructor inflates the layout and
 * finds the text view once. setMessage updates that view, and both show methods let the back key
 * or an outside touch dismiss the dialog before calling show().
 */
package com.bralefen.sdk.hjbaseui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class LoadingDialog extends Dialog {
    private Activity activity = null;
    private String   message;
    private TextView loadingText;
    private Context context;

    public LoadingDialog(Context context) {
        super(context, R.style.hj_ui_CustomDialog);
        this.context = context;
        initView();
    }

    private void initView(){
        setContentView(R.layout.hj_ui_black_bg_loading_view);
        loadingText = (TextView)findViewById(R.id.black_loading_text);
    }

    public void showLoading(){
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    public void hideLoading(){
            dismiss();
    }

    /**
     * The text is stored and applied only when the view was found; findViewById returns null if
     * the layout lacks that id.
     */
    public void setMessage(String msg){
        message = msg;
        if(loadingText!=null){
            loadingText.setText(message);
        }
    }

    /**
     * Same as showLoading, but sets the text first so it is visible as soon as the dialog appears.
     */
    public void showWithMessage(String msg){
        setMessage(msg);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

}
