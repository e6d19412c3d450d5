/*
 * Shows a bottom popup menu built from a string array, in which some rows can be locked depending
 * on a menu type and two flags. The adapter builds each row into a plain LinearLayout with a fresh
 * inflate. For type 1 the rows at indices 2 and 3 can be locked, and for type 2 the rows at 3 and
 * 4, by is_sign and is_start respectively. A locked row gets the ui_bg text colour, and a tap on
 * it shows a message and dismisses without notifying. Every other row dismisses and sends its
 * index through eventListener, and cancel works through setPostion.
 */
package com.prilafen.fmb.mvc.ui.activity.popup;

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
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * 弹出窗口-底部菜单
 * 
 */
public class PopupActivityButtonView extends BaseEventPopup implements View.OnClickListener {

    private LinearLayout llPage;
    /**
     * With value 1, cancel also sends what = -1 to the listener; otherwise it only closes the
     * popup.
     */
    private int postion = 0;
    /**
     * Picks which pair of row indices can be locked: 1 and 2 select different pairs, and any other
     * value locks nothing.
     */
    private int type = 0;
    /**
     * When true, locks index 2 for type 1 or index 3 for type 2.
     */
    private boolean is_sign;
    /**
     * When true, locks index 3 for type 1 or index 4 for type 2.
     */
    private boolean is_start;
    
    private PopupActivityButtonView self;

    public PopupActivityButtonView(Activity activity,String[] array, final int type,final boolean is_sign,final boolean is_start) {
        super(activity);
        this.type = type;
        self = this;
        this.is_start = is_start; 
        this.is_sign = is_sign;
        llPage = (LinearLayout) getView().findViewById(R.id.popup_parent_layout);
        getView().findViewById(R.id.other_cancel).setOnClickListener(this);
        // 填充菜单项
        MoreAdapter adapter = new MoreAdapter(getContext(),array);
        // The rows are placed by the group adapter rather than a ListView, which is why llPage is
        // a LinearLayout.
        adapter.setAdapter(llPage);
    }

    @Override
    public View setContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popup_buttom_view, null);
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
                // Example: after setPostion(1), cancel closes the popup and reports what = -1,
                // which no row index equals.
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

    public void setPostion(int postion) {
        this.postion = postion;
    }

    class MoreAdapter extends FMBaseGroupAdapter<String> {
        
        public  MoreAdapter(Context context, String[] arrayList) {
            super(context, arrayList);
        }
        
        @Override
        protected View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so no state carries over
            // between positions.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_buttom_item_view,null);
           final  TextView tv_pup = (TextView) view.findViewById(R.id.tv_pup);
            tv_pup.setText(getItem(position));
            switch (type) {
                case 1:
                    // Example: with type 1, is_sign true and is_start false, only index 2 is
                    // locked and the row at 3 stays active.
                    if((position==2 && is_sign) || (position==3 && is_start)){//活动报名的话
                        tv_pup.setTextColor(PopupActivityButtonView.this.getResourcesColor(R.color.ui_bg));
                        // A locked row puts its listener on tv_pup, while active rows put theirs
                        // on the whole row view. A tap on a locked row outside tv_pup therefore
                        // does nothing.
                        tv_pup.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                // The message depends on which row is locked.
                                UISkipUtils.showMes((Activity) getContext(), position==2?"活动已有人报名":"活动已开始");
                                // No PopupObject is sent, so the listener never learns that a
                                // locked row was tapped.
                                self.dismiss();
                            }
                        });
                    }else{
                        view.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                    self.dismiss();
                                if (eventListener != null) {
                                    PopupObject obj = new PopupObject();
                                    obj.setWhat(position);
                                    eventListener.onEventClick(obj);
                                }
                            }
                        });
                    }
                    break;
                case 2:
                    // The type 1 rule shifted down one row: index 3 locks on is_sign and index 4
                    // on is_start.
                    if((position==3 && is_sign) || (position==4 && is_start)){//活动报名的话
                        tv_pup.setTextColor(PopupActivityButtonView.this.getResourcesColor(R.color.ui_bg));
                        tv_pup.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                // The index picks the message: 3 gives the already-signed-up text
                                // and 4 the already-started text.
                                UISkipUtils.showMes((Activity) getContext(), position==3?"活动已有人报名":"活动已开始");
                                self.dismiss();
                            }
                        });
                    }else{
                        view.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View v) {
                                    self.dismiss();
                                if (eventListener != null) {
                                    PopupObject obj = new PopupObject();
                                    obj.setWhat(position);
                                    eventListener.onEventClick(obj);
                                }
                            }
                        });
                    }
                    break;
                default:
                    // For any other type every row is active.
                    view.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                                self.dismiss();
                            if (eventListener != null) {
                                PopupObject obj = new PopupObject();
                                // what is the zero-based row index, the same value the active rows
                                // of types 1 and 2 send.
                                obj.setWhat(position);
                                eventListener.onEventClick(obj);
                            }
                        }
                    });
                    break;
            }
            return view;
        }
    }

}
