package com.bralefen.sdk.liveinteract.fragment;

import android.app.Activity;
import android.view.View;

import com.bralefen.sdk.base.R;

/**
 * Click listener for share, close, income panel and the other views of the fragment.
 */
class ButtonClickListener implements View.OnClickListener {

    final BaseInteractFragment fragment;

    ButtonClickListener(BaseInteractFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //分享
        if (v.getId() == R.id.btn_share) {
            // The cast assumes the button was inflated with an Activity context; a wrapped context
            // would throw here.
            fragment.onClickShare((Activity) v.getContext());
        }
        // close current room.
        else if (v.getId() == R.id.layout_close) {
            fragment.onClickClose();
        }
        // income panel
        else if (v.getId() == R.id.layout_income) {
            fragment.onClickIncome();
        } else {
            // Any view not matched above is passed to the fragment, so new click targets need no
            // change here.
            fragment.onViewClick(v);
        }
    }
}
