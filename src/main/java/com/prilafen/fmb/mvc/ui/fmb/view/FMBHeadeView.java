package com.prilafen.fmb.mvc.ui.fmb.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.prilafen.fmb.R;

/**
 * Header of the post list: the section title above the posts.
 */
public class FMBHeadeView extends LinearLayout {

    public FMBHeadeView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_fmb_view, this);
    }
}
