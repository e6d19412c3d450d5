/*
 * Login view that plays a loading animation on its loading view while shown. LoginDialog uses it
 * for loginStyle 0 and any value other than 1.
 */
package com.bralefen.sdk.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.bralefen.sdk.base.R;

public class HJLoginView extends CommonLoginView {
    private View loadingView;

    public HJLoginView(Context context) {
        super(context);
    }

    public HJLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The loading view is looked up here, so showView and hideView need initView to have run
     * first.
     */
    @Override
    protected void initView() {
        setVisibility(INVISIBLE);
        loadingView = findViewById(R.id.login_loading);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hj_shell_login_hj;
    }

    @Override
    public void showView() {
        loadingView.clearAnimation();
        Animation loading = AnimationUtils.loadAnimation(getContext(), R.anim.hj_ui_login_loading);
        loadingView.startAnimation(loading);
        setVisibility(VISIBLE);
    }

    @Override
    public void hideView() {
        // Stopping the animation here keeps it from running while the view is invisible.
        loadingView.clearAnimation();
        setVisibility(INVISIBLE);
    }
}
