/*
 * Finishes posting an income photo. onCreate shows the photo from the path in the SaveBillParam
 * extra and loads income tags (type 1), and taps are passed to the adapter's select. onSaveClick
 * checks amount and tags, fills the param with the token, input, public flag, today's date and a
 * millisecond mark, then posts it as a multipart form, attaching the photo file when there is a
 * path.
 */
package com.prilafen.fmb.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.SelectBillTagAdapter;
import com.prilafen.fmb.bean.BillTagResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.SaveBillParam;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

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
        setUpToolbar(mToolbar, mToolbarTitle, true);
        saveBillParam = (SaveBillParam) getIntent().getSerializableExtra("param");
        // decodeFile reads the photo from local storage; without a path the image view is left as
        // laid out.
        if (saveBillParam != null && saveBillParam.getPhotoUrl() != null) {
            mImageView.setImageBitmap(BitmapFactory.decodeFile(saveBillParam.getPhotoUrl()));
        }
        mAdapter = new SelectBillTagAdapter(this);
        mGridView.setAdapter(mAdapter);
        // Only income tags are loaded, matching the bill_type 1 sent on save.
        loadBillTags(1);
    }

    @Event(value = R.id.grid_view, type = AdapterView.OnItemClickListener.class)
    private void onTagItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter decides how a tap changes the selection; no tag states are set here, unlike
        // the bill edit screen.
        mAdapter.select(position);
    }

    @Override
    protected void showBillTags(BillTagResult billTagResult) {
        mAdapter.clear();
        // Replaces the grid's tags with the new list.
        mAdapter.addAll(billTagResult.getResult_list());
    }

    @Event(R.id.btn_save)
    private void onSaveClick(View view) {
        String money = etMoney.getText().toString().trim();
        // The adapter's chosen ids as one string, sent as tag_id; checked below for emptiness.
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
        // The param is filled first and the request is then built from it, so both carry the same
        // values.
        saveBillParam.setToken(loginResult.getResult().getTokenUserId());
        saveBillParam.setMoneyAmount(money);
        saveBillParam.setTagId(tagIds);
        saveBillParam.setMark(etMark.getText().toString().trim());
        saveBillParam.setPublicFlag(cbPublic.isChecked() ? 1 : 0);
        // A new post: today's date as yyyyMMdd and the current time in milliseconds as its
        // bill_mark.
        saveBillParam.setBillDate(new SimpleDateFormat("yyyyMMdd").format(new Date()));
        saveBillParam.setBillMark(String.valueOf(System.currentTimeMillis()));

        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/save_bill");
        params.addBodyParameter("token", saveBillParam.getToken());
        // bill_type is fixed at 1, whatever the user typed.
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
        // Multipart is needed to carry the photo file; it is set even without a photo, so the
        // other fields go as form parts either way.
        params.setMultipart(true);
        showProgressBar(true);
        // POST rather than the GET used by the other save screens, because the body carries the
        // file.
        x.http().post(params, new SaveBillCallback());
    }
}
