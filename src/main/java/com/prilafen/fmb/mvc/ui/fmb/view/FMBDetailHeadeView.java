/*
 * Header for a detail screen. frameData shows the author, time, read count, title and tags of an
 * FmbDetailEntity, then starts a guarantee-plan request for the same id with this view as the
 * response listener. onSuccess keeps the returned GuaranteePlanEntity in info, fills the plan card
 * and reveals rl_play when the plan's flag is set. Tapping the card later reads that same info to
 * open a browser page. Tapping the portrait opens the author's profile only when the public flag
 * is 1. Because the id, flg, userId and info fields are shared between these steps, frameData must
 * run before the clicks see real data.
 */
package com.prilafen.fmb.mvc.ui.fmb.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FmbDetailEntity;
import com.prilafen.fmb.mvc.api.data.GuaranteePlanEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.guaranteeplan.GuaranteePlanDetailsRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.TagViewAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.tag.tagcloud.TagCloudLayout;

public class FMBDetailHeadeView extends LinearLayout implements View.OnClickListener, OnResponseListener {

    private TextView tv_name;

    private TextView tv_time;

    private TextView tv_title;

    private CircleImageView iv_portrait;

    /**
     * Author id as text, captured in frameData and used for the profile jump.
     */
    private String userId;

    private TagCloudLayout tagLayout;

    /**
     * Public flag copied from the entity; only the value 1 allows opening the author's profile.
     */
    private int flg;

    public FMBDetailHeadeView(Context context) {
        super(context);
        initView();
    }

    public FMBDetailHeadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FMBDetailHeadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * rl_play gets its click listener here, but it is made visible only in onSuccess.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_fmb_detail_view, this);
        iv_portrait = (CircleImageView) findViewById(R.id.iv_portrait);
        playLogo = (CircleImageView) findViewById(R.id.iv_play_logo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_play_name = (TextView) findViewById(R.id.tv_play_name);
        tv_play_desc = (TextView) findViewById(R.id.tv_play_desc);
        tv_play_join = (TextView) findViewById(R.id.tv_play_join);
        tv_help_num = (TextView) findViewById(R.id.tv_help_num);
        tv_help_money = (TextView) findViewById(R.id.tv_help_money);
        rl_play = (RelativeLayout) findViewById(R.id.rl_play);
        rl_play.setOnClickListener(this);
        iv_portrait.setOnClickListener(this);
        tagLayout = (TagCloudLayout) findViewById(R.id.tag_layout);
    }

    public void frameData(FmbDetailEntity info) {

        // A null entity leaves every view untouched and sends no request.
        if (info != null) {
            // id must be set before guaranteePlanDetailsRequest runs, because that method reads it
            // as the bill id.
            id = String.valueOf(info.getId());
            flg = info.getPublic_flag();
            guaranteePlanDetailsRequest();
            userId = String.valueOf(info.getUser_id());
            iv_portrait.loadImage(info.getHead_pic());
            tv_name.setText(info.getNick_name());

            // Shows the create time, a slash, the read count and a fixed text suffix.
            tv_time.setText(String.format("%s/%s次阅读", info.getCreate_time(), String.valueOf(info.getRead_num())));
            tv_title.setText(info.getTitle());
            // Each call builds a new adapter, so calling frameData again replaces the whole tag
            // list.
            TagViewAdapter adapter = new TagViewAdapter(getContext(), info.getTaglist());
            tagLayout.setAdapter(adapter);

        }
    }

    private String id;

    /**
     * Results come back to onStart, onSuccess or onFailure on this view, since it registers itself
     * as the listener. Each frameData call sends a new request.
     */
    private void guaranteePlanDetailsRequest() {

        GuaranteePlanDetailsRequest request = new GuaranteePlanDetailsRequest();
        request.setRequestType(9);
        request.setOnResponseListener(this);
        request.setBillId(id);
        request.executePost(false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_portrait:
                // flg stays 0 until frameData runs, so before then the portrait only shows the
                // anonymous-user message.
                if (flg == 1) {
                    UISkipUtils.startOtherUserActivity((Activity) getContext(), userId);
                } else {
                    UISkipUtils.showMes((Activity) getContext(), "无法查看匿名用户");
                }
                break;

            case R.id.rl_play:

                // When isLogin() returns true, the login dialog opens and no page is started.
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog((Activity) getContext());
                } else {
                    // info stays null until a successful response arrives, so taps before then do
                    // nothing.
                    if (info != null) {

                        // The query carries the plan id, the session token and the logged-in
                        // user's id. It is appended directly after the html5_bill_play string with
                        // no separator added, and the plan name is passed along with the address.
                        String uri = String.format("planId=%s&token=%s&uid=%s",
                                info.getId(),
                                FMWession.getInstance().getToken(),
                                FMWession.getInstance().getLoginInfo().getId());

                        UISkipUtils.startFMBrowserActivity((Activity) getContext(),
                                String.format("%s%s", getResources().getString(R.string.html5_bill_play), uri) , info.getName());
                    }
                }
                break;

        }

    }

    @Override
    public void onStart(BaseResponse request) {

    }

    /**
     * Failures are ignored, so the plan card and info keep whatever they held before.
     */
    @Override
    public void onFailure(BaseResponse request) {

    }

    private CircleImageView playLogo;

    private TextView tv_play_name;

    private TextView tv_play_desc;

    private TextView tv_play_join;

    private TextView tv_help_num;

    private TextView tv_help_money;
    private RelativeLayout rl_play;
    /**
     * Plan from the latest successful response, shared by onSuccess and the rl_play click.
     */
    GuaranteePlanEntity info;

    @Override
    public void onSuccess(BaseResponse request) {
        // Only status 0 updates the card; any other status is ignored.
        if (request.getStatus() == 0) {
            info = (GuaranteePlanEntity) request.getData();
            // This is the only place rl_play's visibility changes. A later response with the flag
            // off leaves it visible.
            if (info.isFlg()) {
                rl_play.setVisibility(VISIBLE);
            }
            playLogo.loadImage(info.getLogo_url());
            tv_play_name.setText(info.getName());
            tv_play_desc.setText(info.getStart_explain1());

            // These three lines combine join_sum, each_help_sum and acquire_fund with fixed text,
            // coloured through SpannableUtils using the font_main and orange resources.
            tv_play_join.setText(SpannableUtils.getSpannableLatterStr(info.getJoin_sum(), "免费加入计划", getResources().getColor(R.color.font_main), 0));
            tv_help_num.setText(SpannableUtils.getSpannableLatterStr("已经帮助", info.getEach_help_sum(), getResources().getColor(R.color.orange), 0));
            tv_help_money.setText(SpannableUtils.getSpannableLatterStr("个人,共筹得", info.getAcquire_fund(), getResources().getColor(R.color.orange), 0));
        }
    }

}
