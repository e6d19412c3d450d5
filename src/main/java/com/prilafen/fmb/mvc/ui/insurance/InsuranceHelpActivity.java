/*
 * Shows one insurance product with the logged-in user as the insured, collects the applicant's
 * name and ID number, and submits an order, then offers a share popup linking to that order. The
 * product comes from the "info" extra, which formatData renders at once. When an "id" extra is
 * present, it comes instead from a details request whose type-2 response replaces info and renders
 * it. The order button validates the input and sends a type-8 request, whose response carries the
 * order number used in the share URL. Both responses arrive at onSuccess and are told apart by
 * request type.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceDetailsRequest;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceOrderRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

import org.json.JSONObject;

/**
 * 保险代购
 */
public class InsuranceHelpActivity extends FMBaseActivity {
    private final Logger logger = new Logger(getClass().getSimpleName());
    private FMNetImageView iv_logo;
    private TextView tv_beneficiary, tv_insured,
            tv_phone, tv_time, tv_scheme, tv_num, tv_name, tv_explain;
    private Button buttom;
    private EditText et_person, et_identity;
    /**
     * 保险对象
     */
    private InsuranceListEntity info;
    private String id;
    private EditText ed_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_help_details);
        navigationView.setTitle(getResourcesStr(R.string.text_insurance_help), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ed_text = (EditText) findViewById(R.id.ed_text);
        info = (InsuranceListEntity) getIntent().getSerializableExtra("info");
        id = getIntent().getStringExtra("id");
        initView();
        // With no id, the passed info is rendered straight away, so the intent must carry one of
        // the two extras.
        if (StringUtils.isEmpty(id)) {
            formatData();
        } else {
            httpInsuranceRequest();
        }

    }

    /**
     * 保单详情
     */
    private void httpInsuranceRequest() {
        InsuranceDetailsRequest request = new InsuranceDetailsRequest();
        // id must be decimal integer text; otherwise Integer.valueOf throws NumberFormatException.
        request.setId(Integer.valueOf(id));
        request.setOnResponseListener(this);
        // Type 2 is how onSuccess recognises this response as product details.
        request.setRequestType(2);
        request.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // After the base handling, responses with a non-zero status are ignored.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 2:
                    info = (InsuranceListEntity) response.getData();
                    formatData();
                    break;

                case 8://提交订单成功,返回订单号
                    // The order number is read from data.result.order_num; a missing result or an
                    // empty number skips the share popup.
                    JSONObject result = ((JSONObject) response.getData()).optJSONObject("result");
                    String orderNum = result == null ? null : result.optString("order_num");
                    if (!StringUtils.isEmpty(orderNum)) {
                        // For order number "N1" and user id 7 the query is "type=21&id=N1&uid=7",
                        // which is appended to the html5_insurance_order string to form the share
                        // URL.
                        String uri = String.format("type=21&id=%s&uid=%s",
                                orderNum, FMWession.getInstance().getLoginInfo().getId());
                        PopupShareView popupShareView = new PopupShareView(this);
                        popupShareView.setTitle("我是悦享，live for me");
                        popupShareView.setContent("我在悦享，想要给自己一份保障，需要你一点点帮助，体现我们感情的时候到了!");
                        popupShareView.setWechatMomentsTitle("我在悦享，想要给自己一份保障，需要你一点点帮助，体现我们感情的时候到了!");
                        popupShareView.setUrl(String.format("%s%s", getResourcesStr(R.string.html5_insurance_order), uri));
                        popupShareView.showPopupWindow();
                    }
                    break;
            }
        }
    }

    private void formatData() {
        try {
            String phone = FMWession.getInstance().getLoginInfo().getAccount();
            // Only an 11-character account is masked, keeping the first 3 and last 4 characters,
            // so "13800001111" becomes "138****1111"; other lengths show unchanged.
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

        // This is set after the try block, so the insured label ends as "本人" whatever happened
        // above.
        tv_insured.setText("本人");
        tv_beneficiary.setText("法定受益人");
        // info must be non-null here; it comes from the intent or from the details response.
        tv_explain.setText(info.getHelp_desc());
        iv_logo.loadImage(info.getInsurance_logo());
        tv_name.setText(SpannableUtils.getSpannableStr("悦享", info.getTitle(), getResourcesColor(R.color.color_919191), 1.1f));
        tv_time.setText(info.getInsure_deadline());
        tv_num.setText("1份");
        tv_scheme.setText(info.getInsure_scheme());
    }


    private void initView() {
        buttom = (Button) findViewById(R.id.buttom);
        et_person = (EditText) findViewById(R.id.et_person);
        et_identity = (EditText) findViewById(R.id.et_identity);
        tv_beneficiary = (TextView) findViewById(R.id.tv_beneficiary);
        tv_insured = (TextView) findViewById(R.id.tv_insured);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_scheme = (TextView) findViewById(R.id.tv_scheme);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_num = (TextView) findViewById(R.id.tv_num);
        iv_logo = (FMNetImageView) findViewById(R.id.iv_logo);
        buttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String person = et_person.getText().toString();
                String identity = et_identity.getText().toString();
                // Checks run in order and stop at the first failure: empty name, empty ID, then an
                // ID shorter than 15 characters, each showing its own message.
                if (StringUtils.isEmpty(person)) {
                    UISkipUtils.showMes(InsuranceHelpActivity.this, getResourcesStr(R.string.toast_order_peron));
                } else if (StringUtils.isEmpty(identity)) {
                    UISkipUtils.showMes(InsuranceHelpActivity.this, getResourcesStr(R.string.toast_order_identity));
                } else if (identity.length() < 15) {
                    UISkipUtils.showMes(InsuranceHelpActivity.this, "身份证号码不正确");
                } else {
                    httpRequst(person, identity);
                }
            }
        });
    }

    private void httpRequst(String person, String identity) {
        // Does nothing while info is unset, for example before the details response arrives.
        if (info == null) {
            return;
        }
        InsuranceOrderRequest request = new InsuranceOrderRequest();
        request.setInsure_id(info.getId());
        request.setApplicant(person);
        request.setIdentity_card(identity);
        // An is_free of 0 sends price "0"; any other value sends the cost as text.
        request.setIndent_price(info.getIs_free() == 0 ? "0" : String.valueOf(info.getCost()));
        request.setOnResponseListener(this);
        request.setRequestType(8);
        // The text from ed_text is sent with the order, and it is empty if nothing was typed.
        request.setSeek_hple(ed_text.getText().toString());
        request.executePost(false);
    }
}
