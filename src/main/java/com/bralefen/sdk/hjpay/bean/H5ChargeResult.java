package com.bralefen.sdk.hjpay.bean;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * An H5 charge order (charge.partnerH5Charge / partnerH5ChargePack): the order and the cashier's
 * answer.
 */
public class H5ChargeResult extends BaseBean {
    public H5ChargeResultHbxtInfo hbxt_info;
    public H5ChargeResultChargeInfo charge_info;
}
