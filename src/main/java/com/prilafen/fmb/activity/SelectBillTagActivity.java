package com.prilafen.fmb.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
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
import com.prilafen.fmb.bean.SaveBillParam;
import com.prilafen.fmb.bean.SaveBillResult;
import com.prilafen.fmb.service.SyncInfoService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 晒收益: the last step of posting an income photo ("param", a SaveBillParam with the photo).
 * The user gives the amount earned, a word and its tags, and the photo is sent with them. The
 * result gives back "money_flag": whether the post earned a red envelope.
 */
@ContentView(R.layout.activity_select_bill_tag)
public class SelectBillTagActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.image_view)
    ImageView mImageView;
    @ViewInject(R.id.et_money)
    EditText etMoney;
    @ViewInject(R.id.et_mark)
    EditText etMark;
    @ViewInject(R.id.cb_public)
    CheckBox cbPublic;
    @ViewInject(R.id.grid_view)
    GridView mGridView;

    SaveBillParam saveBillParam;
    SelectBillTagAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        saveBillParam = (SaveBillParam) getIntent().getSerializableExtra("param");
        if (saveBillParam != null && saveBillParam.getPhotoUrl() != null) {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(saveBillParam.getPhotoUrl()));
        }
        mAdapter = new SelectBillTagAdapter(this);
        mGridView.setAdapter(mAdapter);
        BillTagResult billTagResult = Hawk.get("hawk_bill_tag1");
        if (billTagResult != null && billTagResult.getResult_list() != null) {
            mAdapter.addAll(billTagResult.getResult_list());
        } else {
            getTags();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Event(value = R.id.grid_view, type = AdapterView.OnItemClickListener.class)
    private void onTagItemClick(AdapterView<?> parent, View view, int position, long id) {
        mAdapter.select(position);
    }

    private void getTags() {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/list_tag");
        params.addQueryStringParameter("bill_type", "1");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/list_tag", result);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    BillTagResult billTagResult = gson.fromJson(result, BillTagResult.class);
                    Hawk.put("hawk_bill_tag1", billTagResult);
                    mAdapter.clear();
                    mAdapter.addAll(billTagResult.getResult_list());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Event(R.id.btn_save)
    private void onSaveClick(View view) {
        String money = etMoney.getText().toString().trim();
        String tagIds = mAdapter.getBillIds();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "请输入收益金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tagIds)) {
            Toast.makeText(this, "请选择标签", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginResult loginResult = Hawk.get("hawk_login_result");
        saveBillParam.setToken(loginResult.getResult().getTokenUserId());
        saveBillParam.setMoneyAmount(money);
        saveBillParam.setTagId(tagIds);
        saveBillParam.setMark(etMark.getText().toString().trim());
        saveBillParam.setPublicFlag(cbPublic.isChecked() ? 1 : 0);
        saveBillParam.setBillDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        saveBillParam.setBillMark(String.valueOf(System.currentTimeMillis()));

        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/save_bill");
        params.addBodyParameter("token", saveBillParam.getToken());
        params.addBodyParameter("bill_type", "1");
        params.addBodyParameter("money_amount", saveBillParam.getMoneyAmount());
        params.addBodyParameter("tag_id", saveBillParam.getTagId());
        params.addBodyParameter("mark", saveBillParam.getMark());
        params.addBodyParameter("public_flag", String.valueOf(saveBillParam.getPublicFlag()));
        params.addBodyParameter("bill_date", saveBillParam.getBillDate());
        params.addBodyParameter("bill_mark", saveBillParam.getBillMark());
        if (saveBillParam.getPhotoUrl() != null) {
            params.addBodyParameter("photo", new File(saveBillParam.getPhotoUrl()));
        }
        params.setMultipart(true);
        showProgressBar(true);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/bill/save_bill", result);
                SaveBillResult saveBillResult = new Gson().fromJson(result, SaveBillResult.class);
                if ("0".equals(saveBillResult.getRet_code()) && saveBillResult.getResult() != null
                        && saveBillResult.getResult().isSave_flag()) {
                    SyncInfoService.sync(SelectBillTagActivity.this, 5000);
                    Intent intent = new Intent();
                    intent.putExtra("money_flag", saveBillResult.getResult().isMoney_flag());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(SelectBillTagActivity.this, saveBillResult.getRet_msg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(SelectBillTagActivity.this, "网络不给力!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                showProgressBar(false);
            }
        });
    }
}
