/*
 * Shows one message's title and content. onCreate sets up the toolbar, reads the "msgid" string
 * extra that MessageActivity puts on its intent, and passes it to messageDetail. messageDetail
 * requests the detail endpoint and fills the two text views when the reply's ret_code is "0".
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.MessageDetailResult;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息详情
 */
@ContentView(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @ViewInject(R.id.title)
    TextView tvTitle;
    @ViewInject(R.id.content)
    TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        // The toolbar's built-in title is blanked, and the activity title is shown in the separate
        // title TextView instead.
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // getStringExtra returns null if the extra is missing or was not stored as a String.
        String msgId = intent.getStringExtra("msgid");
        messageDetail(msgId);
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

    private void messageDetail(String msgId) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/message/get_msg_detail");
        // Only the message id is sent; no token is added to this request.
        params.addQueryStringParameter("msg_id", msgId);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only errors give feedback; a cancelled request or a reply whose ret_code is not
                // "0" leaves the title and content unchanged.
                Toast.makeText(MessageDetailActivity.this, "消息详情加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/message/get_msg_detail", result);
                Gson gson = new Gson();
                // The reply is parsed twice: first as BaseResult to read ret_code, then, on
                // success, as MessageDetailResult for the message fields.
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    MessageDetailResult detailResult = gson.fromJson(result, MessageDetailResult.class);
                    tvTitle.setText(detailResult.getResult().getMsg_title());
                    tvContent.setText(detailResult.getResult().getMsg_content());
                }
            }
        });
    }
}
