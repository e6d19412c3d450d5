/*
 * Lists the wallet's payouts. getView reuses rows through a ViewHolder kept in the row's tag and
 * writes three texts per row: the bookkeeping day number, the extraction date and the amount.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.UserWalletResult;

/**
 * Rows of the wallet: the red envelope got on each bookkeeping day.
 */
public class UserWallteAdapter extends ArrayAdapter<UserWalletResult.ResultEntity.MoneyListEntity> {

    public UserWallteAdapter(Context context) {
        super(context, R.layout.item_user_wallet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserWalletResult.ResultEntity.MoneyListEntity item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_user_wallet, null);
            holder = new ViewHolder();
            holder.day = (TextView) convertView.findViewById(R.id.day);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The day is wrapped as 第N天; bill_day 3 shows 第3天.
        holder.day.setText("第" + item.getBill_day() + "天");
        // The date is shown exactly as the reply's text, with no parsing.
        holder.date.setText(item.getExtract_date());
        // Two decimal places in the default locale, then 元; an amount of 5.5 shows 5.50元.
        holder.money.setText(String.format("%.2f", item.getMoney_amount()) + "元");
        return convertView;
    }

    /**
     * Set as the tag when a row is inflated, so a reused row always has one.
     */
    class ViewHolder {
        TextView day;
        TextView date;
        TextView money;
    }
}
