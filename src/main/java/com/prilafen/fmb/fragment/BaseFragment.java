/*
 * Common base for the app's fragments. It inflates the layout and binds annotated views through
 * xUtils, and builds a non-cancelable progress dialog that subclasses toggle with showProgressBar.
 * It also reports page start and end to Umeng analytics under the concrete subclass's simple name.
 */
package com.prilafen.fmb.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilafen.fmb.util.Logger;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public class BaseFragment extends Fragment {
    Logger logger = Logger.getLogger(BaseFragment.class);
    private SweetAlertDialog pDialog;
    /**
     * Set once onCreateView has injected. If a subclass replaces onCreateView without calling this
     * one, onViewCreated injects into the view that already exists.
     */
    private boolean injected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("加载中...");
        pDialog.setCancelable(false);
        if (!injected) {
            x.view().inject(this, this.getView());
        }
    }

    /**
     * Valid only after onViewCreated has run, because pDialog is created there and is null before
     * that.
     */
    protected void showProgressBar(boolean show) {
        if (show) {
            pDialog.show();
        } else {
            pDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

}
