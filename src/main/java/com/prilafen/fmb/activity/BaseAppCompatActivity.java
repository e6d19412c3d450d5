package com.prilafen.fmb.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilafen.fmb.util.Logger;

import org.xutils.x;

/**
 * Base of the xUtils screens: injects the @ContentView layout, @ViewInject views and @Event
 * handlers, and offers a loading dialog and a logger.
 */
public class BaseAppCompatActivity extends AppCompatActivity {
    Logger logger = Logger.getLogger(getClass());
    private SweetAlertDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("加载中...");
        pDialog.setCancelable(false);
    }

    protected void showProgressBar(boolean show) {
        if (show) {
            pDialog.show();
        } else if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }
}
