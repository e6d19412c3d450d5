package com.bralefen.sdk.hjpay.bean;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * A partner charge order (charge.getSessionKey, charge.partnerCharge): its key, price and coins.
 */
public class PartnerChargeDataBean extends BaseBean {
    public ChargeInfo info;

    public static class ChargeInfo {
        public String key;
        public float rmb;
        public long amount;
        /** the wallet's balance once the order is credited */
        public long balance;
    }
}
