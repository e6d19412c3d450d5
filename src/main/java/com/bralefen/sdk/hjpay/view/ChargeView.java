/*
 * Lets the user type a bean count and shows the price it costs. ChargeViewTextWatcher reacts to
 * each text change by parsing the count, computing chargeValue as count times rate, and writing
 * the formatted price with virtualName into rmbView. The listener, getChargeValue and getBeanCount
 * expose the result. Set rate and virtualName before the user types, since the watcher reads them
 * on every change.
 */
package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.StringUtils;

public class ChargeView extends RelativeLayout {
    /**
     * These fields are package-private because ChargeViewTextWatcher reads and writes them
     * directly.
     */
    EditText valueInput;
    TextView rmbView;
    ValueChangeListener valueChangeListener;
    long beanCount;
    double chargeValue;
    /**
     * Money per bean; with the default 0.1, 25 beans cost 2.5.
     */
    double rate = 0.1d;
    String virtualName = "元";

    private TextWatcher textWatcher = new ChargeViewTextWatcher(this);

    public ChargeView(Context context) {
        super(context);
        initView(context);
    }

    public ChargeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setVirtualName(String virtualName) {
        this.virtualName = virtualName;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.hj_pay_charge_view, this);
        root.setBackgroundResource(R.drawable.hj_ui_bg_charge);
        valueInput = (EditText) root.findViewById(R.id.charge_value);
        valueInput.setOnClickListener(new ValueInputClickListener(this));

        setOnClickListener(new ChargeViewClickListener(this));

        valueInput.setCursorVisible(false);
        rmbView = (TextView) root.findViewById(R.id.charge_rmb);
        // At most 7 characters, so the largest count is 9999999, which parses into a long and
        // gives 999999.9 at the default rate.
        valueInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(7)});
        valueInput.addTextChangedListener(textWatcher);
        valueInput.setOnKeyListener(new ValueInputKeyListener(this));
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        valueChangeListener = listener;
    }

    public double getChargeValue() {
        return chargeValue;
    }

    public long getBeanCount() {
        return beanCount;
    }

    public void setEditMode(boolean isEdit) {
        if (valueInput != null) {
            valueInput.setCursorVisible(isEdit);
        }
        this.setSelected(isEdit);

        // Clearing the text runs the watcher's empty branch, which zeroes beanCount and
        // chargeValue; the price line is then set to the default text again.
        if (!isEdit) {// cancel
            valueInput.setText("");
            rmbView.setText(StringUtils.getString(R.string.hj_pay_charge_pay_money_value,
                    StringUtils.getString(R.string.hj_pay_charge_pay_default_value), virtualName));
        }
    }

    public void toggleKeyboard(boolean show) {
        if (show) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is only toggled when the input already has focus; otherwise showing
            // does nothing.
            if (valueInput.isFocused()) {
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
                valueInput.invalidate();
            }
        } else {
            InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding uses the input's window token and happens whether or not the input has focus.
            im.hideSoftInputFromWindow(valueInput.getWindowToken(), 0);  //强制隐藏键盘
        }
    }

    public static interface ValueChangeListener {
        public void onValueChanged();
    }
}
