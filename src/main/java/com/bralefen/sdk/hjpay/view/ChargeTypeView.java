/*
 * Renders one payment method choice with an icon, a name and a radio image whose selected state
 * mirrors a checked flag. Icon, name and initial check come from XML attributes. A click only
 * checks the view and tells the TypeSelectListener the type number given by setType. A click never
 * unchecks, so switching between methods relies on the caller calling setChecked(false) on the
 * other views.
 */
package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

public class ChargeTypeView extends RelativeLayout implements View.OnClickListener {
    private boolean checked = false;
    private int iconRes = R.drawable.hj_ui_ic_pay_wechat;
    /**
     * Reported as payType on click; defaults to 1 until setType is called.
     */
    private int type = 1;
    private TypeSelectListener listener;
    private ImageView iconView;
    private ImageView radioView;
    private TextView nameView;

    public ChargeTypeView(Context context) {
        this(context, null);
    }

    public ChargeTypeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Views are inflated before the attributes are read so the values below can be applied to
        // them at once.
        initView(context);

        TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.hj_ui_PayChargeType);
        // Missing attributes leave the field defaults in place; name has no default and may be
        // null.
        iconRes = array.getResourceId(R.styleable.hj_ui_PayChargeType_hj_ui_payIcon, iconRes);
        String name = array.getString(R.styleable.hj_ui_PayChargeType_hj_ui_payName);
        checked = array.getBoolean(R.styleable.hj_ui_PayChargeType_hj_ui_payCheck, checked);
        iconView.setImageResource(iconRes);
        nameView.setText(name);
        radioView.setSelected(checked);
        array.recycle();
    }

    private void initView(Context context) {
        View root = inflate(context, R.layout.hj_pay_charge_type_layout, this);
        root.setBackgroundResource(R.drawable.hj_ui_charge_type_bg);
        setOnClickListener(this);
        iconView = (ImageView) root.findViewById(R.id.charge_type_icon);
        radioView = (ImageView) root.findViewById(R.id.charge_type_radio);
        nameView = (TextView) root.findViewById(R.id.charge_type_name);
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnCheckListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicking an already checked view does nothing and does not notify the listener.
        if (!checked) {
            checked = true;
            radioView.setSelected(checked);
            if (listener != null) {
                listener.onTypeChecked(v, type);
            }
        }
    }

    public void setChecked(boolean checked) {
        if (radioView != null) {
            radioView.setSelected(checked);
            this.checked = checked;
        }
    }

    public interface TypeSelectListener {
        public void onTypeChecked(View view, int payType);
    }
}
