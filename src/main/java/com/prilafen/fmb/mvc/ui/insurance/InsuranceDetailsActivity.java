/*
 * Shows one insurance product's details, loaded by the id extra inside a refreshable scroll
 * layout. onCreate binds the views and prepares a single request field, and startRefreshState
 * begins the refresh cycle; onReload is what posts that request. formatData stores info and title,
 * fills the views, and picks which bottom control is visible from is_free and insure_state. The
 * bottom-bar callbacks and the share icon then branch on FMWession's login state and on the stored
 * info, and a shared buy-insurance flag is cleared on creation and set again before the login
 * screen opens.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.insurance.InsuranceDetailsRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.ui.insurance.view.BottomView;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

/**
 * Function : 险种详情信息
 */
public class InsuranceDetailsActivity extends FMBaseScrollActivity implements BottomView.BottomInterface {


    private FMNetImageView iv_picture;
    private FMNetImageView iv_picture_scope;
    private TextView tv_age;
    private TextView tv_desc;
    private TextView tv_deadline;
    private TextView tv_responsibility;         //责任描述
    private TextView tv_should_know;            //投保须知
    private Button btOrderInsurance;
    private BottomView btFree;                   //底部按钮
    private String title;
    /**
     * Null until the first successful response; onClickItem and the share listener read it without
     * a check.
     */
    private InsuranceListEntity info;

    private int id;

