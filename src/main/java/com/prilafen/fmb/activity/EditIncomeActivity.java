/*
 * Edits one existing income bill. onCreate reads it from Hawk, closes at once if there is none,
 * and fills amount, remark, public checkbox and photo. onSaveClick resends the bill's identifying
 * fields unchanged together with the new amount, remark and public flag through save_bill, and
 * only on a saved result clears the Hawk key, shows a toast and returns RESULT_OK.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BillListResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.SaveBillResult;
import com.squareup.picasso.Picasso;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 修改收益: changes the amount, the word and the visibility of one of the user's income posts,
 * handed over in Hawk under "hawk_modify_bill".
 */
@ContentView(R.layout.activity_edit_income)
public class EditIncomeActivity extends BaseAppCompatActivity {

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

    BillListResult.ResultListEntity.BillDataEntity item;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolbar(mToolbar, mToolbarTitle, true);
        // The key is not removed here but only after a successful save, so leaving without saving
        // leaves the bill in Hawk.
        item = Hawk.get("hawk_modify_bill");
        if (item == null) {
            finish();
            return;
        }
        etMoney.setText(String.valueOf(item.getMoney_amount()));
        etMark.setText(item.getMark());
        // public_flag 1 means public; any other value leaves the box unchecked.
        cbPublic.setChecked(item.getPublic_flag() == 1);
        // The photo is only loaded when the bill has a non-empty URL; otherwise the image view
        // stays as laid out.
        if (!TextUtils.isEmpty(item.getPhoto_url())) {
            Picasso.with(this).load(item.getPhoto_url()).into(mImageView);
        }
    }

    @Event(R.id.btn_save)
    private void onSaveClick(View view) {
        String money = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "请输入收益金额", Toast.LENGTH_SHORT).show();
            return;
        }
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/bill/save_bill");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        // bill_mark, bill_type, tag_id and bill_date are copied from the bill as they were, so
        // only amount, remark and visibility can change.
        params.addQueryStringParameter("bill_mark", item.getBill_mark());
        params.addQueryStringParameter("bill_type", String.valueOf(item.getBill_type()));
        params.addQueryStringParameter("tag_id", String.valueOf(item.getTag_id()));
        params.addQueryStringParameter("bill_date", item.getBill_date());
        params.addQueryStringParameter("money_amount", money);
        params.addQueryStringParameter("mark", etMark.getText().toString().trim());
        // The checkbox maps back to the same 1/0 codes read in onCreate.
        params.addQueryStringParameter("public_flag", cbPublic.isChecked() ? "1" : "0");
        showProgressBar(true);
        x.http().get(params, new SaveBillCallback() {
            @Override
            protected void onSaved(SaveBillResult saveBillResult) {
                Hawk.remove("hawk_modify_bill");
                Toast.makeText(EditIncomeActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
