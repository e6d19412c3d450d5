/*
 * Builds and queues the wallet's signed POST requests that list charge packs or start an H5
 * charge, either by pack or by an RMB amount. Each request method creates a new callback bound to
 * this helper, so outcomes reach only the listener the helper holds when the response arrives. The
 * two charge methods send the same user, partner, dcsn, appid and return-URL fields and differ
 * only in the endpoint and in sending the pack id or the price.
 */
package com.bralefen.sdk.hjpay;

import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.hjbase.env.AppConstants;
import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.HttpConstant;
import com.bralefen.sdk.hjbase.network.HttpUtils;
import com.bralefen.sdk.hjbase.network.Request.ModelRequestListener;
import com.bralefen.sdk.hjbase.network.Request.SecurityPostModelRequest;
import com.bralefen.sdk.hjbase.utils.UserUtils;
import com.bralefen.sdk.hjpay.bean.ChargePackBean;
import com.bralefen.sdk.hjpay.bean.ChargePackItem;
import com.bralefen.sdk.hjpay.bean.H5ChargeResult;
import com.bralefen.sdk.hjpay.bean.PartnerChargeDataBean;

import java.util.HashMap;
import java.util.Map;

public class H5ChargeHelper extends ChargeBase {

    public H5ChargeHelper() {
        super();
    }

    public H5ChargeHelper(H5ChargeListener listener) {
        this.listener = listener;
    }

    /**
     * ChargePackCallback, H5ChargeCallback and ChargePackListCallback call onChargePackList,
     * onChargePackFailed and onChargeFailed from this set.
     */
    public interface ChargeCallbacks {
        /**
         * 加载充值列表成功
         */
        void onChargePackList(ChargePackBean packBean);

        /**
         * 加载充值列表失败
         */
        void onChargePackFailed();

        /**
         * 余额加载成功
         */
        void onBalanceLoaded(long amount);

        /**
         * 余额加载失败
         */
        void onBalanceLoadFailed();

        /**
         * 第三方H5充值
         */
        void onPartnerCharge(PartnerChargeDataBean chargeParam, int source);

        /**
         * 充值失败
         */
        void onChargeFailed(int errno, String msg);
    }

    /**
     * Adds the success callback for H5 charges; the charge callbacks cast the helper's listener to
     * this type, so use the constructor that takes an H5ChargeListener when charging.
     */
    public interface H5ChargeListener extends ChargeCallbacks {
        /**
         * h5充值结果
         */
        void onChargeResult(H5ChargeResult chargeResult, int source);
    }

    /**
     * 充值包充值
     * @param chargePack 充值包
     * @param source 充值来源
     */
    public void chargeByPack(ChargePackItem chargePack, int source, String dcsn) {
        // The source is stored in the callback so it can be handed back with the successful
        // result.
        ChargePackCallback packCallback = new ChargePackCallback(this, source);

        Map<String, String> params = new HashMap<>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());

        // The URL is formatted with f and the token before the request is built; the token is also
        // sent again as a signed body field.
        String url = HttpConstant.WALLET.partnerH5ChargePack;
        url = HttpUtils.formatUrlByMethod(url, params);
        SecurityPostModelRequest request = new SecurityPostModelRequest<H5ChargeResult>(url, packCallback);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        request.addSecurityPostParameter("uid", UserUtils.getUserId());
        request.addSecurityPostParameter("charge_pack", chargePack.pack_id);

        request.addSecurityPostParameter("source", source);
        request.addSecurityPostParameter("partner_id", UserUtils.getThirdPartyId());
        request.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);
        request.addSecurityPostParameter("dcsn", dcsn);
        request.addSecurityPostParameter("appid", AppConstants.THIRD_APPID);
        request.addSecurityPostParameter("return_url", "http://www.liveapp.example/");
        HttpClient.addRequest(request);
        LogUtils.d("PaymentHelper", "h5ChargePack:url:", request.getUrl());
    }

    /**
     * 根据人民币数量充值
     * @param source 充值来源
     */
    public void chargeByPrice(double rmb, int source, String dcsn) {
        H5ChargeCallback h5ChargeCallback = new H5ChargeCallback(this, source);

        Map<String, String> params = new HashMap<String, String>();
        params.put("f", AppConstants.ES_FROM);
        params.put("token", UserUtils.getUserToken());

        String url = HttpConstant.WALLET.partnerH5Charge;
        url = HttpUtils.formatUrlByMethod(url, params);
        SecurityPostModelRequest request = new SecurityPostModelRequest<H5ChargeResult>(url, h5ChargeCallback);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        request.addSecurityPostParameter("uid", UserUtils.getUserId());
        // The amount is sent as the double that was passed in, e.g. 6.0, with no rounding here.
        request.addSecurityPostParameter("price_rmb", rmb);

        request.addSecurityPostParameter("source", source);
        request.addSecurityPostParameter("partner_id", UserUtils.getThirdPartyId());
        request.addSecurityPostParameter("partner", AppConstants.PARTNER_SOURCE);
        request.addSecurityPostParameter("dcsn", dcsn);
        request.addSecurityPostParameter("appid", AppConstants.THIRD_APPID);
        request.addSecurityPostParameter("return_url", "http://www.liveapp.example/");
        HttpClient.addRequest(request);
        LogUtils.d("PaymentHelper", "h5Charge:url:", request.getUrl());
    }

    /**
     * 加载充值列表
     */
    public void loadChargePackList() {
        // The default path uses ChargePackListCallback, so the list or its failure reaches this
        // helper's listener.
        fetchChargePackList(new ChargePackListCallback(this));
    }

    /**
     * Accepts any listener, so a caller can handle the ChargePackBean itself instead of going
     * through this helper's listener; only the token and paging fields are sent.
     */
    public void fetchChargePackList(ModelRequestListener requestListener) {
        Map<String, String> params = new HashMap<>();
        params.put("f", AppConstants.ES_FROM);

        String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.getChargePack, params);
        LogUtils.d("PaymentHelper", "getChargePackList:url:", url);
        SecurityPostModelRequest request = new SecurityPostModelRequest<ChargePackBean>(url, requestListener);
        request.addSecurityPostParameter("token", UserUtils.getUserToken());
        // Requests the first 50 packs (start 0, length 50), so any pack past the fiftieth is not
        // asked for; platform is fixed at 1.
        request.addSecurityPostParameter("platform", 1);
        request.addSecurityPostParameter("start", 0);
        request.addSecurityPostParameter("length", 50);
        HttpClient.addRequest(request);
    }
}
