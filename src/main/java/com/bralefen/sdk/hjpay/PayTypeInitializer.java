/*
 * Runs a charge paid through the partner app as a chain. order() builds the secured request to the
 * session-key method. OrderListener hands the returned price and key to SDKCore's
 * PartnerPaymentCallback along with a PaymentResult. On the partner's success, PaymentResult posts
 * the key to the credit method, and CreditListener stores the new balance and reports to listener.
 * The charge type given at the start is carried through all three listeners to onPartnerCharge.
 * Each failure in this chain goes through fail(). The partner pack list is fetched on its own.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.env.PartnerPaymentCallback;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.thread.ThreadHelper;
import com.bralefen.sdk.hjbase.utils.PreferenceManager;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;
import com.bralefen.sdk.hjpay.wallet.WalletManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The partner charge: the partner's packs (whose presence makes the SDK pay through the partner
 * app), and a charge paid by the partner app: the server opens an order (charge.getSessionKey),
 * the partner app's PartnerPaymentCallback takes the payment, and on its success the server
 * credits the coins (charge.partnerCharge).
 */
public class PayTypeInitializer extends ChargeBase {
    private static final String TAG = "PayTypeInitializer";

    public interface Callback extends H5ChargeHelper.ChargeCallbacks {
        /**
         * Submits the charge again (after the partner app asked to retry).
         */
        void retryCharge();
    }

    /**
     * Leaves listener null, so every report is dropped until setCallback is called.
     */
    public PayTypeInitializer() {
    }

    public PayTypeInitializer(Callback callback) {
        this.listener = callback;
    }

    public void setCallback(Callback callback) {
        this.listener = callback;
    }

    /**
     * This device's charge serial (dcsn): made once, then kept.
     */
    public static String getCurDcsn() {
        // Stored under charge_dcsn. When nothing is stored yet (length zero), a random UUID with
        // its four dashes removed (32 hex characters) is saved, so later calls return that same
        // value.
        String dcsn = PreferenceManager.getString("charge_dcsn");
        if (dcsn.length() == 0) {
            dcsn = UUID.randomUUID().toString().replace("-", "");
            PreferenceManager.setString("charge_dcsn", dcsn);
        }
        return dcsn;
    }

