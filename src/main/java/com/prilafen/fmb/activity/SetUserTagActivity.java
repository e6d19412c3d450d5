/*
 * Lets the user choose interest tags and store them through save_user_tag. The show extra is
 * passed to setUpToolbar and also decides whether the back key may leave. Tags are fetched once in
 * onCreate from list_tag as income tags. A successful save sets tag_flag to 1 in the cached login
 * result, writes it back to Hawk and closes the screen.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.SelectBillTagAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BillTagResult;
import com.prilafen.fmb.bean.LoginResult;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设置我的标签: the user picks up to five tags of interest. Opened after a first login (the user
 * has to choose) or from the "me" page ("show" true: the user's tags come preselected and the
 * screen can be left).
 */
@ContentView(R.layout.activity_set_user_tag)
public class SetUserTagActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.grid_view)
    GridView mGridView;

    SelectBillTagAdapter mAdapter;
    /**
     * False when the extra is missing, so by default the back key cannot leave.
     */
    boolean show;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show = getIntent().getBooleanExtra("show", false);
        setUpToolbar(mToolbar, mToolbarTitle, show);
        mAdapter = new SelectBillTagAdapter(this);
        mGridView.setAdapter(mAdapter);
        getTags();
    }

    @Override
    public void onBackPressed() {
        // Without show the back key only shows a toast, so it cannot skip the choice.
        if (show) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, "请先选择您的标签", Toast.LENGTH_SHORT).show();
        }
    }

    @Event(value = R.id.grid_view, type = AdapterView.OnItemClickListener.class)
    private void onTagItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter decides what a tap does to the selection.
        mAdapter.select(position);
    }

    private void getTags() {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/list_tag");
        // Tags are requested as bill type 1, the same income tag list the income screens use.
        params.addQueryStringParameter("bill_type", "1");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        showProgressBar(true);
        x.http().get(params, new ResultCallback<BillTagResult>("/bill/list_tag", BillTagResult.class) {
            @Override
            protected void onResult(BillTagResult billTagResult) {
                mAdapter.clear();
                mAdapter.addAll(billTagResult.getResult_list());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Overrides the callback's error step with a toast; the grid keeps what it had,
                // and tags are requested only from onCreate.
                Toast.makeText(SetUserTagActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Hides the progress bar after success and failure alike.
                showProgressBar(false);
            }
        });
    }

    @Event(R.id.btn_save)
    private void onSaveClick(View view) {
        String tagIds = mAdapter.getBillIds();
        if (TextUtils.isEmpty(tagIds)) {
            Toast.makeText(this, "请至少选择一个标签", Toast.LENGTH_SHORT).show();
            return;
        }
        // final so the success callback can update this same object before writing it back.
        final LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/user/save_user_tag");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        params.addQueryStringParameter("tag_ids", tagIds);
        showProgressBar(true);
        x.http().get(params, new ProgressCallback() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/user/save_user_tag", result);
                BaseResult baseResult = new Gson().fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    // Writing the flag into the cached login result lets later reads of
                    // hawk_login_result see it without a new login.
                    loginResult.getResult().setTag_flag(1);
                    Hawk.put("hawk_login_result", loginResult);
                    Toast.makeText(SetUserTagActivity.this, "标签已保存", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(SetUserTagActivity.this, baseResult.getRet_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
