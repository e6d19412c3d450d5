/*
 * Creates or changes one bill through the save_bill endpoint. onCreate picks the bill to change
 * (saved state first, else the Hawk handoff), fills the fields and the income/expense radio group,
 * and loads tags for the current billType; switching type reloads them. showBillTags rebuilds the
 * grid with every tag reset to state 1 and reselects the bill's own tag only while its type is the
 * one shown. onSaveClick checks amount and tag, then sends a GET whose bill_date and bill_mark
 * come from the bill being changed, or from today and the current time for a new one.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.SelectBillTagAdapter;
import com.prilafen.fmb.bean.BillListResult;
import com.prilafen.fmb.bean.BillTagResult;
import com.prilafen.fmb.bean.LoginResult;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 记一笔: a new income or expense of today, or (a bill handed over in Hawk under
 * "hawk_modify_bill") a change to one already kept. The result gives back "money_flag": whether
 * the bill earned a red envelope.
 */
@ContentView(R.layout.activity_bill_edit)
public class BillEditActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.rg_type)
    RadioGroup rgType;
    @ViewInject(R.id.et_money)
    EditText etMoney;
    @ViewInject(R.id.et_mark)
    EditText etMark;
    @ViewInject(R.id.grid_view)
    GridView mGridView;

    SelectBillTagAdapter mAdapter;
    /**
     * The bill being changed, or null for a new one; it decides whether save keeps the old date
     * and mark and which tag is preselected, and it goes into the saved state so a recreated
     * screen still edits the same bill.
     */
    BillListResult.ResultListEntity.BillDataEntity item;
    /**
     * 1 is income and 2 is expense, the same codes sent as bill_type; it stays 1 for a new bill,
     * so income is checked first.
     */
    int billType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(mToolbar, mToolbarTitle, true);
        mAdapter = new SelectBillTagAdapter(this);
        mGridView.setAdapter(mAdapter);
        // a bill to change is handed over once; a later new bill starts empty; a recreated screen
        // takes it from its saved state
        item = savedInstanceState != null ? new Gson().fromJson(savedInstanceState.getString("bill"),
                BillListResult.ResultListEntity.BillDataEntity.class) : Hawk.get("hawk_modify_bill");
        // Removing the key right after reading means only this opening sees the handed-over bill;
        // if it stayed, the next new bill would open as an edit of it.
        Hawk.remove("hawk_modify_bill");
        if (item != null) {
            billType = item.getBill_type();
            etMoney.setText(String.valueOf(item.getMoney_amount()));
            etMark.setText(item.getMark());
        }
        // The group is checked before its listener is set, so this first check does not trigger a
        // tag load; the loadBillTags call below does that once.
        rgType.check(billType == 2 ? R.id.rb_expense : R.id.rb_income);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                billType = checkedId == R.id.rb_expense ? 2 : 1;
                loadBillTags(billType);
            }
        });
        loadBillTags(billType);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Gson writes a null item as the string "null", which fromJson reads back as null, so a
        // new bill stays new after recreation.
        outState.putString("bill", new Gson().toJson(item));
    }

    @Event(value = R.id.grid_view, type = AdapterView.OnItemClickListener.class)
    private void onTagItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: the tapped position gets state 200 and every other tag state 1, the same
        // value showBillTags resets tags to.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mAdapter.getItem(i).setState(i == position ? 200 : 1);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void showBillTags(BillTagResult billTagResult) {
        mAdapter.clear();
        for (BillTagResult.ResultListEntity tag : billTagResult.getResult_list()) {
            tag.setState(1);
        }
        mAdapter.addAll(billTagResult.getResult_list());
        // A bill's tag belongs to its own type, so it is only preselected while that type is
        // shown; after switching to the other type nothing is selected.
        if (item != null && item.getBill_type() == billType) {
            mAdapter.selectById(item.getTag_id());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Event(R.id.btn_save)
    private void onSaveClick(View view) {
        String money = etMoney.getText().toString().trim();
        // The chosen tag id from the adapter as text, checked below for emptiness to tell whether
        // a tag was picked.
        String tagId = mAdapter.getBillIds();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(tagId)) {
            Toast.makeText(this, "请选择类别", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/save_bill");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        params.addQueryStringParameter("bill_type", String.valueOf(billType));
        params.addQueryStringParameter("money_amount", money);
        params.addQueryStringParameter("tag_id", tagId);
        params.addQueryStringParameter("mark", etMark.getText().toString().trim());
        params.addQueryStringParameter("public_flag", "0");
        // An edited bill keeps its old bill_date and bill_mark; a new bill gets today's date
        // formatted as yyyyMMdd and, on the next line, the current time in milliseconds as its
        // mark.
        params.addQueryStringParameter("bill_date", item != null ? item.getBill_date() : new SimpleDateFormat("yyyyMMdd").format(new Date()));
        params.addQueryStringParameter("bill_mark", item != null ? item.getBill_mark() : String.valueOf(System.currentTimeMillis()));
        showProgressBar(true);
        x.http().get(params, new SaveBillCallback());
    }
}
