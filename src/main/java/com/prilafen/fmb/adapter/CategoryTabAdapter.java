/*
 * Binds a list of products to grid tiles, each showing the product image loaded by Picasso, the
 * name, and pricing from the first SKU in the product's list. Tiles are recycled through
 * convertView without a holder, so their child views are looked up again on every bind.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.ProductBean;
import com.prilafen.fmb.bean.SkuBean;

import java.util.List;

public class CategoryTabAdapter extends BaseAdapter {
    private List<ProductBean> productBeanList;
    private Context context;

    private LayoutInflater layoutInflater;

    public CategoryTabAdapter(Context context, List<ProductBean> productBeanList) {
        this.productBeanList = productBeanList;
        this.context = context;
        // The inflater is created once here and reused for each new tile.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return productBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return productBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.topic_grid_view_item, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_item_product);
        TextView textViewInvest = (TextView) convertView.findViewById(R.id.text_item_invest);
        TextView textViewTimeDone = (TextView) convertView.findViewById(R.id.text_item_time);
        TextView textViewMarketPrice = (TextView) convertView.findViewById(R.id.text_item_market_price);
        TextView textViewDescription = (TextView) convertView.findViewById(R.id.text_item_product_name);

        // Picasso loads the image asynchronously, scaled to 400 by 400 pixels, into this tile's
        // ImageView; binding the same ImageView to another URL replaces its earlier request.
        Picasso.with(context)
                .load(productBeanList.get(position).getProduct_image())
                .resize(400,400)
                .into(imageView);
        // A null or empty SKU list clears the price fields, so a recycled tile keeps no text from its
        // previous product.
        if (productBeanList.get(position).getSku_list() != null
                && !productBeanList.get(position).getSku_list().isEmpty()) {
            // Only the first SKU is shown. Below 10000 the amount prints as whole yuan with the
            // fraction truncated; otherwise it is divided by 10000 with the 万 suffix, e.g. 50000 →
            // 5万 and 12500 → 1.25万.
            double invest = productBeanList.get(position).getSku_list().get(0).getInvest_money();
            if (invest < 10000.0) {
                textViewInvest.setText((int) invest + "元");
            } else if (invest >= 10000.0) {
                double investW = invest / 10000.0;
                if (investW == (int) investW) {
                    textViewInvest.setText((int) investW + "万");
                } else {
                    textViewInvest.setText(investW + "万");
                }
            }
            // The term follows the amount as "/N个月", N months taken from the SKU's time limit.
            textViewTimeDone.setText("/" + productBeanList.get(position).getSku_list().get(0).getTime_limit() + "个月");
            textViewMarketPrice.setText("市场价￥" + productBeanList.get(position).getSku_list().get(0).getMarket_price());
        } else {
            textViewInvest.setText("");
            textViewTimeDone.setText("");
            textViewMarketPrice.setText("");
        }
        textViewDescription.setText(productBeanList.get(position).getProduct_name());
        return convertView;
    }
}
