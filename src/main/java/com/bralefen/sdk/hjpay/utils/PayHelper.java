/*
 * Chooses between the platform's own payment screen and the partner H5 one, and caches the choice
 * in the static payMethod. The choice comes from a charge-pack lookup started by initPayType. That
 * lookup's response listener writes payMethod and clears initInProgress. gotoPaymentActivity
 * either uses the cached value or waits for that lookup.
 */
package com.bralefen.sdk.hjpay.utils;

import android.content.Context;
import android.content.Intent;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjpay.PartnerPaymentActivity;
import com.bralefen.sdk.hjpay.PaymentActivity;
import com.bralefen.sdk.hjpay.PayTypeInitializer;
import com.bralefen.sdk.hjpay.wallet.WalletManager;

/**
 * 充值类型（本平台或第三方）逻辑处理
 */
public class PayHelper {
    // 充值方式：不确定
    public static final int PAY_METHOD_NONE = -1;
    // 充值方式：本平台
    public static final int PAY_METHOD_BRALEFEN = 1;
    // 充值方式：第三方（H5）
    public static final int PAY_METHOD_PARTNER = 2;

    static final String TAG = PayHelper.class.getSimpleName();
    /**
     * Stays PAY_METHOD_NONE until a lookup succeeds; a failed lookup leaves it unchanged, so the
     * next gotoPaymentActivity starts a new lookup.
     */
    public static int payMethod = PAY_METHOD_NONE;
    // 防止重复发起充值方式初始化请求
    static boolean initInProgress = false;

    /**
     * 跳转充值界面
     */
    public static void gotoPaymentActivity(Context context) {
        LogUtils.d(TAG, "gotoPaymentActivity:payMethod:", payMethod);

        if (payMethod == PAY_METHOD_NONE) {
            // The screen opens only when the lookup answers; if the lookup fails, no screen is
            // opened.
            initPayType(new GotoPaymentInitListener(context));
        } else {
            dispatchPayMethod(context, payMethod);
        }
    }

    static void dispatchPayMethod(Context context, int payMethod) {
        switch (payMethod) {
            case PAY_METHOD_BRALEFEN:
                startPaymentActivity(context);
                break;

            case PAY_METHOD_PARTNER:
                startPartnerPaymentActivity(context);
                break;

            // An unknown or unresolved method falls back to the platform's own payment screen.
            case PAY_METHOD_NONE:
            default:
                startPaymentActivity(context);
                break;
        }
    }

    private static void startPaymentActivity(Context context) {
        Intent intent = new Intent(context, PaymentActivity.class);
        context.startActivity(intent);
    }

    private static void startPartnerPaymentActivity(Context context) {
        Intent intent = new Intent(context, PartnerPaymentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 保存余额
     */
    public static void saveBalance(long balance, String uid) {
        WalletManager.setBalance(uid, balance);
    }

    /**
     * 初始化充值方式(显示错误提示)
     */
    public static void initPayType(PayTypeInitialListener initialListener) {
        initPayType(initialListener, true);
    }

    /**
     * 初始化充值方式
     * @param needErrorTip 加载失败时是否展示错误提示
     */
    public static void initPayType(PayTypeInitialListener initialListener,
                                   boolean needErrorTip) {
        LogUtils.d(TAG, "initPayType:payType:", payMethod,
                "initialListener:", initialListener, "needErrorTip:", needErrorTip);
        PayTypeInitRequestListener packCallback =
                new PayTypeInitRequestListener(initialListener, needErrorTip);

        // While a lookup is pending, further calls build a listener and then drop it, so only the
        // first caller is notified; e.g. two taps before the response open the screen once.
        if (!initInProgress) {
            new PayTypeInitializer().fetchPartnerChargePacks(packCallback);
            initInProgress = true;
        }
    }
}
