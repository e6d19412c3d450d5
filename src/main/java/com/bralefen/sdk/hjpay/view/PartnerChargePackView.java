/*
 * A ChargePackView whose price line is computed from the pack itself rather than read from
 * item.rmb.
 */
package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;

import java.util.Locale;

public class PartnerChargePackView extends ChargePackView {
    public PartnerChargePackView(Context context) {
        super(context);
    }

    public PartnerChargePackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartnerChargePackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setRMBValue(ChargePackItem item) {
        // For an amount value of 100 and virtual_rate 0.1 this is 10.0, shown to one decimal with
        // item.virtual_name as the unit.
        double rmb = item.getAmountValue() * item.virtual_rate;
        rmbView.setText(StringUtils.getString(R.string.hj_pay_charge_pay_money_value, String.format(Locale.getDefault(), "%.1f", rmb), item.virtual_name));
    }
}
