package com.prilafen.fmb.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.prilafen.fmb.mvc.widget.FMNoScrollListView;

/**
 * A ListView as tall as all its rows, for use inside a ScrollView.
 */
public class NoScrollListView extends FMNoScrollListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
