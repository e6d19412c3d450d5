/*
 * Shows a description with an expand/collapse button and a formatted count line, all inside a
 * layout it inflates into itself. frameData stores the text and decides whether the button
 * appears. onClick then uses the stored text and the flg flag to switch between the full text and
 * a 90-character cut ending in "...". The button's icon changes with each switch. frameData must
 * run before the button is pressed, because onClick reads desc.
 */
package com.prilafen.fmb.mvc.ui.circle.details.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;

public class FmbHeadeView extends LinearLayout implements View.OnClickListener{

    private TextView tv_explain;
    private TextView tv_fmb_count;
    private TextView bt_more;
    /**
     * True while the button has the description expanded; frameData resets it only for short
     * descriptions.
     */
    private boolean flg = false;
    private String desc;

    public FmbHeadeView(Context context) {
        super(context);
        initView();
    }

    public FmbHeadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FmbHeadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void  initView(){
        LayoutInflater.from(getContext()).
                inflate(R.layout.header_circle_fmb_view,this);

        tv_explain=(TextView)findViewById(R.id.tv_explain);
        tv_fmb_count=(TextView)findViewById(R.id.tv_fmb_count);
        bt_more=(TextView)findViewById(R.id.bt_more);
        // The view is its own click listener, so onClick must filter by view id.
        bt_more.setOnClickListener(this);
    }

    /**
     * Null desc throws here. The more button is hidden again when a description of 90 characters
     * or fewer replaces a longer one.
     */
    public void frameData(String desc){
        this.desc=desc;
        tv_explain.setText(desc);
        if(desc.length()>90){
            bt_more.setVisibility(VISIBLE);
        }else {
            bt_more.setVisibility(GONE);
            flg=false;
        }
    }

    public void setFmbNum(String num){
        // num fills the placeholder in the text_circle_fmb format string.
        tv_fmb_count.setText(String.format(getResources().getString(R.string.text_circle_fmb),num));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_more:
                Drawable drawable ;
                if(!flg){
                    flg=true;
                    tv_explain.setText(desc);
                    // 100 lines lifts the line cap so the whole description can show; the collapse
                    // branch restores a 3-line cap.
                    tv_explain.setMaxLines(100);
                    drawable=getResources().getDrawable(R.drawable.icon_arrows_up);
                }else {
                    flg=false;
                    tv_explain.setMaxLines(3);
                    // The button is visible only after frameData received more than 90 characters,
                    // so the 90-character prefix exists here.
                    tv_explain.setText(desc.substring(0,90)+"...");
                    drawable=getResources().getDrawable(R.drawable.icon_arrows_dwon);
                }
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first or nothing would show.
                drawable.setBounds(0,0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                bt_more.setCompoundDrawables(drawable, null, null, null);
                break;
        }
    }
}
