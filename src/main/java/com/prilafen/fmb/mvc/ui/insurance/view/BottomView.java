/*
 * Bottom bar with two tappable areas, rl_ta and rl_self, that report clicks to one BottomInterface
 * as codes 1 and 2. Callers set the two texts and one text colour by resource id. setGoneLeft
 * hides rl_ta and its divider, so after it only code 2 can come from the bar.
 */
package com.prilafen.fmb.mvc.ui.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;

public class BottomView extends RelativeLayout implements View.OnClickListener {
    public interface BottomInterface{
        public void onClickItem(int position);
    }

    private BottomInterface mBottomInterface;
    private TextView tv_right, tv_left;

	public BottomView(Context context) {
		super(context);
		initNavigation();
	}
	
	public BottomView(Context context, AttributeSet attrs) { 
		super(context, attrs);
		initNavigation();
	}
	
	public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initNavigation();
	}

	private void initNavigation() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_insurance_buttom_view, this);
		findViewById(R.id.rl_self).setOnClickListener(this);
		findViewById(R.id.rl_ta).setOnClickListener(this);
		tv_left = (TextView)findViewById(R.id.tv_left);
		tv_right = (TextView)findViewById(R.id.tv_right);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rl_ta:
			// The listener is read at click time, so setmBottomInterface can be called at any
			// point after inflation. Without a listener, clicks are ignored.
			if(mBottomInterface != null){
				mBottomInterface.onClickItem(1);
			}
		break;
		case R.id.rl_self:
			if(mBottomInterface != null){
				mBottomInterface.onClickItem(2);
			}
		break;
		}
	}

	public void setmBottomInterface(BottomInterface mBottomInterface){
		this.mBottomInterface = mBottomInterface;
	}

	/**
	 * Takes a colour resource id, not a colour value, and resolves it through
	 * getResources().getColor.
	 */
	public void setLeftTextColor(int resourcesId){
		tv_left.setTextColor(getResources().getColor(resourcesId));
	}

	/**
	 * id is a string resource id; setRightText takes the same kind.
	 */
	public void setLeftText(int id){
		tv_left.setText(getContext().getResources().getString(id));
	}

	public void setRightText(int id){
		tv_right.setText(getContext().getResources().getString(id));
	}

	public void setGoneLeft(){
		findViewById(R.id.rl_ta).setVisibility(View.GONE);
		findViewById(R.id.iv_line).setVisibility(View.GONE);
	}
}
