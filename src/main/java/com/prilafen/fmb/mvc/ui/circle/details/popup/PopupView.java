/*
 * A popup that lists caller-supplied strings as tappable rows and reports the choice through the
 * inherited eventListener. Tapping a row dismisses the popup and sends that row's index as the
 * event's what value. The cancel button also dismisses, and it sends -1 only when setPostion was
 * given 1.
 */
package com.prilafen.fmb.mvc.ui.circle.details.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseGroupAdapter;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

public class PopupView extends BaseEventPopup implements View.OnClickListener {

    private LinearLayout llPage;

    /**
     * Mode flag read by the cancel button; only the value 1 makes cancel send an event.
     */
    private int postion = 0 ;

    /**
     * Lets the inner adapter's click handlers reach this popup to dismiss it.
     */
    private PopupView  self = this;

    public PopupView(Activity context, String[] array) {
        super(context);
        llPage = (LinearLayout) getView().findViewById(R.id.popup_parent_layout);
        getView().findViewById(R.id.other_cancel).setOnClickListener(this);
        MoreAdapter adapter = new MoreAdapter(getContext(), array);
        // The adapter builds one row per array entry into popup_parent_layout; e.g. an array of
        // two strings gives rows that report 0 and 1.
        adapter.setAdapter(llPage);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_circle_view, null);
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
        // No custom animation is supplied; null goes back to the base class.
        return null;
    }

    @Override
    public View getStartAnimViewGroup() {
        return getView().findViewById(R.id.popup_parent_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.other_cancel:
                    dismiss();
                // The popup is dismissed in either case; a caller that wants to hear about cancel
                // must call setPostion(1) before the tap.
                if(eventListener !=null&&postion==1) {
                    PopupObject obj = new PopupObject() ;
                    obj.setWhat(-1);
                    eventListener.onEventClick(obj);
                }
                break;
        }
    }

    class MoreAdapter extends FMBaseGroupAdapter<String>{

        public MoreAdapter(Context context, String[]  arrayList) {
            super(context, arrayList);
        }

        @Override
        protected View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_circle_item_view,null);
            TextView tv_pup = (TextView) view.findViewById(R.id.tv_pup);
            tv_pup.setText(getItem(position));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    self.dismiss();
                    if(eventListener !=null) {
                        PopupObject obj = new PopupObject() ;
                        // position is captured as final, so each listener reports the index of the
                        // row it was built for.
                        obj.setWhat(position);
                        eventListener.onEventClick(obj);
                    }
                }
            });
            return view;
        }
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
