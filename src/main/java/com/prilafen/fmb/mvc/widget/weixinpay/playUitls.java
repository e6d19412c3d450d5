package com.prilafen.fmb.mvc.widget.weixinpay;

import android.app.Activity;

import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Hands a prepay order to WeChat Pay. With no WeChat app to take it (as here) nothing is paid:
 * the order stays unpaid and the user is told so.
 */
public class playUitls {

    private static playUitls instance;

    public static synchronized playUitls getInstance() {
        if (instance == null) {
            instance = new playUitls();
        }
        return instance;
    }

    public void weixinPlay(WeiXinPayEntity info, Activity context) {
        if (info == null || info.getAppid().length() == 0) {
            ToastHelper.toastMessage(context, info == null || info.getReturn_msg().length() == 0 ? "支付失败" : info.getReturn_msg());
            notPaid();
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(info.getAppid());
        PayReq req = new PayReq();
        req.appId = info.getAppid();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayid();
        req.nonceStr = info.getNoncestr();
        req.timeStamp = info.getTimestamp();
        req.packageValue = info.getPackageValue();
        req.sign = info.getSign();
        if (!api.sendReq(req)) {
            ToastHelper.toastMessage(context, "未支付：没有可用的微信");
            notPaid();
        }
    }

    /**
     * A live room's payment (its key is in the session) is told it was not paid.
     */
    private void notPaid() {
        if (FMWession.getInstance().getBraleFenPlayKey().length() > 0) {
            ReceiverUtils.sendReceiver(ReceiverUtils.BRALEFEN_PLAY_FAIL, null);
        }
    }
}
