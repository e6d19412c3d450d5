/*
 * Shows favourited products, one row per entity held in ArrayAdapter's own storage. Each row shows
 * the name, a Picasso-loaded image, and pricing from the first SKU. Row views are found once per
 * inflated row and kept in a ViewHolder attached as the row tag.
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
import com.prilafen.fmb.bean.MyCollectResult;

import java.util.List;

public class CollectAdapter extends ArrayAdapter<MyCollectResult.ResultListEntity> {

    public CollectAdapter(Context context) {
        // The resource given to super serves ArrayAdapter's own built-in views, such as
        // drop-downs; list rows come from getView below.
        super(context, R.layout.item_collect);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCollectResult.ResultListEntity item = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout parameters on the XML root are not
            // applied, and the list supplies default ones.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_collect, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(item.getProduct_name());
        // The image is scaled to 200 by 200 pixels and loaded asynchronously into the recycled
        // ImageView.
        Picasso.with(getContext())
                .load(item.getProduct_image())
                .resize(200, 200)
                .into(holder.imageView);

        List<MyCollectResult.ResultListEntity.SkuListEntity> list = item.getSku_list();
        // With no SKUs the price, invest and term views are cleared so no recycled row's text remains.
        if (list!=null && list.size()>0){
            MyCollectResult.ResultListEntity.SkuListEntity skuListEntity = list.get(0);
            holder.price.setText("市场价："+skuListEntity.getMarket_price()+"元");

            // Amounts under 10000 print as whole yuan with the fraction cut off. From 10000 up
            // they are divided by 10000 with the 万 suffix, e.g. 30000 → 3万 and 35000 → 3.5万.
            double invest = skuListEntity.getInvest_money();
            if (invest < 10000.0) {
                holder.invest.setText((int) invest + "元");
            } else if (invest >= 10000.0) {
                double investW = invest / 10000.0;
                if (investW == (int) investW) {
                    holder.invest.setText((int) investW + "万");
                } else {
                    holder.invest.setText(investW + "万");
                }
            }

            // The term shows as "/N个月", N months taken from the first SKU.
            holder.timelimit.setText("/"+skuListEntity.getTime_limit()+"个月");
        } else {
            holder.price.setText("");
            holder.invest.setText("");
            holder.timelimit.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
        TextView name;
        TextView price;
        TextView invest;
        TextView timelimit;
        ViewGroup deleteHolder;
        ViewHolder(View itemView) {
            name = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            price = (TextView) itemView.findViewById(R.id.price);
            invest = (TextView) itemView.findViewById(R.id.tv_invest);
            timelimit = (TextView) itemView.findViewById(R.id.tv_time_limit);
            deleteHolder = (ViewGroup) itemView.findViewById(R.id.holder);
        }

    }
}
