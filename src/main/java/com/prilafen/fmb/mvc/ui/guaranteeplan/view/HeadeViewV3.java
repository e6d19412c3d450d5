/*
 * Header view for the guarantee list that inflates its own layout into itself and shows the days
 * joined and two sponsorship amounts. All three constructors run the same inflation, so the child
 * views exist however the view is built. formateData fills the texts after construction. The
 * embedded HeaderView gets an add icon, a white background and body text and is then set gone, and
 * setIconClickListener passes its listener straight to that embedded view.
 */
package com.prilafen.fmb.mvc.ui.guaranteeplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserGuaranteePlanEntity;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.widget.header.HeaderView;

public class HeadeViewV3 extends RelativeLayout {

    private HeaderView har;
    private TextView tv_donate, tv_to_donate, tv_date;

    public HeadeViewV3(Context context) {
        super(context);
        initNavigation();
    }

    public HeadeViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNavigation();
    }

    public HeadeViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNavigation();
    }

    private void initNavigation() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_guarantee_view_v3, this);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_donate = (TextView) findViewById(R.id.tv_donate);
        tv_to_donate = (TextView) findViewById(R.id.tv_to_donate);
        har = (HeaderView) findViewById(R.id.har);
        har.setIcon(R.drawable.addbtn);
        har.setBackground(R.color.white);
        har.setBody("加入更多计划, 保障更多");
        har.setGone();
    }

    public void formateData(UserGuaranteePlanEntity userGuaranteePlanEntity) {
        tv_date.setText(SpannableUtils.getSpannableLatterStr(userGuaranteePlanEntity.getJoin_plan_day_count(), "天", 0, 0.3f));
        // A sponsorship of 0 is shown as the text "0.00"; any other value is passed on as the
        // entity returns it.
        tv_donate.setText(SpannableUtils.getSpannableStr(getContext().getString(R.string.text_guarantee_donate), userGuaranteePlanEntity.getSet_sponsorship() == 0 ? "0.00" : userGuaranteePlanEntity.getSet_sponsorship(), 0, 1.5f));
        tv_to_donate.setText(SpannableUtils.getSpannableStr(getContext().getString(R.string.text_guarantee_todonate), userGuaranteePlanEntity.getSet_sponsorship() == 0 ? "0.00" : userGuaranteePlanEntity.getSet_sponsorship(), 0, 1.5f));
    }

    public void setIconClickListener(HeaderView.IconClickListener IconClickListener) {
        har.setIconClickListener(IconClickListener);
    }

}
