/*
 * Shows the join screen for either an insurance product (type extra "0") or a mutual-aid plan (any
 * other type), keyed by the id extra. onCreate reads the extras, binds the views and starts one
 * detail request, and only then wires the bottom bar. onSuccess routes the response by its
 * request-type tag (2 or 3) to formatData or formatPanlyData, which fill the shared text views and
 * keep the entity. The bottom-bar callbacks and the free-join button then branch on whether info
 * was set: a loaded insurance entity routes by is_free, otherwise the stored plan routes by its
 * help-fund amount.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.data.PlanDetailEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.circle.CircleAddRequest;
import com.prilafen.fmb.mvc.api.http.request.guaranteeplan.PlanDetailRequest;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceDetailsRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.ui.insurance.view.BottomView;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

/**
 * Function :险种点击加入圈子
 */
public class InsuranceAddCircleActivity extends FMBaseActivity implements BottomView.BottomInterface,View.OnClickListener{

    /**
     * Intent string used two ways: parsed to an int for the insurance request, passed as text for
     * the plan request and the plan help screen.
     */
    private String id;
    /**
     * "0" selects insurance mode; any other value, null included, selects plan mode.
     */
    private String type;
    private String desc;
    /**
     * Set only by an insurance response, so null means plan mode or a response that has not
     * arrived; the click handlers use this null check to tell the modes apart.
     */
    private InsuranceListEntity info;
    /**
     * Set only by a plan response; the plan branches of the click handlers read it.
     */
    private PlanDetailEntity mPlanDetailEntity;

    private RelativeLayout rl_insurance;                  //险种信息
    private RelativeLayout rl_guarantee;                  //互助计划信息
    private FMNetImageView vi_insurance_picture;          //险种图片
    private FMNetImageView iv_insurance_logo;             //险种logo
    private FMNetImageView vi_guarantee;                  //互助计划图片
    private TextView tv_name;
    private TextView tv_guarantee_price;
    private TextView tv_price;                            //价格
    private TextView tv_rule;                             //规则介绍
    private Button addCir1e;                             //免费加入
    private TextView tv_num;                              //保障份额
    private TextView tv_age;                              //投保年龄
    private TextView tv_time;                             //保险期限
    private TextView tv_scheme;                           //保障方案

