/*
 * Footer bar for the activity detail page with a collect button and a sign-up button. Clicks go to
 * one registered listener as code 0 for collect and 1 for sign-up, and they are dropped while none
 * is set. The host sets the buttons' state through UpdateSign, UpdateCollect and isShow.
 */
package com.prilafen.fmb.mvc.ui.activity.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MainDetailActivityListEntity;

public class AtivityFooterView extends RelativeLayout  implements View.OnClickListener{
    private ImageView btnCollect;
    /**
     * Null until setEventClick is called; onClick checks it before each use.
     */
    EventClick EventClick;
    public TextView btnSign;

    public AtivityFooterView(Context context) {
         super(context);
        initView();
    }

    public AtivityFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AtivityFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.footer_activity_view,this);
        btnCollect = (ImageView) findViewById(R.id.btn_collect);
        btnSign = (TextView) findViewById(R.id.btn_sign);
        btnCollect.setOnClickListener(this);
        btnSign.setOnClickListener(this);
    }


    private Drawable getDrawbleLeft(int resourcesId){
        Drawable drawable = getResources().getDrawable(resourcesId);
        // Bounds set to the minimum size so the drawable can be used with setCompoundDrawables.
        drawable.setBounds(0,0 ,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sign:
                if(EventClick!=null){
                    EventClick.setEventClick(1);
                  }
                break;

            case R.id.btn_collect:
                if(EventClick!=null){
                    EventClick.setEventClick(0);
                }
                break;
        }
    }


    //更新报名按键
    public void UpdateSign(boolean sign){
        // Once signed up, the button is grey and disabled, so it sends no further sign-up clicks.
        if(sign){//  true 已报名
            btnSign.setBackgroundColor(getResources().getColor(R.color.line_bg));
            btnSign.setEnabled(false); //已经报名
        }else{ //可以报名
            btnSign.setBackgroundColor(getResources().getColor(R.color.orange));
            btnSign.setEnabled(true);
        }
    }

    //更新收藏按键
    public void UpdateCollect(MainDetailActivityListEntity.ResultBean bean ){
        int i= View.VISIBLE;
        // Only the collected case sets a background; the other case changes just the selected
        // state.
        if(bean.getCollect()){ //  true 已收藏
            btnCollect.setSelected(true);
            btnCollect.setBackgroundColor(getResources().getColor(R.color.ui_bg));
        }else{ //可以收藏
            btnCollect.setSelected(false);
        }

        // Any value other than 1, e.g. 0 or 2, hides the sign-up button; this and isShow both set
        // its visibility, so the later call wins.
        if(bean.getIis_allow_sign_up()!=1) // 是否允许报名: 1 允许报名
            i=View.GONE;
        btnSign.setVisibility(i);
    }

    public void isShow(boolean binding){
        btnSign.setVisibility(binding?View.VISIBLE:View.GONE);
    }


    public void setEventClick(EventClick EventClick){
        this.EventClick =  EventClick;
    }

    /**
     * Receives 0 for a collect click and 1 for a sign-up click.
     */
    public interface EventClick{
        public void setEventClick(int position);
    }




}
