/*
 * Shows an income figure next to a currency label read from PreferenceManager, and on tap opens a
 * small popup with explanatory text. Every constructor calls initView, which inflates the layout
 * into the view itself. The popup is built lazily on the first click and reused after that, and it
 * only appears when popupContent is non-empty.
 */
package com.bralefen.sdk.liveinteract.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.DensityUtil;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;

/**
 * 收益view
 */
public class IncomeView extends LinearLayout implements View.OnClickListener {

    private TextView numberView;
    private TextView tipsView;
    private ImageView bralefenDouIcon;
    private PopupWindow popupWindow;
    private TextView popupTextView;
    /**
     * Kept from the constructor for inflating the popup layout and for converting dp offsets to
     * pixels.
     */
    private Context context;
    private String popupContent;

    public IncomeView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public IncomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IncomeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        // Passing this as root attaches the inflated children directly to this LinearLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.live_interact_fragmentcomment_income, this);
        numberView = (TextView) findViewById(R.id.incom_num);
        tipsView = (TextView) findViewById(R.id.text_bralefen_tips);
        bralefenDouIcon = (ImageView) findViewById(R.id.img_huajiaodou);
        setOnClickListener(this);
        // The icon is hidden and the text label shown instead; the label text is read from
        // preferences only here, so a later name change is not picked up by an existing view.
        bralefenDouIcon.setVisibility(GONE);
        tipsView.setVisibility(VISIBLE);
        tipsView.setText(PreferenceManager.getNewMoneyName());
    }

    public void setIncome(long income) {
        // Guards against use before initView has bound the text view; the value is shown as a
        // plain decimal with no digit grouping.
        if (this.numberView != null) {
            this.numberView.setText(String.valueOf(income));
        }
    }

    @Override
    public void onClick(View v) {
        showPopup();
    }

    private void showPopup() {
        if (popupWindow == null) {
            createPopupWindow();
        }
        // With no content the click shows nothing, although the popup window object has already
        // been created.
        if (!TextUtils.isEmpty(popupContent)) {
            popupTextView.setText(popupContent);
            int[] location = new int[2];
            getLocationOnScreen(location);
            // Anchors the popup's top-left corner 10dp right of and 30dp below this view's
            // top-left screen position, with both offsets converted to pixels for the device
            // density.
            popupWindow.showAtLocation(this, Gravity.LEFT | Gravity.TOP, location[0] + DensityUtil.dip2px(context, 10.0F), location[1] + DensityUtil.dip2px(context, 30.0F));
        }

    }

    void createPopupWindow() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.live_interact_popwindow_income, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // A transparent background lets the popup draw without a frame; on older platform versions
        // PopupWindow also needs a background to close on outside touches.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);
        popupTextView = (TextView) contentView.findViewById(R.id.tv_income_pop);
    }
}
