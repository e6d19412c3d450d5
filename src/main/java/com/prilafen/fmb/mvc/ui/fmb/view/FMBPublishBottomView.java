/*
 * Two-button bar for a publish screen. Taps on iv_left and iv_right become positions 0 and 1 on a
 * BottomCallBack set through setCallBack. No login check is made here, and clicks are ignored
 * while no callback is set.
 */
package com.prilafen.fmb.mvc.ui.fmb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.prilafen.fmb.R;

public class FMBPublishBottomView extends LinearLayout implements View.OnClickListener {

    private BottomCallBack mCallBack;

    public interface BottomCallBack {

        void bottomOnClick(int position);

    }

    public FMBPublishBottomView(Context context) {
        super(context);
        initView();
    }

    public FMBPublishBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FMBPublishBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Listeners are attached by id right after inflating, so the two buttons need no fields.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.bottom_publish_view, this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.iv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The callback is read at click time, so setCallBack can be called at any point after
        // construction.
        if (mCallBack != null) {
            switch (v.getId()) {
                case R.id.iv_left:
                    mCallBack.bottomOnClick(0);
                    break;
                case R.id.iv_right:
                    mCallBack.bottomOnClick(1);
                    break;
            }
        }
    }

    public void setCallBack(BottomCallBack callBack) {
        this.mCallBack = callBack;
    }

}
