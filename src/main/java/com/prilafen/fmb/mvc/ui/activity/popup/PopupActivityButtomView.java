/*
 * Shows a bottom popup menu whose rows come from a string array, and reports the chosen row back
 * through the inherited eventListener. The constructor binds a ListView to the rows and wires the
 * cancel view. A row tap dismisses the popup and sends a PopupObject whose what is the row index.
 * Cancel dismisses and, only when setPostion was given 1, also sends what = -1. No title, message
 * or animation setup is done here, and loadAnim returns null.
 */
package com.prilafen.fmb.mvc.ui.activity.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * 弹出窗口-底部菜单
 * 
 */
public class PopupActivityButtomView extends BaseEventPopup implements View.OnClickListener {

    /**
     * Lets the adapter's row listeners call dismiss on this popup.
     */
    private PopupActivityButtomView self = this;
    private ListView llPage;
    /**
     * Chooses how cancel behaves: 1 makes cancel also notify the listener with -1, while the
     * default 0 only dismisses.
     */
    private int postion = 0;

    public PopupActivityButtomView(Activity activity,String[] array) {
        super(activity);
        // The rows live in the same container that getStartAnimViewGroup returns as the animation
        // root.
        llPage = (ListView) getView().findViewById(R.id.popup_parent_layout);
        getView().findViewById(R.id.other_cancel).setOnClickListener(this);
        // 填充菜单项
        MoreAdapter adapter = new MoreAdapter(getContext(),array);
        llPage.setAdapter(adapter);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_activity_buttom_view, null);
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
        return getView().findViewById(R.id.popup_parent_layout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.other_cancel:
                dismiss();
                // Example: after setPostion(1), cancel closes the popup and the listener receives
                // what = -1, a value no zero-based row index can take.
                if(eventListener != null  && postion ==1){
                    PopupObject obj = new PopupObject();
                    obj.setWhat(-1);
                    eventListener.onEventClick(obj);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Read only when cancel is tapped, so a call made any time before that takes effect.
     */
    public void setPostion(int postion) {
        this.postion = postion;
    }

    private class ViewHolder {
        private TextView tvBody;
    }

    class MoreAdapter extends FMBaseAdapter<String> {
        
        public  MoreAdapter(Context context, String[] arrayList) {
            super(context, arrayList);
        }
        
        @Override
        public String getItem(int position) {
            return super.getItem(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getInflaterView(R.layout.adapter_activity_buttom_view);
                holder.tvBody = (TextView) convertView.findViewById(R.id.tv_body);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvBody.setText(getItem(position));
            // A new listener is set on every bind because a recycled row must report its current
            // position, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    self.dismiss();
                    if (eventListener != null) {
                        PopupObject obj = new PopupObject();
                        // what carries the zero-based row index; for example, tapping the third
                        // string sends 2.
                        obj.setWhat(position);
                        eventListener.onEventClick(obj);
                    }
                }
            });

            return convertView;
        }
    }

}
