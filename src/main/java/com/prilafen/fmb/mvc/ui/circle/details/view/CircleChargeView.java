/*
 * Layout block that inflates circle_charge_view into itself and, through frameData, shows a
 * circle's description, joining requirement and membership fee. Every constructor runs initView,
 * so the three text views exist before frameData is called.
 */
package com.prilafen.fmb.mvc.ui.circle.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;

/**
 * 自定义圈子收费View
 */
public class CircleChargeView extends RelativeLayout {

    private TextView tv_limit , tv_desc , tv_charge;
    public CircleChargeView(Context context) {
        super(context);
        initView();
    }

    public CircleChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.circle_charge_view, this);
        tv_limit = (TextView)findViewById(R.id.tv_limit);
        tv_desc = (TextView)findViewById(R.id.tv_desc);
        tv_charge = (TextView)findViewById(R.id.tv_charge);
    }

    /**
     * The requirement gets a fixed label prefix. The fee is turned into a Double and passed to
     * StringUtils.floattostring with 0, then combined with the "元" suffix, with font_main color
     * and 0.5f given to the span helper.
     */
    public  void frameData (CircleInfoEntity  info){
        tv_desc.setText(info.getTag_desc());
        tv_limit.setText("加入要求："+info.getRequirement());
        tv_charge.setText(SpannableUtils.getSpannableLatterStr(
                StringUtils.floattostring(Double.valueOf(info.getMembership_fee()), 0),
                "元",
                getResources().getColor(R.color.font_main), 0.5f));
    }
}
