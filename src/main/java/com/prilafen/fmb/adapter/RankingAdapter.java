/*
 * Shows a spending ranking. Each row shows the rank number, the account with its middle digits
 * masked and the consumption with thousands separators. Rows are recycled through a ViewHolder
 * kept as the view's tag. The first three ranks get a larger gold number.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.RankingListBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class RankingAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * May be null, or hold a null or empty list; getCount reports 0 rows in all three cases, so
     * getItem and getView are not reached for them.
     */
    private RankingListBean rankingListBean;
    private NumberFormat numberFormatMoney;

    public RankingAdapter(Context context, RankingListBean rankingListBean) {
        this.rankingListBean = rankingListBean;
        layoutInflater = LayoutInflater.from(context);
        // Groups thousands and shows no fraction, e.g. 1234567 becomes "1,234,567" and 1234.5
        // rounds half-even to "1,234".
        numberFormatMoney = new DecimalFormat("#,###");
    }

    @Override
    public int getCount() {
        return rankingListBean == null || rankingListBean.getResult_list() == null || rankingListBean.getResult_list().size() <= 0 ? 0 : rankingListBean.getResult_list().size();
    }

    @Override
    public Object getItem(int position) {
        return rankingListBean.getResult_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_ranking_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }

        // Positions 0 to 2 get size 36 and gold, all others size 26 and black; both branches set
        // the style so recycled rows are reset.
        if (position == 0 || position == 1 || position == 2) {

            viewHolder.textRankingItemSort.setTextSize(36);

            viewHolder.textRankingItemSort.setTextColor(Color.parseColor("#FCBB00"));
        } else {
            viewHolder.textRankingItemSort.setTextSize(26);
            viewHolder.textRankingItemSort.setTextColor(Color.parseColor("#000000"));
        }

        // The rank is position plus one; appending "" avoids setText's string resource id
        // overload.
        viewHolder.textRankingItemSort.setText((position + 1) + "");

        String phone=rankingListBean.getResult_list().get(position).getAccount();

         // mask the middle four digits of an 11-digit phone number
         if(!TextUtils.isEmpty(phone)&&phone.length()==11){

             String phoneS=phone.substring(0,3);
            String phoneE=phone.substring(7,11);
             phone=phoneS+"****"+phoneE;
         }


        viewHolder.textRankingItemAccount.setText(phone);

        // The consumption value goes through the shared "#,###" formatter built in the
        // constructor.
        viewHolder.textRankingItemMoney.setText(numberFormatMoney.format(rankingListBean.getResult_list().get(position).getConsumption()));

        return convertView;
    }

    /**
     * Caches the three text views of a row so they are looked up only when the row is inflated.
     */
    private class ViewHolder {
        TextView textRankingItemSort;
        TextView textRankingItemMoney;
        TextView textRankingItemAccount;

        public ViewHolder(View root) {
            this.textRankingItemSort = (TextView) root.findViewById(R.id.text_ranking_item_sort);
            this.textRankingItemMoney = (TextView) root.findViewById(R.id.text_ranking_item_money);
            this.textRankingItemAccount = (TextView) root.findViewById(R.id.text_ranking_item_account);
        }

    }

}
