/*
 * Popup that shows a list of items in a nested grid through PopupInsuranceGridViewAdapter and
 * closes on either of two clicks. The constructor wires the grid and both click targets right
 * after super(context), relying on popup_insurance_view from setContentView being reachable
 * through getView by then. Only the cancel button broadcasts REFRESH_INSURANCE before dismissing;
 * a click on rl_layout just dismisses.
 */
package com.prilafen.fmb.mvc.ui.insurance.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.PopupInsuranceGridViewAdapter;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;

import java.util.List;

public class PopupView extends BaseEventPopup implements View.OnClickListener {
    private NestedGridView grid_view;
    private TextView  tv_title;
    private List<Object> array;

    public PopupView(Activity context,List<Object> array,String title) {
        super(context);
        this.array = array;
        grid_view = (NestedGridView) getView().findViewById(R.id.grid_view);
        getView().findViewById(R.id.other_cancel).setOnClickListener(this);
        getView().findViewById(R.id.rl_layout).setOnClickListener(this);
        PopupInsuranceGridViewAdapter adapter = new PopupInsuranceGridViewAdapter(getContext(),array);
        grid_view.setAdapter(adapter);
    }


    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_insurance_view, null);
    }

    @Override
    public void findTitleByID() {

    }

    @Override
    public void findMessageByID() {

    }

    @Override
    public void findEventByID() {

    }

    @Override
    public Animation loadAnim() {
        return null;
    }

    /**
     * The grid is the view handed to the base popup as the start of its animation.
     */
    @Override
    public View getStartAnimViewGroup() {
        return getView().findViewById(R.id.grid_view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_cancel:
                // The broadcast goes out before dismiss, with no extra data.
                ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INSURANCE,null);
                dismiss();
                break;
            case R.id.rl_layout:
                dismiss();
                break;
            default:
                break;
        }
    }

}
