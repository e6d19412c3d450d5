/*
 * Shows one purchase option as a clickable row. setValue fills three text views from a
 * ChargePackItem and stores the item. A click hands that stored item and this row to the
 * PaymentClickListener set through setBuiltInListener. Call setValue before the row can be
 * clicked, otherwise the listener receives a null item.
 */
package com.bralefen.sdk.hjpay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;

public class AliPaymentItem extends RelativeLayout implements View.OnClickListener {
    private TextView virtualValueView;
    private TextView valueView;
    private TextView giftView;

    private ChargePackItem item;
    private PaymentClickListener clickListener;

    public AliPaymentItem(Context context) {
        super(context);
        initView();
    }

    public AliPaymentItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Because this view is passed as the attached root, inflate returns this view itself, so
        // the layout params below size the row itself: full width and as tall as its content.
        View root = inflate(getContext(), R.layout.hj_pay_ali_payment_item, this);
        root.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        virtualValueView = (TextView) root.findViewById(R.id.payment_item_virtual_value);
        valueView = (TextView) root.findViewById(R.id.payment_item_value);
        giftView = (TextView) root.findViewById(R.id.payment_item_gift);
        setClickable(true);
        setFocusable(true);
        setOnClickListener(this);
    }

    public void setValue(ChargePackItem item) {
        this.item = item;

        virtualValueView.setText(item.amount + " 个花椒豆");
        valueView.setText("¥ " + item.rmb);

        if (!TextUtils.isEmpty(item.pack_desc)) {
            giftView.setText(item.pack_desc);
            giftView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the gift line's space in the layout when the
            // description is null or empty.
            giftView.setVisibility(View.INVISIBLE);
        }
    }

    public void setBuiltInListener(PaymentClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onPaymentClick(item, this);
        }
    }

    public static interface PaymentClickListener {
        public void onPaymentClick(ChargePackItem item, AliPaymentItem view);
    }
}