    /**
     * One request object serves every reload; its id and listener are set once in onCreate, so a
     * refresh resends the same query.
     */
    InsuranceDetailsRequest request=new InsuranceDetailsRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_details);
        // A missing id extra becomes 0.
        id = getIntent().getIntExtra("id", 0);
        bindRefreshScrollAdapter(R.id.refresh_scroll,R.layout.include_insurance_details,false);

        navigationView.setTitle(getIntent().getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_picture = (FMNetImageView) findViewById(R.id.iv_picture);
        iv_picture_scope = (FMNetImageView)findViewById(R.id.iv_picture_scope);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_deadline = (TextView) findViewById(R.id.tv_deadline);
        tv_responsibility = (TextView) findViewById(R.id.tv_responsibility);
        tv_should_know = (TextView) findViewById(R.id.tv_should_know);

        // Clears the buy-insurance flag on every creation; only the login dialog's confirm action
        // sets it true again.
        FMWession.getInstance().setBuyInsuranceStatus(false);
        btOrderInsurance = (Button) findViewById(R.id.buttom);
        btFree = (BottomView) findViewById(R.id.bt_free);
        btFree.setmBottomInterface(this);

        btOrderInsurance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtils.isEmpty(title)) {
                }
            }
        });

        request.setId(id);
        request.setOnResponseListener(this);
        startRefreshState();
    }

    @Override
    public void onClickItem(int type) {
        // Type 2 takes the join path. When isLogin returns false, non-free products open the
        // guarantee slip with the intent id, and free ones go through a second isLogin check that
        // picks the login dialog or order details. When it returns true, a warning dialog is shown
        // instead.
        switch (type) {
            case 2:{
                if (!FMWession.getInstance().isLogin()) {
                    if(info.getIs_free()!=1) {
                        UISkipUtils.startGuaranteeSlipActivity(InsuranceDetailsActivity.this, id, "",info);
                    }else {
                        if (FMWession.getInstance().isLogin()) {
                            UISkipUtils.loginDialog(this);
                        } else {
                            UISkipUtils.startInsuranceOrderDetailsActivity(InsuranceDetailsActivity.this,info.getTitle(),info.getId());
                        }
                    }
                } else {
                    dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("登录提示")
                            .setContentText("")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // The flag is set before the login screen starts, so that
                                    // screen can tell it was opened from this purchase prompt.
                                    FMWession.getInstance().setBuyInsuranceStatus(true);
                                    UISkipUtils.startLoginActivity(InsuranceDetailsActivity.this);
                                    dialog.dismiss();
                                }
                            })
                            .setCancelText("取消");
                    dialog.show();
                }
            }break;
            // Type 1: a free product shows the login dialog or the help screen depending on
            // isLogin; any other product opens a share popup with the share icon's title, content
            // and link.
            case 1:{
                if(info.getIs_free()==1) {
                    if(FMWession.getInstance().isLogin()){
                        UISkipUtils.loginDialog(this);
                    } else {
                        UISkipUtils.startInsuranceHelpActivity(this,info);
                    }
                }else {
                    PopupShareView popupShareView = new PopupShareView(this);
                    String uri = String.format("type=%s&id=%s&uid=%s", "20", info.getId(), FMWession.getInstance().getLoginInfo().getId());
                    popupShareView.setTitle("【" + info.getInsurance_name() + "】  " + info.getTitle());
                    popupShareView.setContent("每个人的人生都需要保障，爱TA，就给TA足够的安全感！—疯蜜");
                    popupShareView.setWechatMomentsTitle("每个人的人生都需要保障，爱TA，就给TA足够的安全感！—疯蜜");
                    popupShareView.setUrl(String.format("%s%s", getResourcesStr(R.string.html5_insurance_order), uri));
                    popupShareView.showPopupWindow();
                }
            }break;
        }
    }

    @Override
    public void onReload() {
        // Posts the request prepared in onCreate; loadMore is left empty because the screen holds
        // one item and has no paging.
        request.executePost(false);
    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // Only status 0 fills the screen; other statuses leave the previous content in place.
        if(response.getStatus()==0) {
            formatData((InsuranceListEntity) response.getData());
        }
    }

    private void formatData(InsuranceListEntity info) {
        this.info=info;
        title=info.getTitle();
        iv_picture.loadImage(info.getHead_path());
        iv_picture_scope.loadImage(info.getInsure_scope());
        tv_desc.setText(info.getIntroduction());
        tv_age.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_insurance_details_age), info.getInsure_age(), getResourcesColor(R.color.color_969696), 0f));
        // A day suffix is added only when the insurance name contains the fixed marker text: a
        // deadline of "365" then shows as "365天", otherwise the value appears unchanged.
        tv_deadline.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_insurance_details_deadline), info
                .getInsurance_name().indexOf("大都会")!=-1?info.getInsure_deadline()+"天":info.getInsure_deadline(), getResourcesColor(R.color.color_969696), 0f));
        // The responsibility row is hidden when the duty text is empty, but its text is still set
        // either way.
        if(StringUtils.isEmpty(info.getInsure_duty())) {
            tv_responsibility.setVisibility(View.GONE);
        }else {
            tv_responsibility.setVisibility(View.VISIBLE);
        }
        tv_responsibility.setText(SpannableUtils.getSpannableStr(getResourcesStr(R.string.text_insurance_details_responsibility), info.getInsure_duty(), getResourcesColor(R.color.color_969696), 0.9f));
        if(StringUtils.isEmpty(info.getInsure_notice())) {
            tv_should_know.setVisibility(View.GONE);
        }
        tv_should_know.setText(SpannableUtils.getSpannableStr(getResourcesStr(R.string.text_insurance_should_know), info.getInsure_notice(), getResourcesColor(R.color.color_969696), 0.9f));

        // Three layouts: free with insure_state 0 shows only the plain order button; free with any
        // other state shows the bottom bar with its left item hidden, plus a share icon; non-free
        // shows the bottom bar with free and share texts.
        if(info.getIs_free()==1) {
            if(info.getInsure_state()==0) {
                btOrderInsurance.setVisibility(View.VISIBLE);
                btFree.setVisibility(View.GONE);
            }else {
                btOrderInsurance.setVisibility(View.GONE);
                btFree.setVisibility(View.VISIBLE);
                btFree.setRightText(R.string.bt_insurance_scheme);
                btFree.setLeftText(R.string.text_insurance_help);
                btFree.setGoneLeft();

                navigationView.showRightImage(R.drawable.icon_share_off, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FMWession.getInstance().isLogin()) {
                            UISkipUtils.loginDialog(InsuranceDetailsActivity.this);
                        } else {
                            PopupShareView popupShareView = new PopupShareView(InsuranceDetailsActivity.this);
                            // The share link query carries a fixed type 20, the insurance id and
                            // the logged-in user's id, and is appended to the
                            // html5_insurance_order base string.
                            String uri = String.format("type=%s&id=%s&uid=%s", "20", info.getId(), FMWession.getInstance().getLoginInfo().getId());
                            popupShareView.setTitle("【" + info.getInsurance_name() + "】  " + info.getTitle());
                            popupShareView.setContent("每个人的人生都需要保障，爱TA，就给TA足够的安全感！—疯蜜");
                            popupShareView.setWechatMomentsTitle("每个人的人生都需要保障，爱TA，就给TA足够的安全感！—疯蜜");
                            popupShareView.setUrl(String.format("%s%s", getResourcesStr(R.string.html5_insurance_order), uri));
                            popupShareView.showPopupWindow();
                        }
                    }
                });


            }
        }else {
            btOrderInsurance.setVisibility(View.GONE);
            btFree.setVisibility(View.VISIBLE);
            btFree.setRightText(R.string.text_insurance_free);
            btFree.setLeftText(R.string.text_insurance_share);
        }

    }

    /**
     * Kept as a field so the anonymous confirm listener can dismiss the dialog it belongs to.
     */
    SweetAlertDialog dialog;

}
