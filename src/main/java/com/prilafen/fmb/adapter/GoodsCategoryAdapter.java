/*
 * Fills grid cells with product-list entries that callers add through ArrayAdapter's own add
 * methods. For each cell it reuses or builds a holder of child views, loads the product image,
 * shows the first SKU's investment, term and price, and sets the product name.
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
import com.prilafen.fmb.bean.ProductListResult;

public class GoodsCategoryAdapter extends ArrayAdapter<ProductListResult.ResultListEntity> {
    public GoodsCategoryAdapter(Context context) {
        // The layout id given to super is only used by ArrayAdapter's default getView, which is
        // overridden here.
        super(context, R.layout.topic_grid_view_item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductListResult.ResultListEntity bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {

            // Inflating with a null parent ignores the layout params of the XML root, so the grid
            // applies its own defaults.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.topic_grid_view_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_item_product);
            holder.textViewInvest = (TextView) convertView.findViewById(R.id.text_item_invest);
            holder.textViewTimeDone = (TextView) convertView.findViewById(R.id.text_item_time);
            holder.textViewMarketPrice = (TextView) convertView.findViewById(R.id.text_item_market_price);
            holder.textViewDescription = (TextView) convertView.findViewById(R.id.text_item_product_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Picasso.with(getContext()).load(bean.getProduct_image()).resize(300, 300).into(holder.imageView);

        // With no SKUs the three price views are cleared so no recycled row's text remains.
        if(bean.getSku_list()!=null&&bean.getSku_list().size()>0){
            // The double is printed by string conversion, so 1000 appears as "1000.0元".
            double invest = bean.getSku_list().get(0).getInvest_money();
            holder.textViewInvest.setText(invest+"元");
            // A term of 12 reads "/12个月"; the price gets a fixed "天猫价￥" prefix.
            holder.textViewTimeDone.setText("/"+bean.getSku_list().get(0).getTime_limit()+"个月");
            holder.textViewMarketPrice.setText("天猫价￥"+bean.getSku_list().get(0).getMarket_price());
        } else {
            holder.textViewInvest.setText("");
            holder.textViewTimeDone.setText("");
            holder.textViewMarketPrice.setText("");
        }

        holder.textViewDescription.setText(bean.getProduct_name());

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textViewDescription;
        TextView textViewInvest;
        TextView textViewTimeDone;
        TextView textViewMarketPrice;
    }
}
