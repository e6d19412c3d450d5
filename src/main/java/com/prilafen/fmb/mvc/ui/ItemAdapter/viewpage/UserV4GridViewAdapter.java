/*
 * Renders a four-cell user home grid from an array of strings, one per position, with a separate
 * message count set through setMesNum. getView inflates adapter_user_v3_view, caches its views and
 * a red badge attached to the message view in a ViewHolder, then switches on the position:
 * positions 0 to 3 each read their string differently and set their own backgrounds, label and
 * unit text. Zero values ("0" or "0.00") show an icon background with empty text and hidden units
 * instead of the number. Positions beyond 3 are inflated but left unbound.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter.viewpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.helper.UIHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.viewbadger.BadgeView;

/**
 * description : 用户首页
 */
public class UserV4GridViewAdapter extends FMBaseAdapter<String> {
    private Logger logger = new Logger(getClass().getSimpleName());
    /**
     * Message count for the badge at position 0; it is read at bind time, so a new value only
     * appears after the grid is rebound.
     */
    private String num;
    /**
     * Refers to the most recently inflated cell; each new inflation replaces it.
     */
    private View inflaterView;

    public UserV4GridViewAdapter(Context context, String[] arrayList) {
        super(context, arrayList);
    }

    @Override
    public String getItem(int position) {
        return super.getItem(position);
    }

    @Override
    @SuppressWarnings("all")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            inflaterView = getInflaterView(R.layout.adapter_user_v3_view);
            holder = new ViewHolder();

//获取布局文件


