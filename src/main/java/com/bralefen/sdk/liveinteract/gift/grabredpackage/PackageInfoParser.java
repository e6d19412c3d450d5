package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import com.bralefen.sdk.hjbase.utils.GsonUtils;

/**
 * Reads redpacket.detail's answer text; null when it is unreadable or refused (errno not 0).
 */
class PackageInfoParser {

    static DialogPackageInfoBean parse(String data) {
        DialogPackageInfoBean bean = GsonUtils.parseBaseBean(data, DialogPackageInfoBean.class);
        if (bean == null || bean.errno != 0) {
            return null;
        }
        return bean;
    }
}
