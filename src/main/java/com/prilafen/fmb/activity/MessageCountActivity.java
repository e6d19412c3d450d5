/*
 * Shows counts of new comments, praises and notices, and links each one to its own list screen.
 * onCreate registers this activity on the default EventBus and then starts a SyncInfoService sync.
 * The counts are filled in only when a NewNoticeCountEvent reaches onEventMainThread, and
 * onDestroy unregisters. Each of the three click handlers sends a user with no stored login result
 * to LoginActivity instead of the target screen.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.NewNoticeCountResult;
import com.prilafen.fmb.event.NewNoticeCountEvent;
import com.prilafen.fmb.service.SyncInfoService;

import de.greenrobot.event.EventBus;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的消息页面
 */
@ContentView(R.layout.activity_message_count)
public class MessageCountActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.tv_new_comment_count)
    TextView mCommentCount;
    @ViewInject(R.id.tv_new_notice_count)
    TextView mNoticeCount;
    @ViewInject(R.id.tv_new_praise_count)
    TextView mPraiseCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Registering before the sync call means an event posted in response to it is not missed.
        // The matching unregister is in onDestroy; without it, the bus would keep a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this);

        SyncInfoService.sync(MessageCountActivity.this, 8000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its name and runs it on the main thread, which the TextView
     * updates need; renaming it stops delivery.
     */
    public void onEventMainThread(NewNoticeCountEvent event) {
        NewNoticeCountResult result = event.getNewNoticeCountResult();
        // A null result leaves the previous counts on screen.
        if (result != null) {
            mCommentCount.setText(String.valueOf(result.getResult().getNew_comment_count()));
            mPraiseCount.setText(String.valueOf(result.getResult().getNew_praise_count()));
            mNoticeCount.setText(String.valueOf(result.getResult().getNew_notice_count()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Event(R.id.ll_new_notice)
    private void onMessageClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        // The login result stored in Hawk decides the destination: null means the user is not
        // signed in.
        if (loginResult == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MessageActivity.class);
            startActivity(intent);

            // Clears the stored new-message flag once the user goes to the message list.
            Hawk.put("hawk_has_new_msg", false);
        }
    }

    @Event(R.id.ll_new_comment)
    private void onCommentClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WhoCommentActivity.class);
            startActivity(intent);
        }
    }

    @Event(R.id.ll_new_praise)
    private void onPraiseClick(View view) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, WhoPraisetActivity.class);
            startActivity(intent);
        }
    }
}
