/*
 * Builds a card from the signed-in user's stored profile once, in the constructor, and closes on a
 * tap of its root layout.
 */
package com.bralefen.sdk.liveinteract.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.imageloader.ImageHelper;
import com.makeramen.roundedimageview4hj.RoundedImageView;

/**
 * The user card of the signed-in user: their avatar, name, id and signature (no follow, report,
 * kick or silence on oneself).
 */
public class SelfProfileDialog extends Dialog implements View.OnClickListener {
    /**
     * The user's data is read only here, so changes made while the card is open do not appear
     * until a new dialog is built.
     */
    public SelfProfileDialog(Activity activity, boolean host) {
        super(activity, R.style.hj_ui_UserMiniDialog);
        // Inflated with no parent, so the root's own XML layout params are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.live_interact_dialog_header_myself_profile, null);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        ImageHelper.displayImage(UserUtils.getUserAvatar(), (RoundedImageView) view.findViewById(R.id.user_head_iv));
        ((TextView) view.findViewById(R.id.username_tv)).setText(UserUtils.getUserNickname());
        ((TextView) view.findViewById(R.id.tv_user_id)).setText("花椒号：" + UserUtils.getUserId());
        ((TextView) view.findViewById(R.id.signature_tv)).setText(UserUtils.getUserSignture());
        // A tap on the root layout closes the card, just as a tap outside it does.
        view.findViewById(R.id.root_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
