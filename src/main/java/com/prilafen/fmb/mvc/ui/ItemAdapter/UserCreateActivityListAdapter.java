/*
 * Binds each activity created by the user into a list row and turns clicks on the row's labels
 * into navigation or callbacks. getView fills a cached ViewHolder and derives one status label
 * from the activity status. That label drives the date text, the edit button's look and click
 * behaviour, and the row background. Each clickable label gets a ButtonClick tagged with an action
 * code. ButtonClick first checks that the logged-in user created the activity, then either opens
 * another screen or reports through the onEdActivityClick callback set by setOnEdActivityClick.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserCraateActivityEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.ui.activity.UserCreateActivityListActivity;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;

import java.text.SimpleDateFormat;
import java.util.List;

public class UserCreateActivityListAdapter extends FMBaseAdapter<Object> {

    /**
     * Callback for the edit and withdraw actions. It receives an activity id for an edit, or 0 for
     * a withdraw.
     */
    public interface onEdActivityClick {
        void onEdActivityClick(int id);
    }

    /**
     * Listener that may be null. Notify and the withdraw action both check it before calling, so a
     * missing listener turns those actions into no-ops.
     */
    public onEdActivityClick EdActivityClick;

    /**
     * After splitting on "/" only month and day are read.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private final int type;

    public UserCreateActivityListAdapter(Context context, List<Object> arrayList, int type) {
        super(context, arrayList);
        this.type = type;
    }

    /**
     * Narrows the base item type. The list must hold only ResultListBean objects, or this cast
     * throws ClassCastException.
     */
    @Override
    public UserCraateActivityEntity.ResultListBean getItem(int position) {
        return (UserCraateActivityEntity.ResultListBean) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up only when a row is first inflated. Recycled rows reuse the holder
        // stored in the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_crate_activity_view);
            holder.bt_send_msg = (TextView) convertView.findViewById(R.id.bt_send_msg);
            holder.bt_fund = (TextView) convertView.findViewById(R.id.bt_fund);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.signCode = (TextView) convertView.findViewById(R.id.sign_code);
            holder.signList = (TextView) convertView.findViewById(R.id.sign_list);
            holder.edActivity = (TextView) convertView.findViewById(R.id.ed_activity);
            // The edit label's colours are captured once, when the row is created, so a recycled
            // row that was greyed for an ended activity can be restored later.
            holder.edActivityColors = holder.edActivity.getTextColors();
            holder.llyInfo = (LinearLayout) convertView.findViewById(R.id.lly_info);
            holder.lly = (LinearLayout) convertView.findViewById(R.id.lly);
            holder.llyParenr = (LinearLayout) convertView.findViewById(R.id.lly_parenr);
            holder.ivDate = (ImageView) convertView.findViewById(R.id.iv_date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserCraateActivityEntity.ResultListBean info = getItem(position);
        // Rows are recycled, so the sections are hidden or shown again on every bind.
        if (info.getIis_allow_sign_up() == 0) {
            holder.llyParenr.setVisibility(View.GONE);
            holder.llyInfo.setVisibility(View.GONE);
        } else {
            holder.llyParenr.setVisibility(View.VISIBLE);
            holder.llyInfo.setVisibility(View.VISIBLE);
        }
        holder.title.setText(info.getCactivity_name() + "");
        holder.count.setText("报名：" + info.getIsign_up_count() + "");
        holder.tvAddress.setText(info.getCactivity_city() + "");
        holder.money.setText("总收入：￥" + info.getF_received_amount()
                + "(未确认:" + info.getF_unconfirmed_amount()
                + ")可提取：￥" + info.getF_can_extract_amount());
        // Action codes: 0 sends a group message, 2 opens the sign-up list, 4 withdraws funds. Code
        // 3, for editing, is attached separately below because it depends on the status.
        holder.bt_send_msg.setOnClickListener(new ButtonClick(0, info));
        holder.signList.setOnClickListener(new ButtonClick(2, info));
        holder.bt_fund.setOnClickListener(new ButtonClick(4, info));
        holder.tvTime.setTextColor(getResourColor(R.color.orange));
        // The status label is computed once per bind and reused for the time text, the edit
        // listener, the text colour and the row background.
        String initCode = initCode(info);
        // An ended activity gets no edit listener here, but the block below then replaces it with
        // one that only shows a message.
        holder.edActivity.setOnClickListener("(已结束)".equals(initCode) ? null : new ButtonClick(3, info));
        // Both timestamps go through the same pattern: index 1 is the month and index 2 is the
        // day, e.g. "2016/09/11" gives "09" and "11".
        String[] split = simpleDateFormat.format(info.getDsign_up_start_time()).split("/");
        String[] split1 = simpleDateFormat.format(info.getDactivity_end_time()).split("/");
        // For example, a sign-up start of 2016/09/11, an end of 2016/09/13 and status 2 give
        // "09月11日-09月13日(报名中)".
        holder.tvTime.setText(split[1] + "月" + split[2] + "日" + "-" + split1[1] + "月" + split1[2] + "日" +
                initCode);
        // The ended state also greys the edit label; other states restore its original colour.
        if ("(已结束)".equals(initCode)) {
            holder.edActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UISkipUtils.showMes((Activity) getContext(), "活动已结束");
                }
            });
            holder.edActivity.setTextColor(getResourColor(R.color.ui_bg));
        } else {
            holder.edActivity.setTextColor(holder.edActivityColors);
        }
        // The background also follows the status: ended rows share the grey used for the edit
        // label, and all other rows use the light background.
        holder.lly.setBackgroundColor(getResourColor("(已结束)".equals(initCode) ? R.color.ui_bg : R.color.color_fffef3));
        // A tap on the row opens the activity page with its id and end time. The context must be a
        // UserCreateActivityListActivity, or the cast fails.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UISkipUtils.startMainPageActivity((UserCreateActivityListActivity) getContext(), info.getIid(),
                        "", "", info.getDactivity_end_time());
            }
        });
        return convertView;
    }

    /**
     * Maps the status code to a bracketed label. Codes -1 to 6 without 0 have their own label.
     * Status 1, and any code not listed such as 0, fall back to the in-progress label "(进行中)".
     */
    private String initCode(UserCraateActivityEntity.ResultListBean info) {
        String code = "(进行中)";
        switch (info.getCactivity_status()) {
            case -1:
                code = "(已删除)";
                break;
            case 1:
                code = "(进行中)";
                break;
            case 2:
                code = "(报名中)";
                break;
            case 3:
                code = "(即将开始)";
                break;
            case 4:
                code = "(已结束)";
                break;
            case 5:
                code = "(异常)";
                break;
            case 6:
                code = "(已取消)";
                break;

        }
        return code;
    }


    /**
     * Forwards an activity id to the edit listener when one is set. The edit action calls this
     * after its checks pass.
     */
    public void Notify(int activityID) {
        if (EdActivityClick != null) {
            EdActivityClick.onEdActivityClick(activityID);
        }
    }

    /**
     * Starts a new activity screen with argument 1, using the adapter's context cast to Activity.
     */
    public void initActivityData() {
        UISkipUtils.startNewActivity((Activity) getContext(), 1);
    }

    public void setOnEdActivityClick(onEdActivityClick EdActivityClick) {
        this.EdActivityClick = EdActivityClick;
    }

    /**
     * Click handler for one row label. The action code picks the behaviour, and the bean is
     * captured at bind time.
     */
    class ButtonClick implements View.OnClickListener {
        private int type;
        private final UserCraateActivityEntity.ResultListBean resultListBean;

        public ButtonClick(int type, UserCraateActivityEntity.ResultListBean ResultListBean) {
            this.type = type;
            this.resultListBean = ResultListBean;
        }

        @Override
        public void onClick(View v) {
            String state = null;
            // Only the creator may act. If the activity's user id differs from the logged-in id, a
            // creator-permission message is shown and no action runs.
            if (resultListBean.getIuser_id() != FMWession.getInstance().getLoginInfo().getId()) {
                UISkipUtils.showMes((UserCreateActivityListActivity) getContext(), "创建者权限");
                return;
            }
            switch (type) {
                case 0:
                    //群发消息
                    UISkipUtils.startSendGroupMsgActivity((Activity) getContext(), resultListBean.getIid(),
                            resultListBean.getCactivity_name());
                    break;
                case 1:
                    //验证报名
                    UISkipUtils.startFMBrowserActivity((Activity) getContext(),
                            "http://203.0.113.10:8080/fm-html5/wechat/activity/activity_verify.html?activityId="
                                    + resultListBean.getIid(), "验证报名");
                    break;
                case 2:
                    //点击报名清单
                    UISkipUtils.startSignListActivity((Activity) getContext(), resultListBean.getIid());
                    break;
                case 3:
                    //编辑活动
                    if (resultListBean.getIsign_up_count() != 0
                            || System.currentTimeMillis() >= resultListBean.getDactivity_start_time()) {
                        state = "活动已有人报名";
                        if (System.currentTimeMillis() >= resultListBean.getDactivity_start_time()) {
                            state = "活动已开始，不可编辑.";
                        }
                        UISkipUtils.showMes((UserCreateActivityListActivity) getContext(), state);
                        break;
                    }
                    // Four shared static collections on FMBApplication are cleared before the
                    // listener learns the activity id, so the edit flow begins from empty shared
                    // state.
                    FMBApplication.MeActivity.clear();
                    FMBApplication.linkedList.clear();
                    FMBApplication.index.clear();
                    FMBApplication.data.clear();
                    Notify(resultListBean.getIid());
                    break;
                case 4:
                    //提现
                    if (EdActivityClick != null) {
                        EdActivityClick.onEdActivityClick(0);
                    }
                    break;
            }
        }
    }

    /**
     * Caches one row's child views, plus the edit label's original colours, for reuse across
     * recycling.
     */
    private class ViewHolder {
        private TextView bt_send_msg;
        private TextView bt_fund;
        private TextView signCode;
        private TextView count;
        private TextView title;
        private TextView signList;
        private TextView tvAddress;
        private TextView tvTime;
        private TextView money;
        private TextView edActivity;
        private ColorStateList edActivityColors;
        private ImageView ivDate;
        private LinearLayout llyInfo, lly, llyParenr;
    }
}
