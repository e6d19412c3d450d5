/*
 * Header showing a circle's portrait, background poster, name and follower count, with a join
 * button. Every constructor runs initView, which inflates the layout into this view and caches the
 * children. frameData then fills them from a CircleInfoEntity and keeps it, because onClick reads
 * that stored entity when the join button is pressed.
 */
package com.prilafen.fmb.mvc.ui.insurance.details.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.http.request.user.AttentionRequest;
import com.prilafen.fmb.mvc.ui.circle.details.popup.PopupView;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.image.RoundImageView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

public class IntroduceHeadeView extends RelativeLayout implements View.OnClickListener {
    private RoundImageView iv_portrait;
	private FMNetImageView bg_picture;
	private TextView tv_fans,tv_add_circle,tv_name;
    /**
     * Set by frameData and null until then, which the join branch checks before reading it.
     */
    private CircleInfoEntity info;

	public IntroduceHeadeView(Context context) {
		super(context);
		initView();
	}

	public IntroduceHeadeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public IntroduceHeadeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

    private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.header_introduce_head_view, this);
        iv_portrait = (RoundImageView)findViewById(R.id.iv_portrait);
		bg_picture = (FMNetImageView)findViewById(R.id.bg_picture);
		tv_fans = (TextView)findViewById(R.id.tv_fans);
        tv_add_circle = (TextView)findViewById(R.id.tv_add_circle);
        tv_name = (TextView)findViewById(R.id.tv_name);
		// Only the join button gets this view as its click listener here.
		tv_add_circle.setOnClickListener(this);
		((RoundImageView) findViewById(R.id.iv_portrait)).setType(1);
	}


	/**
	 * Expects a non-null entity, since it is dereferenced at once.
	 */
	public void frameData(CircleInfoEntity info){
        this.info = info;
        // Empty picture fields skip loading, so the image views keep whatever they showed before.
        if(!StringUtils.isEmpty(info.getTag_pic()))
		iv_portrait.loadImage(info.getTag_pic());
		if(!StringUtils.isEmpty(info.getTag_poster()))
		bg_picture.loadImage(info.getTag_poster());
		//获取资源方式
		tv_fans.setText(String.format(getResources().getString(R.string.text_circle_fans),info.getFollowers_count()));
		tv_name.setText(info.getTag_name());

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_add_circle:
			// Joins as CircleHeadeView does: a circle with a sill opens its join screen, a paid one
			// its payment, and only state 1 can be joined.
			if (FMWession.getInstance().isLogin()) {
				UISkipUtils.loginDialog((Activity) getContext());
			} else if (info != null && info.getState() == 1) {
				// A non-zero sill id takes priority over the fee check. The sill id and relation
				// type are passed on as strings.
				if (info.getSill_id() != 0) {
					UISkipUtils.startInsuranceAddCircleActivity((Activity) getContext(), info.getJoin_rule(),
							String.valueOf(info.getSill_id()), String.valueOf(info.getRelev_type()));
				} else if (info.getMembership_fee() > 0) {
					UISkipUtils.startCirclePayActivity((Activity) getContext(), info.getId());
				} else {
					// Follows the circle directly by posting its id as the tag id. The result is
					// not handled here.
					AttentionRequest request = new AttentionRequest();
					request.setTag_id(String.valueOf(info.getId()));
					request.executePost(false);
				}
			}
		break;
		case R.id.iv_share:
			PopupShareView popupShareView = new PopupShareView((Activity) getContext());
			popupShareView.showPopupWindow();
		break;
		case R.id.iv_add:
			PopupView popupView = new PopupView((Activity) getContext(), getResources().getStringArray(R.array.circle_array));
			popupView.showPopupWindow();
		break;
		}
	}
}