    /**
     * The partner's charge packs (chargepack.getlist); an empty list means the SDK's own payment.
     */
    public void fetchPartnerChargePacks(ModelRequestListener requestListener) {
        // Sent as a secured post to the partner pack method; the caller's listener gets the raw
        // ChargePackBean reply or the failure.
        SecurityPostModelRequest request = new SecurityPostModelRequest<ChargePackBean>(
                url(HttpConstant.WALLET.partnerChargePack), requestListener);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        request.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);
        request.addSecurityPostParameter("appid", AppConstants.THIRD_APPID);
        HttpClient.addRequest(request);
    }

    public void loadChargePackList() {
        fetchPartnerChargePacks(new PackListListener());
    }

    /**
     * Charges coins bought for a price in yuan; type: the charge type (AppConstants.PARTNER_CHARGE_TYPE).
     */
    public void chargeByPrice(double rmb, int type, int beanCount, String dcsn) {
        // A free-amount order sends the price in yuan and the coin count as price_rmb and amount,
        // beside the common order parameters.
        SecurityPostModelRequest request = order(type, dcsn);
        request.addSecurityPostParameter("price_rmb", rmb);
        request.addSecurityPostParameter("amount", beanCount);
        HttpClient.addRequest(request);
    }

    public void chargeByPack(ChargePackItem pack, int type, String dcsn) {
        // A pack order names only the pack id; the partner payment then uses the rmb that the
        // server returns in the order's info.
        SecurityPostModelRequest request = order(type, dcsn);
        request.addSecurityPostParameter("charge_pack", pack.pack_id);
        HttpClient.addRequest(request);
    }

    /**
     * Shared by both order kinds: token, user id, the charge type as source, partner source,
     * partner user id and the device serial. The type is also kept in the OrderListener so that it
     * reaches the final report.
     */
    private SecurityPostModelRequest order(int type, String dcsn) {
        SecurityPostModelRequest request = new SecurityPostModelRequest<PartnerChargeDataBean>(
                url(HttpConstant.WALLET.chargeSessionKey), new OrderListener(type));
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        request.addSecurityPostParameter("uid", UserUtils.getUserId());
        request.addSecurityPostParameter("source", type);
        request.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);
        request.addSecurityPostParameter("partner_id", UserUtils.getThirdPartyId());
        request.addSecurityPostParameter("dcsn", dcsn);
        return request;
    }

    /**
     * Each request URL carries ES_FROM as f, plus the user token.
     */
    private static String url(String method) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());
        return HttpUtils.formatUrlByMethod(method, params);
    }

    /**
     * listener is read when the posted task runs on the UI thread, not when fail is called. A
     * callback that is set or cleared in between is the one that gets the error.
     */
    private void fail(final int errno, final String msg) {
        ThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onChargeFailed(errno, msg);
                }
            }
        });
    }

    class PackListListener implements ModelRequestListener<ChargePackBean> {
        @Override
        public void onResponse(ChargePackBean packBean) {
            if (listener != null) {
                listener.onChargePackList(packBean);
            }
        }

        @Override
        public void onFailure(HttpError error, int errno, String msg) {
            if (listener != null) {
                listener.onChargePackFailed();
            }
        }
    }

    /**
     * The server opened the order: the partner app now takes the payment.
     */
    class OrderListener implements ModelRequestListener<PartnerChargeDataBean> {
        final int type;

        OrderListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(PartnerChargeDataBean order) {
            // The partner's payment hook is read from SDKCore when the reply arrives.
            PartnerPaymentCallback payment = SDKCore.getInstance().mPartnerPaymentCallback;
            LogUtils.d(TAG, "order:", order.data, " payment:", payment);
            // A reply without info has no key or price to pay with, so it fails with -1 and an
            // empty message.
            if (order.info == null) {
                fail(-1, "");
            } else if (payment == null) {
                fail(-1, "暂不支持充值");
            } else {
                // The partner app gets the price in yuan and the order key; its answer returns
                // through a PaymentResult that carries the same type.
                payment.onPartnerPayment(order.info.rmb, order.info.key, new PaymentResult(type));
            }
        }

        @Override
        public void onFailure(HttpError error, int errno, String msg) {
            fail(errno, msg);
        }
    }

    /**
     * The partner app's word on its payment: on success the server credits the order's coins.
     */
    class PaymentResult implements PartnerResultCallback {
        final int type;

        PaymentResult(int type) {
            this.type = type;
        }

        @Override
        public void onSuccess(Object key) {
            SecurityPostModelRequest request = new SecurityPostModelRequest<PartnerChargeDataBean>(
                    url(HttpConstant.WALLET.doPartnerCharge), new CreditListener(type));
            request.addSecurityPostParameter("token", UserUtils.getUserToken());
            // Whatever key object the partner returns is sent as text; String.valueOf turns null
            // into "null".
            request.addSecurityPostParameter("key", String.valueOf(key));
            HttpClient.addRequest(request);
        }

        @Override
        public void onFailure(Object key) {
            // A failed partner payment reports -1 with a fixed message, and no server request is
            // made.
            fail(-1, "充值失败");
        }
    }

    class CreditListener implements ModelRequestListener<PartnerChargeDataBean> {
        final int type;

        CreditListener(int type) {
            this.type = type;
        }

        @Override
        public void onResponse(PartnerChargeDataBean charge) {
            // The balance is stored only when the reply has info, but listener is told in both
            // cases.
            if (charge.info != null) {
                WalletManager.setBalance(UserUtils.getUserId(), charge.info.balance);
            }
            if (listener != null) {
                listener.onPartnerCharge(charge, type);
            }
        }

        @Override
        public void onFailure(HttpError error, int errno, String msg) {
            fail(errno, msg);
        }
    }
}
