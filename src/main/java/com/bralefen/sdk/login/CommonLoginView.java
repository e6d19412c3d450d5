package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The content of the login dialog: a layout of its own (getLayoutId), shown while a login runs.
 */
public abstract class CommonLoginView extends RelativeLayout {

    public CommonLoginView(Context context) {
        super(context);
        init(context);
    }

    public CommonLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, getLayoutId(), this);
        initView();
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    public abstract void showView();

    public abstract void hideView();
}