    private TextView tv_play;                             //互助计划名称
    private TextView bt_insurance;                        //返回险种
    private BottomView mBottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_add_circle_view);
        navigationView.setTitle(getResourcesStr(R.string.title_insurance_add_circle), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Order matters: initView reads desc and type and sends the request that uses id, and
        // initListener uses mBottomView, which initView assigns.
        initValue();
        initView();
        initListener();
    }

    private void initValue() {
        desc = getIntent().getStringExtra("desc");
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
    }

    private void initListener() {
        mBottomView.setmBottomInterface(this);
        mBottomView.setLeftText(R.string.text_insurance_help);
        mBottomView.setRightText(R.string.bt_circle_join);
    }

    private void initView() {
        tv_rule = (TextView) findViewById(R.id.tv_rule);
        // The rule label is combined with the desc extra, so the rule text is fixed at creation
        // and never comes from the server response.
        tv_rule.setText(SpannableUtils.getSpannableStr("规则介绍：",desc,getResourcesColor(R.color.color_919191),0.9f));
        rl_insurance = (RelativeLayout) findViewById(R.id.rl_insurance);
        vi_insurance_picture = (FMNetImageView) findViewById(R.id.vi_insurance_picture);
        iv_insurance_logo = (FMNetImageView) findViewById(R.id.iv_insurance_logo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        addCir1e = (Button) findViewById(R.id.add_cir1e);
        rl_guarantee = (RelativeLayout) findViewById(R.id.rl_guarantee);
        vi_guarantee = (FMNetImageView) findViewById(R.id.vi_guarantee);
        tv_play = (TextView) findViewById(R.id.tv_play);
        tv_guarantee_price = (TextView) findViewById(R.id.tv_guarantee_price);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_scheme = (TextView) findViewById(R.id.tv_scheme);
        tv_num = (TextView) findViewById(R.id.tv_num);
        mBottomView = (BottomView) findViewById(R.id.buttom);
        bt_insurance = (TextView) findViewById(R.id.bt_insurance);
        bt_insurance.setOnClickListener(this);
        // Only the exact string "0" takes the insurance branch. The request is sent before the
        // visibility changes, but its answer arrives later through onSuccess, so the layout is set
        // first.
        if("0".equals(type)) {
            httpInsuranceRequest();
            rl_insurance.setVisibility(View.VISIBLE);
            rl_guarantee.setVisibility(View.GONE);
            bt_insurance.setText(getResourcesStr(R.string.text_insurance_details));
        } else {
            // In plan mode the details link is hidden, so its text is set but not shown.
            bt_insurance.setVisibility(View.GONE);
            rl_insurance.setVisibility(View.GONE);
            rl_guarantee.setVisibility(View.VISIBLE);
            bt_insurance.setText(getResourcesStr(R.string.text_play_details));
            httpPlanRequest();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only status 0 is handled; any other status leaves the views empty. The tags 2 and 3
        // match those set in httpInsuranceRequest and httpPlanRequest.
        if(response.getStatus()==0) {
            switch (response.getRequestType()) {
                case 2: {
                    formatData((InsuranceListEntity) response.getData());
                }break;
                case 3:{
                    formatPanlyData((PlanDetailEntity) response.getData());
                }break;
            }
        }
    }

    private void formatPanlyData(PlanDetailEntity info) {
        mPlanDetailEntity = info;
        // Plan data reuses the insurance text views under plan labels, each value getting a unit
        // suffix: an observe length of 30 shows as "30天", a support length of 1 as "1年".
        tv_time.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_play_time), info.getObserve_length() + "天", getResourcesColor(R.color.color_919191), 0f));
        tv_age.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_play_deadline), info.getSupport_length() + "年", getResourcesColor(R.color.color_919191), 0f));
        tv_scheme.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_play_age), info.getSupport_age() + "岁", getResourcesColor(R.color.color_919191), 0f));
        tv_num.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_play_help_money), info.getAcquire_each_help_fund() + "元", getResourcesColor(R.color.color_919191), 0f));
        tv_guarantee_price.setText("首次预付" + info.getStart_pay() + "元");
        tv_play.setText(SpannableUtils.getSpannableStr("疯蜜",info.getName(),getResourcesColor(R.color.orange), 0f));
        vi_guarantee.loadImage(info.getLogo_url());
    }

    private void formatData(InsuranceListEntity info) {
        this.info=info;
        tv_time.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_insurance_add_circle_time), info.getInsure_deadline(), getResourcesColor(R.color.color_919191), 0f));
        tv_age.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_insurance_add_circle_age),info.getInsure_age(),getResourcesColor(R.color.color_919191), 0f));
        tv_scheme.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_insurance_add_circle_scheme), info.getInsure_scheme(), getResourcesColor(R.color.color_919191), 0f));
        // Insurance mode always shows a fixed share of one.
        tv_num.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_insurance_add_circle_num), "1份", getResourcesColor(R.color.color_919191), 0f));
        tv_price.setText("￥"+StringUtils.floattostring(info.getCost(), 2));
        tv_name.setText(info.getTitle());
        vi_insurance_picture.loadImage(info.getHead_path());
        iv_insurance_logo.loadImage(info.getInsurance_logo());
        // An exact cost of 0 swaps the bottom bar for the join button; this is the only place that
        // button gets a click listener, so the add_cir1e branch of onClick is reached only for
        // free products.
        if(info.getCost()==0) {
            mBottomView.setLeftTextColor(R.color.color_919191);
            mBottomView.setVisibility(View.GONE);
            addCir1e.setVisibility(View.VISIBLE);
            addCir1e.setOnClickListener(this);
        }
    }

    @Override
    public void onClickItem(int type) {
        // Type 1 leads to the help screen and type 2 to the join flow, matching the left help text
        // and right join text set in initListener.
        switch (type) {
            case 1:{
                // Insurance help opens only for a nonzero cost in type "0"; in plan mode help
                // opens with the plan id text, but only when type is exactly "1".
                if(info!=null) {
                    if(info.getCost()!=0) {
                        if("0".equals(this.type)) {
                            UISkipUtils.startInsuranceHelpActivity(this,info);
                        }
                    }
                }else {
                    if("1".equals(this.type)) {
                        UISkipUtils.startInsuranceHelpActivity(this, id);
                    }
                }
            }break;
            case 2:{
                if(info!=null) {
                    // is_free 1 opens order details with the title and id; any other value opens
                    // the guarantee slip with an empty string argument and the whole entity.
                    if (info.getIs_free() == 1) {
                        UISkipUtils.startInsuranceOrderDetailsActivity(this,info.getTitle(),info.getId());
                    } else {
                        UISkipUtils.startGuaranteeSlipActivity(this, info.getId(), "",info);
                    }
                }else if (mPlanDetailEntity != null) {
                    // The help fund is parsed as an integer, so a non-numeric value throws
                    // NumberFormatException and zero or less does nothing. Nothing happens until
                    // the plan response has arrived.
                    if(Integer.valueOf(mPlanDetailEntity.getAcquire_each_help_fund())>0) {
                        UISkipUtils.startInsuranceOrderDetailsActivity(this,mPlanDetailEntity.getName(),mPlanDetailEntity.getId());
                    }
                }
            }
        }

    }

    private void httpInsuranceRequest() {
        InsuranceDetailsRequest request = new InsuranceDetailsRequest();
        // A non-numeric id extra makes Integer.valueOf throw here, before any request is sent.
        request.setId(Integer.valueOf(id));
        request.setOnResponseListener(this);
        request.setRequestType(2);
        request.executePost(false);
    }
    private void httpPlanRequest() {
        PlanDetailRequest request = new PlanDetailRequest();
        request.setPlan_id(id);
        request.setOnResponseListener(this);
        request.setRequestType(3);
        request.executePost(false);
    }

    private void addCircleRequest() {
        CircleAddRequest request=new CircleAddRequest();
        request.setOnResponseListener(this);
        request.setCircleId(id);
        request.setStatus("0");
        request.executePost(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.add_cir1e) {
            if(info!=null) {
                if (info.getIs_free() == 1) {
                    UISkipUtils.startInsuranceOrderDetailsActivity(this,info.getTitle(),info.getId());
                } else {
                    UISkipUtils.startGuaranteeSlipActivity(this, info.getId(), "",info);
                }
            }else {
                if(Integer.valueOf(mPlanDetailEntity.getAcquire_each_help_fund())>0) {
                    UISkipUtils.startInsuranceOrderDetailsActivity(this,mPlanDetailEntity.getName(),mPlanDetailEntity.getId());
                }
            }

        }else {
            if("0".equals(type) && info != null) {
                UISkipUtils.startInsuranceDetailsActivity(this, info.getId(), info.getTitle());
            }
        }
    }
}
