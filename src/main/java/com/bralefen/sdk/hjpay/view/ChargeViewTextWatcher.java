/*
 * Keeps ChargeView's bean count, price and price text in step with its input by recomputing them
 * on every text change; only onTextChanged does any work.
 */
package com.bralefen.sdk.hjpay.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.StringUtils;

import java.util.Locale;

class ChargeViewTextWatcher implements TextWatcher {
    final ChargeView chargeView;

    ChargeViewTextWatcher(ChargeView chargeView) {
        this.chargeView = chargeView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String value = s.toString();
        try {
            if (!TextUtils.isEmpty(value)) {
                chargeView.beanCount = Long.parseLong(value);
                // For input 25 at rate 0.1 this gives 2.5, formatted to one decimal in the device
                // locale.
                chargeView.chargeValue = chargeView.beanCount * chargeView.rate;

                chargeView.rmbView.setText(StringUtils.getString(R.string.hj_pay_charge_pay_money_value,
                        String.format(Locale.getDefault(), "%.1f", chargeView.chargeValue), chargeView.virtualName));

                if (chargeView.valueChangeListener != null) {
                    chargeView.valueChangeListener.onValueChanged();
                }
            } else {
                // Empty input resets both values to 0 and shows the default price text; the
                // listener is not notified in this case.
                chargeView.chargeValue = 0;
                chargeView.beanCount = 0;
                chargeView.rmbView.setText(StringUtils.getString(R.string.hj_pay_charge_pay_money_value,
                        StringUtils.getString(R.string.hj_pay_charge_pay_default_value), chargeView.virtualName));
            }
        } catch (Exception ex) {
            // Input that does not parse as a long is logged and leaves the previous count, price
            // and text unchanged.
            ex.printStackTrace();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
