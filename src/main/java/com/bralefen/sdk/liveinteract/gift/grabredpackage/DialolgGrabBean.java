package com.bralefen.sdk.liveinteract.gift.grabredpackage;

import com.bralefen.sdk.hjbase.base.BaseBean;

/**
 * The answer of redpacket.receive: errno 0, or 2901 no such packet,
 * 2902 all shares gone, 2903 already grabbed, 2904 expired.
 */
public class DialolgGrabBean extends BaseBean {
}
