/*
 * Shows an order form for a guarantee product and submits it. The product's id and a serialized
 * InsuranceListEntity come from the Intent. onCreate runs initView, which finds the views and
 * wires the submit button, and then formatData, which uses those views to fill in fixed labels,
 * the masked phone number, price, clause link and a one-item grid. The agreement flag is set by
 * toggling an image, and the start date comes from a date dialog. Submit validates the fields in a
 * fixed order and sends an InsuranceOrderRequest tagged 8. onSuccess reads order_num and opens
 * either the insurance details screen (free) or order confirmation (paid), then closes this
 * screen.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.GuaranteeSlipEntity;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceOrderRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.GuaranteeSlipGridViewAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.CheckUtil;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.NestedGridView;
import com.prilafen.fmb.mvc.widget.wheelview.dialog.SelectDateDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保函
 *
 */
public class GuaranteeSlipActivity extends FMBaseActivity implements View.OnClickListener {
    private TextView tv_insured, tv_beneficiary, tv_phone, tv_date, tv_agreement, tv_money;
    private Button buttom;
    private EditText et_person, et_identity, et_email;
    private NestedGridView mGridView;
    private ImageView iv_agreement;
    private final Logger logger = new Logger(this.getClass().getSimpleName());
    /**
     * Becomes 0 when the Intent has no "id" extra; it is sent as the insure id.
     */
    private int id;
    /**
     * Read without a null check in formatData, the order request, onSuccess and the clause click,
     * so the Intent must carry "info".
     */
    private InsuranceListEntity info;
    private JSONObject json;
    private String ret_msg;
    /**
     * Assigned only when the response has a non-null "result", so it keeps whatever value an
     * earlier response on this screen left.
     */
    private String orderNum;
    /**
     * Flipped only by tapping iv_agreement; submit is refused while it is false.
     */
    private boolean agreementFlg = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guaranteeslip_details);
        navigationView.setTitle(getResourcesStr(R.string.title_guarantee_slip), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id = getIntent().getIntExtra("id", 0);
        info = (InsuranceListEntity) getIntent().getSerializableExtra("info");
        // initView must run first, because formatData sets text on the fields it finds.
        initView();
        formatData();
    }

    private void initView() {
        buttom = findViewById(R.id.buttom);
        et_person = findViewById(R.id.et_person);
        et_identity = findViewById(R.id.et_identity);
        et_email = findViewById(R.id.et_email);
        tv_beneficiary = findViewById(R.id.tv_beneficiary);
        tv_insured = findViewById(R.id.tv_insured);
        tv_phone = findViewById(R.id.tv_phone);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_money = findViewById(R.id.tv_money);
        tv_date = findViewById(R.id.tv_date);
        mGridView = findViewById(R.id.grid_view);
        iv_agreement = findViewById(R.id.iv_agreement);
        iv_agreement.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String person = et_person.getText().toString();
                String identity = et_identity.getText().toString();
                String time = tv_date.getText().toString();
                String email = et_email.getText().toString();
                // Checks stop at the first failure and show one message each: name, identity
                // number, agreement, start date, then email. For example, a 10-character identity
                // number is rejected by the length check before the agreement is looked at.
                if (StringUtils.isEmpty(person)) {
                    UISkipUtils.showMes(GuaranteeSlipActivity.this, getResourcesStr(R.string.toast_order_peron));
                } else if (StringUtils.isEmpty(identity)) {
                    UISkipUtils.showMes(GuaranteeSlipActivity.this, getResourcesStr(R.string.toast_order_identity));
                } else if (identity.length() < 15) {
                    UISkipUtils.showMes(GuaranteeSlipActivity.this, "身份证号码不正确");
                } else if (!agreementFlg) {
                    UISkipUtils.showMes(GuaranteeSlipActivity.this, "请阅读并同意条款");
                } else if (StringUtils.isEmpty(time) || time.equals("请选择生效时间")) {
                    UISkipUtils.showMes(GuaranteeSlipActivity.this, "请选择生效时间");
                } else {
                    // The format check runs before the empty check, but its result is only used
                    // once the email is known to be non-empty.
                    boolean email1 = CheckUtil.checkEmail(email);
                    if (StringUtils.isEmpty(email)) {
                        UISkipUtils.showMes(GuaranteeSlipActivity.this, "请输入邮箱");
                    } else if (!email1) {
                        UISkipUtils.showMes(GuaranteeSlipActivity.this, "请输入正确邮箱");
                    } else {
                        // Reached only after every check passes, so the request always has a name,
                        // an identity number of at least 15 characters, a valid email and a chosen
                        // date.
                        freeHttpRequst(person, identity, email);
                    }
                }
            }
        });
    }

    private void freeHttpRequst(String person, String identity, String email) {
        InsuranceOrderRequest req = new InsuranceOrderRequest();
        req.setInsure_id(id);
        req.setApplicant(person);
        req.setIdentity_card(identity);
        req.setEmail(email);
        // Free products (is_free 0) send "0"; paid ones send the cost as text, so a cost of 99
        // sends "99".
        req.setIndent_price(info.getIs_free() == 0 ? "0" : String.valueOf(info.getCost()));
        req.setOnResponseListener(this);
        // onSuccess acts only on responses with this tag, 8.
        req.setRequestType(8);
        // This is the yyyy-MM-dd text set by the date dialog, already checked to differ from the
        // placeholder.
        req.setEffective_time(tv_date.getText().toString());
        req.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        super.onSuccess(baseResponse);
        // Only status 0 with request type 8 is handled; other responses fall through without any
        // action here.
        switch (baseResponse.getStatus()) {
            case 0:
                switch (baseResponse.getRequestType()) {
                    case 8:
                        try {
                            // If parsing throws, the exception is printed and the code still goes
                            // on to the orderNum check below.
                            json = (JSONObject) baseResponse.getData();
                            ret_msg = json.getString("ret_msg");
                            if (!json.isNull("result")) {
                                orderNum = json.getJSONObject("result").getString("order_num");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Without an order number the server's ret_msg is shown and the form stays
                        // open; concatenating with "" turns a null message into "null".
                        if (StringUtils.isEmpty(orderNum)) {
                            UISkipUtils.showMes(this, ret_msg + "");
                            return;
                        }
                        if (info.getIs_free() == 0) {//免费
                            UISkipUtils.startUserInsuranceDetailsActivity(this, orderNum);
                        } else {
                            UISkipUtils.startOrderConfirmActivity(this, info.getCost(), orderNum, info.getTitle());
                        }
                        // Finishing removes the form, so Back from the next screen does not return
                        // to an order that was already submitted.
                        finish();
                        break;
                }
                break;
        }

    }

    private void formatData() {
        // The button label follows the same is_free test as the price: 0 gives the free label,
        // anything else the buy label.
        buttom.setText(getResourcesStr(info.getIs_free() == 0 ? R.string.bt_insurance_free : R.string.text_insurance_buy));
        try {
            String phone = FMWession.getInstance().getLoginInfo().getAccount();
            // Only 11-character accounts are masked, keeping characters 0-2 and 7-10:
            // "12345678901" becomes "123****8901". Any other length is shown unchanged.
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                String t = phone.substring(0, 3);
                String l = phone.substring(7, 11);
                phone = t + "****" + l;
            }
            tv_phone.setText(phone);
        } catch (Exception e) {
            tv_insured.setText("--");
            tv_phone.setText("--");
        }
        tv_insured.setText("本人");
        tv_beneficiary.setText("法定受益人");
        tv_date.setText("请选择生效时间");
        tv_money.setText("￥" + info.getCost());
        String clause = getResourcesStr(R.string.text_insurance_clause);
        // The clause text must contain both 《 and 》. The span runs from 《 up to but not including
        // 》, and a missing bracket gives indexOf -1, which setSpan rejects.
        tv_agreement.setText(getSpannableString(clause, clause.indexOf("《"), clause.indexOf("》")));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and the
        // clause link would not respond.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());

        // The grid always shows exactly one item, built from fields of info.
        List<Object> list = new ArrayList<>();
        GuaranteeSlipEntity data = new GuaranteeSlipEntity();
        data.setTitle(info.getIntroduction());
        data.setPicture_path(info.getInsurance_logo());
        data.setIntroduction(info.getInsure_referral());
        data.setSafeguard(info.getInsure_deadline());
        data.setInsure_scheme(info.getInsure_scheme());
        data.setNum(info.getOrderNum());
        list.add(data);

        GuaranteeSlipGridViewAdapter adapter = new GuaranteeSlipGridViewAdapter(GuaranteeSlipActivity.this, list);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                showSelectDateDialog();
                break;
            case R.id.iv_agreement:
                // Each tap inverts the flag and swaps the icon to match, so the two stay in step.
                if (!agreementFlg) {
                    agreementFlg = true;
                    iv_agreement.setImageResource(R.drawable.icon_agreement);
                } else {
                    agreementFlg = false;
                    iv_agreement.setImageResource(R.drawable.icon_agreement_off);
                }
                break;
        }
    }

    /**
     * 设置某些文字高亮显示及其点击事件
     *
     * @param str   文字
     * @param start 需要加亮的开始位置
     * @param end   需要加亮的结束位置
     */
    private SpannableString getSpannableString(String str, int start, int end) {
        SpannableString msp = new SpannableString(str);
        // 设置高亮颜色
        msp.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 点击事件
        msp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // 去掉下划线
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Sets the session's close-web flag to true before opening the browser on the
                // clause URL from info.
                FMWession.getInstance().setColoseWeb(true);
                UISkipUtils.startFMBrowserActivity(GuaranteeSlipActivity.this, info.getClause_url(), "");
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    private void showSelectDateDialog() {
        SelectDateDialog mSelectDateDialog = new SelectDateDialog(this);
        mSelectDateDialog.setOnClickListener(new SelectDateDialog.OnClickListener() {
            @Override
            public boolean onSure(int mYear, int mMonth, int mDay, long time) {
                // Formats the selected time in milliseconds in the default time zone, so the
                // effective time is sent as text such as 2-digit month and day, not as a number.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                tv_date.setText(dateFormat.format(time));
                return false;
            }

            @Override
            public boolean onCancel() {
                return false;
            }
        });
        Calendar mCalendar = Calendar.getInstance();
        //设置时间
        mCalendar.add(Calendar.DAY_OF_MONTH, 4);
        // Calendar.MONTH is zero-based and is passed to the dialog unchanged.
        mSelectDateDialog.show(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
    }
}
