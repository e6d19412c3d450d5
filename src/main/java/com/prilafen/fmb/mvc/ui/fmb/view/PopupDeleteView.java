/*
 * Popup with three buttons, each of which first dismisses the popup and then calls one method of a
 * PopupDeleteInterface. bt_delete calls startCircle, bt_start_live calls starLiveCallBack, and
 * bt_start_activity calls starActivityCallBack. The interface is optional; without it a tap only
 * closes the popup.
 */
package com.prilafen.fmb.mvc.ui.fmb.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.popup.BasePopup;

public class PopupDeleteView extends BasePopup {

    private PopupDeleteInterface mInterface;

    public PopupDeleteView(Activity context) {
        super(context, -2, -2);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        // Inflated with a null parent; the returned view becomes the popup content.
        View view = inflater.inflate(R.layout.popup_delete_view, null);
        view.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismissing first means the popup is already closed when the host reacts, even if
                // the host opens another screen.
                dismiss();

                if (mInterface != null) {
                    mInterface.startCircle();
                }
            }
        });
        view.findViewById(R.id.bt_start_live).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mInterface != null) {
                    mInterface.starLiveCallBack();
                }
            }
        });
        view.findViewById(R.id.bt_start_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mInterface != null) {
                    mInterface.starActivityCallBack();
                }
            }
        });
        return view;
    }

    @Override
    public Animation loadAnim() {
        // Returns null instead of an animation, and getStartAnimViewGroup below also returns null.
        return null;
    }

    @Override
    public View getStartAnimViewGroup() {
        return null;
    }

    public interface PopupDeleteInterface {

        void startCircle();

        void starLiveCallBack();

        void starActivityCallBack();
    }

    /**
     * Can be set at any time after construction, because each button reads mInterface when it is
     * clicked.
     */
    public void setInterface(PopupDeleteInterface mInterface) {
        this.mInterface = mInterface;
    }

}
