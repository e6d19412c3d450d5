package com.prilafen.fmb.activity;

import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Messages from the "me" tab: the unread counts, system messages, who commented and who praised. */
@RunWith(RobolectricTestRunner.class)
public class MessageCountActivityTest {

    @Test
    public void theCountsLeadToTheMessagesAndTheirDetail() {
        Old.login(1);
        MainActivity main = Old.start(MainActivity.class);
        Old.tap(main, R.id.image_me);
        Old.tap(main, R.id.msg_layout);
        MessageCountActivity a = Old.follow(main, MessageCountActivity.class);
        Old.runServices();
        Old.see(a.findViewById(R.id.tv_new_notice_count), "1");
        Old.tap(a, R.id.ll_new_notice);
        MessageActivity list = Old.follow(a, MessageActivity.class);
        Old.see(list, "系统维护通知");
        Old.tapRow(list, R.id.list_view, 0);
        MessageDetailActivity detail = Old.follow(list, MessageDetailActivity.class);
        Old.see(detail, "晒收益、记账都能领红包。");
    }

    @Test
    public void whoCommentedAndWhoPraisedListTheOthersOnMyPosts() {
        Old.login(1);
        MessageCountActivity a = Old.start(MessageCountActivity.class);
        Old.tap(a, R.id.ll_new_comment);
        WhoCommentActivity comments = Old.follow(a, WhoCommentActivity.class);
        Old.see(comments, "恭喜恭喜");
        Old.tap(a, R.id.ll_new_praise);
        WhoPraisetActivity praises = Old.follow(a, WhoPraisetActivity.class);
        Old.see(praises, "阿金");
        Old.see(praises, "赞了");
    }
}
