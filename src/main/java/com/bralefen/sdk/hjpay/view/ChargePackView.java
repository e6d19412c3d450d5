/*
 * Displays a selectable charge pack whose clicks toggle a checked flag and report the new state,
 * with the position and item, to a PackCheckListener. setValue stores the item and fills the
 * amount text, then calls the overridable setRMBValue for the price line, which subclasses
 * replace. Clicks are ignored until setValue has stored an item. setChecked changes state without
 * notifying the listener, so a caller can uncheck other packs silently.
 */
package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjbase.utils.StringUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;

public class ChargePackView extends RelativeLayout implements View.OnClickListener {
    private TextView valueView;
    protected TextView rmbView;
    private PackCheckListener checkListener;
    /**
     * Index reported to the listener; stays 0 unless setPosition is called.
     */
    private int position;
    private boolean checked;
    private ChargePackItem item;

    public ChargePackView(Context context) {
        super(context);
        initView(context);
    }

    public ChargePackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChargePackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.hj_pay_charge_pack_view, this);
        root.setBackgroundResource(R.drawable.hj_ui_bg_charge);
        valueView = (TextView) root.findViewById(R.id.charge_pack_value);
        rmbView = (TextView) root.findViewById(R.id.charge_pack_rmb);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (item != null) {
            // Each click flips the state: a checked pack becomes unchecked and reports false, and
            // an unchecked one becomes checked and reports true.
            if (checked) {
                setChecked(false);
                if (checkListener != null) {
                    checkListener.onPackChecked(false, v, position, item);
                }
            } else {
                setChecked(true);
                if (checkListener != null) {
                    checkListener.onPackChecked(true, v, position, item);
                }
            }
        }
    }

    public void setOnCheckListener(PackCheckListener listener) {
        checkListener = listener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setValue(ChargePackItem item) {
        this.item = item;

        valueView.setText(StringUtils.getString(R.string.hj_pay_charge_pay_hjb_value, item.amount));
        setRMBValue(item);
    }

    /**
     * Formats the price as item.rmb followed by a fixed unit suffix; PartnerChargePackView
     * overrides this to derive the price instead.
     */
    protected void setRMBValue(ChargePackItem item) {
        rmbView.setText(StringUtils.getString(R.string.hj_pay_charge_pay_money_value, item.rmb, "元"));
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Mirrors checked into the view's selected state, which selector drawables read.
        setSelected(checked);
    }

    public ChargePackItem getItem() {
        return item;
    }

    public static interface PackCheckListener {
        public void onPackChecked(boolean checked, View view, int position, ChargePackItem item);
    }
}
