/*
 * A login view that only switches visibility: it starts hidden, becomes visible in showView and
 * invisible in hideView. LoginDialog picks it when loginStyle is 1.
 */
package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;

import com.bralefen.sdk.base.R;

public class BlackFullLoginView extends CommonLoginView {

    public BlackFullLoginView(Context context) {
        super(context);
    }

    public BlackFullLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        setVisibility(INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_shell_login_blackfull;
    }

    @Override
    public void showView() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hideView() {
        setVisibility(INVISIBLE);
    }
}
