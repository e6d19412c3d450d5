/*
 * Shows the products of one order inside the nested list of an order row. Each item shows the
 * name, the term, the investment amount in two views, the product image and the market price, with
 * views recycled through a ViewHolder kept as the row's tag.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.OrderResult;

public class OrderSubAdapter extends ArrayAdapter<OrderResult.ResultListEntity.ProductListEntity> {
    public OrderSubAdapter(Context context) {
        super(context, R.layout.item_order_sub);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderResult.ResultListEntity.ProductListEntity bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {

            // A null parent means the XML root's layout params are ignored and the nested list
            // applies its defaults.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order_sub, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.timeLimit = (TextView) convertView.findViewById(R.id.tv_time_limit);
            holder.invest = (TextView) convertView.findViewById(R.id.tv_invest);
            holder.textViewMarketPrice= (TextView) convertView.findViewById(R.id.text_order_item_market_price);
            holder.textViewInvest= (TextView) convertView.findViewById(R.id.text_order_item_invest);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(bean.getProduct_name());
        // A term of 6 reads "/6个月".
        holder.timeLimit.setText("/" + bean.getTime_limit() + "个月");
        holder.invest.setText(bean.getInvest_money() + "元");

        // No resize is requested here, so Picasso decodes the image at its full size.
        Picasso.with(getContext()).load(bean.getProduct_image()).into(holder.imageView);

        // The same investment amount also fills this second view, with the "元" suffix.
        holder.textViewInvest.setText(bean.getInvest_money()+"元");
        holder.textViewMarketPrice.setText("市场价："+bean.getMarket_price( )+"元");

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView invest;
        TextView timeLimit;
        ImageView imageView;
        TextView content;

        TextView textViewInvest;
        TextView textViewMarketPrice;
    }
}
