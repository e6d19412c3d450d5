/*
 * Bottom bar with a cost label and one button. A button click is passed to a BottomInterface as
 * position 1, and initCost shows a price with a currency sign prefix built through SpannableUtils.
 */
package com.prilafen.fmb.mvc.ui.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.SpannableUtils;

public class BottomOrderView extends RelativeLayout implements View.OnClickListener {
    public interface BottomInterface{
        public void onClickItem(int position);
    }

    private BottomInterface mBottomInterface;
    private TextView tv_cost;

	public BottomOrderView(Context context) {
		super(context);
		initNavigation();
	}
	
	public BottomOrderView(Context context, AttributeSet attrs) { 
		super(context, attrs);
		initNavigation();
	}
	
	public BottomOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initNavigation();
	}

	private void initNavigation() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_insurance_buttom_order_view, this);
		findViewById(R.id.bt_scheme).setOnClickListener(this);
        tv_cost = (TextView)findViewById(R.id.tv_cost);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bt_scheme:
			// With no listener set, the click is dropped.
			if(mBottomInterface != null){
				mBottomInterface.onClickItem(1);
			}
		break;
		}
	}


    /**
     * The number text comes from String.valueOf(double), so 100 shows as 100.0 and 12.5 as 12.5.
     * No rounding to two places happens here.
     */
    public void initCost(double cost){
        tv_cost.setText(SpannableUtils.getSpannableLatterStr("￥",String.valueOf(cost),0,2.0F));
    }

    public void setmBottomInterface(BottomInterface mBottomInterface){
        this.mBottomInterface = mBottomInterface;
    }
}
