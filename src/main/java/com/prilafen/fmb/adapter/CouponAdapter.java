/*
 * Displays coupons, turning numeric way, type and state codes into labels through lookup arrays.
 * Each row also shows the validity times, the amount, and a background chosen by state. Row views
 * are cached in a ViewHolder set as the row tag.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.MyCouponResult;

import java.text.SimpleDateFormat;

public class CouponAdapter extends ArrayAdapter<MyCouponResult.ResultListEntity> {
    /**
     * Indexed directly by getWay; valid codes are 0 to 4, with 1 to 3 carrying labels.
     */
    String[] ways = {"", "生日赠送", "分享领取", "优惠码领取", ""};
    /**
     * Indexed by getType; valid codes are 0 to 3, with 1 and 2 labelled.
     */
    String[] types = {"", "现金红包", "满减红包", ""};
    /**
     * Indexed by getState with codes 0 to 4. A code outside any of these arrays' ranges throws
     * ArrayIndexOutOfBoundsException during binding.
     */
    String[] states = {"不可用", "可用","已使用","已过期",""};

    public CouponAdapter(Context context) {
        super(context, R.layout.item_coupon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCouponResult.ResultListEntity item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_coupon, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            holder.statebg = convertView.findViewById(R.id.state_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Start and end are formatted to the minute and separated by a single space.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String timeText = "有效时间："+df.format(item.getValidate_start())+" "+ df.format(item.getValidate_end());
        holder.time.setText(timeText);

        // The label joins the way and type names with a hyphen, e.g. way 2 and type 1 give
        // 分享领取-现金红包.
        String name = ways[item.getWay()]+"-"+types[item.getType()];
        holder.name.setText(name);

        holder.amount.setText("￥"+item.getAmount());

        holder.state.setText(states[item.getState()]);

        // Only state 1 gets the coupons_bg02 background; every other state uses coupons_bg01, so
        // recycled rows are always reset.
        if (item.getState()==1){
            holder.statebg.setBackgroundResource(R.drawable.coupons_bg02);
        }else{
            holder.statebg.setBackgroundResource(R.drawable.coupons_bg01);
        }

        return convertView;
    }

    class ViewHolder {

        TextView name;
        TextView time;
        TextView amount;
        TextView state;
        View statebg;

    }
}
