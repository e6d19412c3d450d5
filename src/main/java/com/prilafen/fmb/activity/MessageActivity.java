/*
 * Shows the signed-in user's messages as a list. onCreate sets up the toolbar and an empty
 * MessageAdapter, then requests the first page from the message list endpoint, using the token
 * from the login result stored in Hawk under "hawk_login_result". A successful reply is parsed
 * twice: first as BaseResult to check that ret_code is "0", then as MessageResult, whose entries
 * are appended to the adapter. Tapping a row opens MessageDetailActivity and passes that message's
 * id as the "msgid" string extra.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.MessageAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.MessageResult;
import com.prilafen.fmb.service.SyncInfoService;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 我的消息列表
 */
@ContentView(R.layout.activity_message)
public class MessageActivity extends BaseAppCompatActivity {
    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.list_view)
    ListView mListView;

    /**
     * Created in onCreate and shared by the list view and the page callback, which appends each
     * loaded page to it.
     */
    MessageAdapter mMessageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mMessageAdapter = new MessageAdapter(this);
        mListView.setAdapter(mMessageAdapter);

        // Loads page 1 each time the activity is created, so a recreated activity fetches it again
        // into a new adapter.
        getMessages(1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the toolbar's up arrow is handled here by closing the screen, and
        // otherwise whatever the base class returns.
        boolean flag = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    @Event(value = R.id.list_view, type = AdapterView.OnItemClickListener.class)
    private void onMessageItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row back from the clicked list's own adapter, which is mMessageAdapter.
        MessageAdapter adapter = (MessageAdapter) parent.getAdapter();
        MessageResult.ResultListEntity entity = adapter.getItem(position);
        Intent intent = new Intent(this, MessageDetailActivity.class);
        // The id is turned into a String because MessageDetailActivity reads it with
        // getStringExtra under the same "msgid" key, and an int extra would read back as null
        // there.
        intent.putExtra("msgid", ""+entity.getId());
        startActivity(intent);
    }

    private void createMessages() {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        // Builds a GET request to the create_msg endpoint with the user id, type 0 and fixed title
        // and content as query parameters; the reply is only logged and its ret_code checked.
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/message/create_msg");
        params.addQueryStringParameter("user_id", ""+loginResult.getResult().getId());
        params.addQueryStringParameter("msg_type", String.valueOf(0));
        params.addQueryStringParameter("msg_title", "测试消息-标题");
        params.addQueryStringParameter("msg_content", "测试消息-内容");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/message/create_msg", result);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {

                }
            }
        });
    }

    private void getMessages(int pageNum) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/message/get_msg_list");
        // The token comes from the stored login result, so one must have been saved under this key
        // before the list loads.
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        params.addQueryStringParameter("page_num", String.valueOf(pageNum));
        // Ten messages per page.
        params.addQueryStringParameter("page_size", String.valueOf(10));

        // The bar shown here is hidden in every outcome, because xUtils calls onFinished after
        // success, error or cancellation.
        showProgressBar(true);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showProgressBar(false);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
                Toast.makeText(MessageActivity.this, "消息加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                showProgressBar(false);
            }

            @Override
            public void onSuccess(String response) {
                logger.d("[%s]-%s", "/message/get_msg_list", response);
                showProgressBar(false);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(response, BaseResult.class);
                // A ret_code of "0" marks success; any other code leaves the list unchanged and
                // shows no message.
                if ("0".equals(baseResult.getRet_code())) {
                    // Starts a SyncInfoService sync with 8000 as its second argument before the
                    // page is parsed.
                    SyncInfoService.sync(MessageActivity.this, 8000);

                    MessageResult result = gson.fromJson(response, MessageResult.class);
                    List<MessageResult.ResultListEntity> resultList = result.getResult_list();
                    // A reply without result_list adds nothing.
                    if (resultList != null) {
                        mMessageAdapter.addAll(resultList);
                    }
                }
            }
        });
    }
}
