/*
 * Wraps one NewNoticeCountResult so it travels as a single message; only the constructor sets it,
 * and no setter exists.
 */
package com.prilafen.fmb.event;

import com.prilafen.fmb.bean.NewNoticeCountResult;

/**功能 获取最新的新闻通知数量
 *
 */
public class NewNoticeCountEvent {
    public NewNoticeCountResult getNewNoticeCountResult() {
        return newNoticeCountResult;
    }

    private NewNoticeCountResult newNoticeCountResult;
    public NewNoticeCountEvent(NewNoticeCountResult newNoticeCountResult) {
        this.newNoticeCountResult = newNoticeCountResult;
    }

}
