/*
 * Circle header view. frameData fills the portrait, poster, name, follower count and a join button
 * whose text, colors and icon depend on the circle's state, threshold id, fee and joined flag.
 * Tapping the join button opens a pay or threshold screen or sends an AttentionRequest, and a true
 * reply to that request triggers HeaderCallBack.attentionLoade. The more button builds a menu from
 * the user's role, and onEventClick routes the choice to edit, about or leave. setId and setDesc
 * supply the share and navigation values, and info stays null until frameData runs.
 */
package com.prilafen.fmb.mvc.ui.circle.details.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.OnResponseListener;
import com.prilafen.fmb.mvc.api.http.request.user.AttentionRequest;
import com.prilafen.fmb.mvc.ui.circle.details.CircleSpacificActivity;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;
import com.prilafen.fmb.mvc.widget.image.RoundImageView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;
import com.prilafen.fmb.mvc.widget.popup.dialog.PopupButtomView;
import com.prilafen.fmb.mvc.widget.share.PopupShareView;

/**
 * 圈子头部
 */
public class CircleHeadeView extends RelativeLayout implements View.OnClickListener, OnResponseListener, BaseEventPopup.onEventClickListener {

    private FMNetImageView bg_picture;
    private RoundImageView iv_portrait;
    private TextView tv_fans, tv_attention, tv_name;
    /**
     * id feeds the share link and the about and edit screens, and desc feeds the share text; both
     * come from setters, not from frameData.
     */
    private String id, desc;
    private CircleInfoEntity info;
    private HeaderCallBack mCallBack;
    private String[] popupData;
    /**
     * Circle id copied from the entity and passed to the fans screen.
     */
    private int circle;
    /**
     * Optional; when set, leaving the circle finishes this activity.
     */
    private CircleSpacificActivity mCircleSpacificActivity;



    public CircleHeadeView(Context context) {
        super(context);
        initView();
    }

