/*
 * Renders a consumption ranking. Each row shows its 1-based rank, the account with the middle of
 * an 11-character value masked, and the consumption amount grouped by thousands. Rows reuse a
 * ViewHolder stored in the row tag.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.ConsumeSortResult;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ConsumeSortAdapter extends ArrayAdapter<ConsumeSortResult.ResultListEntity> {

    private NumberFormat numberFormatMoney;
    public ConsumeSortAdapter(Context context) {
        super(context, R.layout.layout_ranking_list_item);
        // "#,###" groups digits by thousands and rounds to a whole number, e.g. 1234567.6 →
        // 1,234,568.
        numberFormatMoney = new DecimalFormat("#,###");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsumeSortResult.ResultListEntity item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_ranking_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The first three rows get larger gold rank text. The else branch resets size and color
        // because a recycled row may still carry the top-three style.
        if (position==0 || position==1 || position==2){
            holder.textRankingItemSort.setTextSize(36);
            holder.textRankingItemSort.setTextColor(Color.parseColor("#FCBB00"));
        }else{
            holder.textRankingItemSort.setTextSize(26);
            holder.textRankingItemSort.setTextColor(Color.parseColor("#000000"));
        }
        // The rank is the list position plus one, so the ranking follows the order in which items
        // were added.
        holder.textRankingItemSort.setText(""+(position+1));
        // Mask the middle digits of 11-digit phone numbers
        String phone = item.getAccount();
        // Only strings of exactly 11 characters are masked, keeping the first 3 and last 4, e.g.
        // 12345678901 becomes 123****8901; shorter, longer or empty accounts show unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            String t = phone.substring(0, 3);
            String l = phone.substring(7, 11);
            phone = t + "****" + l;
        }
        holder.textRankingItemAccount.setText(phone);
        holder.textRankingItemMoney.setText(numberFormatMoney.format(item.getConsumption()));

        return convertView;
    }

    private class ViewHolder {
        TextView textRankingItemSort;
        TextView textRankingItemMoney;
        TextView textRankingItemAccount;

        public ViewHolder(View root) {
            textRankingItemSort = (TextView)root.findViewById(R.id.text_ranking_item_sort);
            textRankingItemMoney = (TextView)root.findViewById(R.id.text_ranking_item_money);
            textRankingItemAccount = (TextView)root.findViewById(R.id.text_ranking_item_account);
        }
    }
}
