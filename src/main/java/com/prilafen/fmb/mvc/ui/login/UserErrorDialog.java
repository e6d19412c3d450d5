/*
 * Shows a centered message dialog over a given activity with two buttons. The layout is inflated
 * in the constructor, so the text setters work before show(); it is attached and the window sized
 * in onCreate. OK only closes the dialog, while cancel finishes the owning activity, first opening
 * the login screen unless setIsBnakCard was called.
 */
package com.prilafen.fmb.mvc.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.UISkipUtils;

public class UserErrorDialog extends Dialog implements View.OnClickListener {

    private View layout;
    /**
     * The activity that cancel finishes and whose display metrics size the window.
     */
    private final Activity register;

    private TextView tvContent,popupOk,popupCancel,popup_phone;
    private boolean iscard;

    public UserErrorDialog(Context context, Activity Register) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.register = Register;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.popup_dialog_back,
                (ViewGroup) findViewById(R.id.popup_rl));
        initDialogView(layout);
    }

    private void initDialogView(View layout) {
        iscard =false;
        tvContent = (TextView) layout.findViewById(R.id.tv_content);
        popup_phone = (TextView)layout.findViewById(R.id.popup_phone);
        popupOk = (TextView)layout.findViewById(R.id.popup_ok);
        popupCancel = (TextView)layout.findViewById(R.id.popup_cancel);
        popupCancel.setOnClickListener(this);
        popupOk.setOnClickListener(this);
    }

    public void setTvContent(String str){
        tvContent.setText(str);
    }

    public void setTi(String str){
        popup_phone.setText(str);
    }

    public void setCenter(){
        // 17 is the value of Gravity.CENTER, centring the text both horizontally and vertically.
        popup_phone.setGravity(17);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        Window window = this.getWindow();
        DisplayMetrics dm = register.getResources().getDisplayMetrics();
        // The window width is half of the screen width plus 170 pixels: a 1080-pixel-wide screen
        // gives (1080 + 170) / 2 = 625.
        int width = dm.widthPixels + 170;
        window.setLayout(width / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.popup_ok:
                dismiss();
                break;
            case R.id.popup_cancel:
                // The login screen opens only while iscard is false; once setIsBnakCard has set
                // it, cancel just finishes the activity.
                if(!iscard){
                    UISkipUtils.startLoginActivity(register);
                }
                dismiss();
                register.finish();
                break;
        }
    }


    public void setIsBnakCard(){
        iscard=true;
    }
}