    public CircleHeadeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleHeadeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_circle_view, this);
        iv_portrait = (RoundImageView) findViewById(R.id.iv_portrait);
        bg_picture = (FMNetImageView) findViewById(R.id.bg_picture);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        tv_name = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_handle).setOnClickListener(this);
        tv_fans.setOnClickListener(this);
        tv_attention.setOnClickListener(this);
        ((RoundImageView) findViewById(R.id.iv_portrait)).setType(1);
    }


    /**
     * 数据加载并处理
     */
    public void frameData(CircleInfoEntity info) {
        this.info = info;
        this.circle = info.getId();
        if (!StringUtils.isEmpty(info.getTag_icon())) {
            this.iv_portrait.loadImage(info.getTag_icon());
        }

        if (!StringUtils.isEmpty(info.getTag_poster())) {
            this.bg_picture.loadImage(info.getTag_poster());
        }
        this.tv_name.setText(info.getTag_name());
        this.tv_fans.setText(String.format(getResources().getString(R.string.text_circle_fans), info.getFollowers_count()));
        // With a state other than 1, the label comes from circle_status_array at index state, so
        // state must be a valid index. State 1 with sill_id 0 is a plain or paid join, and state 1
        // with a nonzero sill_id is a threshold join.
        if (info.getState() != 1) {
            String[] circle_status_array = getResources().getStringArray(R.array.circle_status_array);
            this.tv_attention.setText(circle_status_array[info.getState()]);
            this.tv_attention.setTextColor(getResources().getColor(R.color.color_919191));
        } else if (info.getSill_id() == 0) {
            if (info.isAttention()) {
                this.tv_attention.setBackground(getResources().getDrawable(R.drawable.bt_circle_attention_on));
                this.tv_attention.setText("已加入");
                this.tv_attention.setTextColor(getResources().getColor(R.color.color_919191));
            } else {
                this.tv_attention.setBackground(getResources().getDrawable(R.drawable.bt_circle_attention_off));
                this.tv_attention.setTextColor(getResources().getColor(R.color.orange));
                // A paid circle the user has not joined shows a cost icon beside "申请加入" and hides
                // the follower count; e.g. a fee of 5 takes this branch, while a fee of 0 shows
                // "加入".
                if (info.getMembership_fee() > 0) {
                    Drawable d = getDrawbleLeft(R.drawable.icon_circle_cost);
                    tv_attention.setCompoundDrawables(d, null, null, null);
                    this.tv_attention.setText("申请加入");
                    this.tv_fans.setVisibility(View.GONE);
                } else {
                    this.tv_attention.setText("加入");
                }
            }
        } else {
            if (info.isAttention()) {
                this.tv_attention.setBackground(getResources().getDrawable(R.drawable.bt_circle_attention_on));
                this.tv_attention.setTextColor(getResources().getColor(R.color.color_919191));
                this.tv_attention.setText("已经加入");
            } else {
                this.tv_attention.setBackground(getResources().getDrawable(R.drawable.bt_circle_attention_off));
                this.tv_attention.setTextColor(getResources().getColor(R.color.orange));
                this.tv_attention.setText("加入圈子");
            }
        }
    }

    private Drawable getDrawbleLeft(int resourcesId) {
        Drawable drawable = getResources().getDrawable(resourcesId);
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are first
        // set to its minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_share:
                PopupShareView popupShareView = new PopupShareView((Activity) getContext());
                popupShareView.setContent(desc);
                popupShareView.setWechatMomentsTitle(String.format(getResources().getString(R.string.text_share_circle_title), info.getTag_name()));
                popupShareView.setTitle(String.format(getResources().getString(R.string.text_share_circle_title), info.getTag_name()));
                // uid is empty when isLogin() returns true and is the session user id otherwise,
                // and tag_id and circle_id both take id. For example, id "7" and user 3 give
                // "uid=3&tag_id=7&circle_id=7", which is appended to the html_share_circle base.
                String uri = String.format("uid=%s&tag_id=%s&circle_id=%s",
                        FMWession.getInstance().isLogin() ? "" : FMWession.getInstance().getLoginInfo().getId(), id, id);
                popupShareView.setUrl(String.format("%s%s", getResources().getString(R.string.html_share_circle), uri));
                popupShareView.setLogo(info.getTag_poster());
                popupShareView.showPopupWindow();
                break;
            case R.id.tv_fans:
                UISkipUtils.startFansActivity((Activity) getContext(), circle,1);
                break;
            case R.id.tv_attention:
                // Same gate as elsewhere: isLogin() returning true opens the login dialog instead.
                if (FMWession.getInstance().isLogin()) {
                    UISkipUtils.loginDialog((Activity) getContext());
                } else {
                    // Only state 1 acts; taps in any other state do nothing.
                    if (info.getState() == 1) {
                        if (info.getSill_id() == 0) {
                            if(info.getMembership_fee() > 0){
                                // Paid circles go to the pay screen instead of sending a request
                                // directly.
                                UISkipUtils.startCirclePayActivity((Activity) getContext(), info.getId());
                            }else {
                                AttentionRequest request = new AttentionRequest();
                                request.setOnResponseListener(this);
                                request.setTag_id(String.valueOf(info.getId()));
                                // flg is the current joined state; outCircleRequest below sends
                                // true when leaving.
                                request.setFlg(info.isAttention());
                                request.executePost(false);
                            }

                        } else {
                            // Threshold circles open a join screen with the join rule, threshold
                            // id and relation type passed as strings.
                            UISkipUtils.startInsuranceAddCircleActivity((Activity) getContext(),
                                    info.getJoin_rule(),
                                    String.valueOf(info.getSill_id()),
                                    String.valueOf(info.getRelev_type()));
                        }
                    }
                }
                break;
            case R.id.iv_handle:
                if (info != null) {
                    // Menu by role: 0 and 2 use circle_user_array, 1 uses circle_manage_array, and
                    // any other value gets a one-item menu holding the second entry of
                    // circle_user_array. For example, -1 yields that single item, which is
                    // reported as position 0.
                    switch (info.getIs_circle_master()) {
                        case 2:
                            popupData = getResources().getStringArray(R.array.circle_user_array);
                            break;
                        case 0:  //关于圈子 和 退出圈子
                            popupData = getResources().getStringArray(R.array.circle_user_array);
                            break;
                        case 1:  //编辑圈子 和 关于圈子
                            popupData = getResources().getStringArray(R.array.circle_manage_array);
                            break;
                        default:
                            String[] temp = getResources().getStringArray(R.array.circle_user_array);
                            popupData = new String[]{temp[1]};
                            break;
                    }
                    PopupButtomView popupButtomView = new PopupButtomView((Activity) getContext(), popupData);
                    popupButtomView.setOnEventClickListener(this);
                    popupButtomView.showPopupWindow();
                }
                break;
        }
    }

    @Override
    public void onStart(BaseResponse response) {

    }

    @Override
    public void onFailure(BaseResponse response) {

    }

    public void setmCallBack(HeaderCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response.getStatus() == 0) {
            // The data is cast to Boolean; only a true result with a registered callback reaches
            // attentionLoade.
            boolean flg = (Boolean) response.getData();
            if (flg && mCallBack != null) {
                mCallBack.attentionLoade();
            }
        }
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void onEventClick(PopupObject obj) {
        // Position 0 depends on role: -1 opens about (the single-item menu), 0 and 2 leave the
        // circle, and 1 edits it. Every other position opens about. When leaving, a nonzero
        // cate_id asks for confirmation first, and zero leaves at once.
        int positon = obj.getWhat();
        if (positon == 0) {
            switch (info.getIs_circle_master()) {
                case -1:
                    UISkipUtils.startAboutCircleActivity((Activity) getContext(), id); //点击关于圈子
                    break;
                case 0: //用户
                    if (info.getCate_id() != 0)
                        showDialog();//退出圈子
                    else
                        outCircleRequest();
                    break;
                case 1: //创建者
                    UISkipUtils.startCreateCircleActivity((Activity) getContext(), id); //点击编辑圈子
                    break;
                case 2:
                    if (info.getCate_id() != 0)
                        showDialog();//点击退出圈子
                    else
                        outCircleRequest();
                    break;
            }
        } else {
            UISkipUtils.startAboutCircleActivity((Activity) getContext(), id); //点击关于圈子
        }
    }

    private void outCircleRequest() {
        AttentionRequest request = new AttentionRequest();
        request.setTag_id(String.valueOf(info.getId()));
        // No response listener is set, so this request's reply does not reach onSuccess; the
        // activity, if set, is finished right after posting.
        request.setFlg(true);
        request.executePost(false);
        if(mCircleSpacificActivity!=null) mCircleSpacificActivity.finish();
    }

    private void showDialog() {
        final DoubleContentDialog MessageDialog = new DoubleContentDialog((Activity) getContext());
        MessageDialog.setMessage(R.string.text_out_hint);
        MessageDialog.setSecondMessage(R.string.text_out_circle);
        MessageDialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                int position = obj.getWhat();
                // Dialog button 0 only closes it; button 1 leaves the circle and then closes.
                switch (position) {
                    case 0:
                        MessageDialog.dismiss();
                        break;
                    case 1:
                        outCircleRequest();
                        MessageDialog.dismiss();
                        break;
                }
            }
        });
        MessageDialog.showPopupWindow();
    }


    /**
     * Notified after an AttentionRequest sent from the join button replies with status 0 and data
     * true.
     */
    public interface HeaderCallBack {
        void attentionLoade();
    }

    public void setCircleSpacificActivity(CircleSpacificActivity mCircleSpacificActivity){
        this.mCircleSpacificActivity = mCircleSpacificActivity;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
