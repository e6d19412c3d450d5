/*
 * A popup with an icon and up to two lines of text. The constructor looks up both lines and the
 * icon in getView(). setText fills the lines and hides any that are empty, and showTop or showBut
 * picks the icon. The event, title and message hooks are left empty, and loadAnim returns null.
 */
package com.prilafen.fmb.mvc.ui.activity.popup;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;

/**
 * 提示框：上下两行文字，showTop 为失败样式，showBut 为成功样式。
 */
public class HintDialog extends BaseEventPopup {

    private TextView titleTop;
    private TextView titleBut;
    private ImageView ivPicture;

    public HintDialog(Activity activity) {
        super(activity);
        titleTop = (TextView) getView().findViewById(R.id.title_top);
        titleBut = (TextView) getView().findViewById(R.id.title_but);
        ivPicture = (ImageView) getView().findViewById(R.id.iv_picture);
    }

    /**
     * An empty line is hidden.
     */
    public void setText(String top, String but) {
        titleTop.setText(top);
        titleBut.setText(but);
        // TextUtils.isEmpty treats null and "" alike, so setText("X", null) shows only the top
        // line.
        titleTop.setVisibility(TextUtils.isEmpty(top) ? View.GONE : View.VISIBLE);
        titleBut.setVisibility(TextUtils.isEmpty(but) ? View.GONE : View.VISIBLE);
    }

    /**
     * The look of a refusal.
     */
    public void showTop() {
        ivPicture.setImageResource(R.drawable.icon_attention);
    }

    /**
     * The look of a success.
     */
    public void showBut() {
        ivPicture.setImageResource(R.drawable.icon_hint_success);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_success_ciew, null);
    }

    @Override
    public void findEventByID() {
    }

    @Override
    public void findTitleByID() {
    }

    @Override
    public void findMessageByID() {
    }

    @Override
    public Animation loadAnim() {
        return null;
    }

    @Override
    public View getStartAnimViewGroup() {
        // Hands the base the popup_rl group from this layout as the view to start the animation
        // on.
        return getView().findViewById(R.id.popup_rl);
    }
}