            convertView = inflaterView;
            //这使用了ViewHolder模式，下面部分的意思是获取每个组件的如名字、大小等....
            holder.tv_model_name = (TextView) convertView.findViewById(R.id.tv_model_name);
            holder.tv_units = (TextView) convertView.findViewById(R.id.tv_units);
            holder.tv_modle_val = (TextView) convertView.findViewById(R.id.tv_modle_val);
            holder.tvNumMes = (TextView) convertView.findViewById(R.id.tv_num_mes);
            holder.iv_model = (RelativeLayout) convertView.findViewById(R.id.iv_model);
            holder.rly_parent = (RelativeLayout) convertView.findViewById(R.id.rly_parent);
            holder.rlUser = (RelativeLayout) convertView.findViewById(R.id.rl_user);
            // The badge is made once per inflated cell and reused on every rebind; only its text
            // and visibility change afterwards.
            holder.badge = new BadgeView(getContext(), holder.tvNumMes);
            holder.badge.setBadgePosition(2);
            holder.badge.setBadgeMargin(UIHelper.dipToPx(getContext(), 1), UIHelper.dipToPx(getContext(), 1));
            holder.badge.setWidth(UIHelper.dipToPx(getContext(), 20));
            holder.badge.setHeight(UIHelper.dipToPx(getContext(), 20));
            holder.badge.setBadgeBackgroundColor(getContext().getResources().getColor(R.color.text_red));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        switch (position) {
            case 0://我的活动

                // The value branch runs only when logged in; a logged-out user always gets the
                // empty icon state.
                if (!FMWession.getInstance().isLogin()) {
                    // This branch runs when isLogin() returns false; when it returns true, the
                    // else branch below always shows the zero state whatever the value.
                    if ("0.00".equals(getItem(position)) || "0".equals(getItem(position))) {
                        //如果为0
                        holder.tv_modle_val.setBackgroundResource(R.drawable.personal_icon_1);
                        holder.tv_units.setVisibility(View.GONE);
                        holder.tvNumMes.setVisibility(View.GONE);
                        holder.tv_modle_val.setText("");
                    } else {
                        holder.tv_modle_val.setText(getItem(position));
                        holder.tv_units.setVisibility(View.VISIBLE);
                        holder.tv_units.setTextSize(15);
                        holder.tv_modle_val.setBackgroundResource(R.color.geney);
                        // The badge is shown only for a set, non-zero num; otherwise it is hidden.
                        if (num != null && !"0".equals(num)) {
                            holder.badge.setText(String.valueOf(num));
                            holder.badge.show();
                        } else {
                            holder.badge.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.tv_modle_val.setBackgroundResource(R.drawable.personal_icon_1);
                    holder.tv_units.setVisibility(View.GONE);
                    holder.tvNumMes.setVisibility(View.GONE);
                    holder.tv_modle_val.setText("");
                }

                // These backgrounds and the unit text are set for position 0 in every branch, so
                // they do not depend on the value or login state.
                holder.rly_parent.setBackgroundResource(R.drawable.personal_bg_b_1);
                holder.iv_model.setBackgroundResource(R.drawable.personal_word_bg_1);
                holder.tv_units.setText(SpannableUtils.getSpannableStr("开始", "报名", getResourColor(R.color.color_919191), 0));
                holder.tv_model_name.setText("我的活动");

                break;
            case 1://终身佣金
                // A zero value also swaps the label for fixed text, while a non-zero one takes it
                // from a string resource; for example, "0.00" gives the fixed label and no units.
                if ("0.00".equals(getItem(position)) || "0".equals(getItem(position))) {
                    //如果为0
                    holder.tv_modle_val.setBackgroundResource(R.drawable.personal_icon_2);
                    holder.tv_units.setVisibility(View.GONE);
                    holder.tv_model_name.setText("终身佣金");
                    holder.tvNumMes.setVisibility(View.GONE);
                    holder.tv_modle_val.setText("");
                } else {
                    holder.tv_modle_val.setText(getItem(position));
                    holder.tv_units.setVisibility(View.VISIBLE);
                    holder.tv_modle_val.setBackgroundResource(R.color.geney);
                    holder.tv_model_name.setText(getResourString(R.string.text_user_v3_code));
                }
                holder.rly_parent.setBackgroundResource(R.drawable.personal_bg_b_2);
                holder.iv_model.setBackgroundResource(R.drawable.personal_word_bg_2);
                holder.tv_units.setText(SpannableUtils.getSpannableStr("保额", "元", getResourColor(R.color.color_919191), 0));
                // The message view is hidden for positions 1 to 3 in every case.
                holder.tvNumMes.setVisibility(View.GONE);
                break;
            case 2://互助卡
                // The string must contain an underscore, because the second part of the split is
                // read below; "x_0" gives the fixed label and "x_5" puts 5 into the formatted
                // label, while a string with no underscore throws ArrayIndexOutOfBoundsException.
                String[] arry = getItem(position).split("_");
                // The color and text here are fixed, so this cell shows the same value text
                // whatever the data.
                holder.tv_modle_val.setTextColor(getResourColor(R.color.orange));
                holder.tv_modle_val.setText("疯密\n互助");
                if ("0".equals(arry[1])) {
                    holder.tv_model_name.setText("敬请期待");
                } else {
                    holder.tv_model_name.setText(String.format(getResourString(R.string.text_user_v2_guarantee), arry[1]));
                }
                holder.tvNumMes.setVisibility(View.GONE);
                break;
            case 3://保险
                arry = getItem(position).split("_");
                // The first part is the amount and chooses between the zero state and showing the
                // number; for example, "12.5_2" shows 12.5.
                if ("0.00".equals(arry[0]) || "0".equals(arry[0])) {
                    //如果为0
                    holder.tv_modle_val.setBackgroundResource(R.drawable.personal_icon_4);
                    holder.tv_units.setVisibility(View.GONE);
                    holder.tvNumMes.setVisibility(View.GONE);
                    holder.tv_modle_val.setText("");
                } else {
                    holder.tv_modle_val.setText(arry[0]);
                    holder.tv_units.setVisibility(View.VISIBLE);
                    holder.tv_modle_val.setBackgroundResource(R.color.pink);
                }
                holder.rly_parent.setBackgroundResource(R.drawable.personal_bg_b_4);
                holder.iv_model.setBackgroundResource(R.drawable.personal_word_bg_4);
                holder.tv_units.setText(SpannableUtils.getSpannableStr("保额", "万元", getResourColor(R.color.color_919191), 0));
                // The second part must be an integer string, since Integer.parseInt throws
                // NumberFormatException otherwise; "12.5_2" formats 2 into the label, while
                // "12.5_0" keeps the fixed label.
                if ("0".equals(arry[1])) {
                    holder.tv_model_name.setText("我的保险");
                } else {
                    holder.tv_model_name.setText(String.format(getResourString(R.string.text_user_v2_insurance), Integer.parseInt(arry[1])));
                }
                holder.tvNumMes.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Stores the count only; the grid must be refreshed, for example with notifyDataSetChanged,
     * for the badge to change.
     */
    public void setMesNum(String num) {
        this.num = num;
    }

    /**
     * Caches the cell's views and its badge between binds.
     */
    private class ViewHolder {

        private ImageView iv_horizontal_line;
        private TextView tv_model_name;
        private TextView tv_units;
        private TextView tv_modle_val;
        private TextView tvNumMes;
        private RelativeLayout rlUser;
        private RelativeLayout iv_model;
        public RelativeLayout rly_parent;
        public BadgeView badge;
    }
}
