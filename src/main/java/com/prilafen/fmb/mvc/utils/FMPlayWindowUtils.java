/*
 * Keeps one shared payment overlay and shows it full screen through the window manager.
 * showPopupWindow must run first, because it sets the context, window manager and view that the
 * click handler and hide use. Tapping pay hides the overlay and posts a WeChat app-pay request
 * that reports back to this same object. A good answer is passed to the payment helper with the
 * current activity, and every other ending broadcasts the failure.
 */
package com.prilafen.fmb.mvc.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.WeixinAppPayRequest;
import com.prilafen.fmb.mvc.manager.AppManager;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.weixinpay.playUitls;

/**
 * The window a live room's partner payment opens over the room: it shows the amount and pays it
 * by WeChat (the order is the play key the payment callback saved in the session). Closing it
 * without paying, or a refused order, reports the payment as failed (ReceiverUtils 23).
 */
public class FMPlayWindowUtils implements View.OnClickListener, OnResponseListener {
    private View mView = null;

    private WindowManager mWindowManager = null;

    private Context mContext = null;

    /**
     * Guards addView and removeView so the view is added only once and removed only while it is
     * attached.
     */
    private boolean isShown = false;

    /**
     * Holds the amount from the latest show call, which is the value onClick charges. Showing
     * again while the overlay is open changes the amount that will be paid.
     */
    private float amount;

    public static FMPlayWindowUtils self;

    /**
     * Creates the instance on first use; every later call returns the same one, so all callers
     * share the overlay, its flag and its amount.
     */
    public static FMPlayWindowUtils getInstance() {
        if (self == null) {
            return self = new FMPlayWindowUtils();
        } else {
            return self;
        }
    }

    /**
     * The first call builds and adds the view; later calls made while it is shown only refresh the
     * amount text. For example, 12.5 is shown as "￥12.50".
     */
    public void showPopupWindow(float amount) {
        this.amount = amount;
        if (!isShown) {
            isShown = true;
            // Uses the application context, so the overlay is not tied to any one screen.
            mContext = FMBApplication.getContext();
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            mView = setUpView();
            // The view must be able to take focus, or the back key never reaches its key listener.
            mView.setFocusable(true);
            mView.setFocusableInTouchMode(true);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
            params.format = PixelFormat.TRANSLUCENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;

            mWindowManager.addView(mView, params);
        }
        ((TextView) mView.findViewById(R.id.tv_money)).setText("￥" + StringUtils.floattostring(amount, 2));
    }

    /**
     * Resets the flag after removing the view, so the next show builds and adds a new one.
     */
    public void hidePopupWindow() {
        if (isShown) {
            if (mView != null) {
                mWindowManager.removeView(mView);
                isShown = false;
            }
        }
    }

    private View setUpView() {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.popup_play_window_view, null);
        popView.findViewById(R.id.other_cancel).setOnClickListener(this);
        popView.findViewById(R.id.bt_pay).setOnClickListener(this);
        // Back counts as cancel and returns true, so the key is consumed here. Any other key is
        // left to the system.
        popView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    cancel();
                    return true;
                }
                return false;
            }
        });
        return popView;
    }

    /**
     * Hides the overlay before broadcasting, so listeners never see it still open.
     */
    private void cancel() {
        hidePopupWindow();
        ReceiverUtils.sendReceiver(ReceiverUtils.BRALEFEN_PLAY_FAIL, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_pay:
                // Hides the overlay before the request is sent, so it is gone whatever the answer
                // turns out to be.
                hidePopupWindow();
                WeixinAppPayRequest request = new WeixinAppPayRequest();
                // Uses the play key stored in the session as the order number; it is "" when none
                // was saved.
                request.setOut_trade_no(FMWession.getInstance().getBraleFenPlayKey());
                request.setBody(mContext.getString(R.string.text_play_window_body));
                // Sends the fee as two-decimal text, rounded half up: 9.999 becomes "10.00".
                request.setTotal_fee(StringUtils.floattostring(amount, 2));
                request.setOrder_type("1");
                request.setOnResponseListener(this);
                request.setRequestType(1);
                request.executePost(false);
                break;
            case R.id.other_cancel:
                cancel();
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Opens the payment only for status 0 with a WeChat entity; any other answer counts as a
        // failure.
        if (response.getStatus() == 0 && response.getData() instanceof WeiXinPayEntity) {
            playUitls.getInstance().weixinPlay((WeiXinPayEntity) response.getData(), AppManager.getInstance().currentAct());
        } else {
            ReceiverUtils.sendReceiver(ReceiverUtils.BRALEFEN_PLAY_FAIL, null);
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        // A failed request is reported with the same broadcast as a cancel.
        ReceiverUtils.sendReceiver(ReceiverUtils.BRALEFEN_PLAY_FAIL, null);
    }
}
