/*
 * One click handler shared by three LiveInteractFragment buttons, which it tells apart by view id.
 * The show/hide switch toggles comment visibility and syncs the label view with the fragment's
 * isShowComment flag. The flash button swaps its background according to isSecretLive. The switch
 * button either shows a toast when canStart is false, or calls onReset and resets the flash
 * button. Other ids fall through with no effect.
 */
package com.bralefen.sdk.live.ui;

import android.view.View;

import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.live.R;

class InteractButtonClickListener implements View.OnClickListener {
    final LiveInteractFragment fragment;

    InteractButtonClickListener(LiveInteractFragment interact) {
        fragment = interact;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.show_hide_switch) {
            fragment.onClickHideComment();
            // onClickHideComment runs first, so the label view receives the flag after the toggle.
            if (fragment.labelView != null) {
                fragment.labelView.setVisiableShow(fragment.isShowComment);
            }
            return;
        }
        if (viewId == R.id.btn_flash_top) {
            if (fragment.controller != null) {
                if (!fragment.controller.isTicketLive()) {
                    // isSecretLive is called only for non-ticket lives. A true result picks the op
                    // selector, and false picks the plain one.
                    boolean secretLive = fragment.controller.isSecretLive();
                    fragment.flashTopButton.setBackgroundResource(secretLive
                            ? R.drawable.hj_ui_btn_live_flash_top_op_selector
                            : R.drawable.hj_ui_btn_live_flash_top_selector);
                }
            }
            return;
        }
        if (viewId == R.id.btn_switch_top) {
            if (fragment.controller != null) {
                // When canStart is false nothing is reset. The user only sees the no-front-camera
                // string as a short toast.
                if (!fragment.controller.canStart()) {
                    String text = fragment.getResources().getString(R.string.live_interact_hj_live_interact_no_front_camera);
                    ToastUtils.showShort(
                            fragment.getActivity().getApplicationContext(),
                            text);
                    return;
                }
                fragment.controller.onReset();
                // After onReset the flash background always goes back to the plain selector,
                // whatever it showed before.
                fragment.flashTopButton.setBackgroundResource(R.drawable.hj_ui_btn_live_flash_top_selector);
                if (fragment.controller.isTicketLive()) {
                    fragment.flashTopButton.setVisibility(View.INVISIBLE);
                } else {
                    fragment.flashTopButton.setVisibility(View.VISIBLE);
                }
                return;
            }
            // With a null controller the switch button does nothing.
            return;
        }
    }
}
