/*
 * Shows special-sale products from a list the caller provides: a banner image, the product name,
 * and the investment amount and term of the first SKU. Positions serve as item ids. Only the row
 * view is reused; its child views are looked up again on every bind.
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

public class SpecialSaleAdapter extends BaseAdapter {

    private List<ProductBean> productBeanList;
    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public SpecialSaleAdapter(Context context, List<ProductBean> productBeanList) {
        this.productBeanList = productBeanList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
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
            convertView = layoutInflater.inflate(R.layout.product_special_sale_item,parent,false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view_special_sale);
        String stringBigImageUrl = productBeanList.get(position).getBig_image();
        // A missing or empty URL skips the load; any pending load is cancelled and the image cleared.
        if (stringBigImageUrl != null && !stringBigImageUrl.equals("")) {

            // Images are resized to 540 by 255 before display.
            Picasso.with(context).load(stringBigImageUrl).resize(540,255)
                    .into(imageView);
        } else {
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageDrawable(null);
        }
        TextView textViewName = (TextView) convertView.findViewById(R.id.text_view_product_special_name);
        textViewName.setText(productBeanList.get(position).getProduct_name());

        TextView textViewInvest = (TextView) convertView.findViewById(R.id.text_view_product_special_invest);
        TextView textViewTimeDone = (TextView) convertView.findViewById(R.id.text_view_product_special_time_done);

        // Only the first SKU is shown. A missing or empty SKU list clears the texts.
        if (productBeanList.get(position).getSku_list() != null && !productBeanList.get(position).getSku_list().isEmpty()) {
            double invest = productBeanList.get(position).getSku_list().get(0).getInvest_money();
            // amounts of 10000 and more are shown in units of ten thousand
            if (invest < 10000) {
                // Below 10000 the amount is cut to whole yuan; for example, 999.9 shows "999元".
                textViewInvest.setText((int)(invest) + "元");
            } else if (invest >= 10000){
                // From 10000 up the amount is divided by 10000. For example, 20000 gives 2.0,
                // which equals its int and shows "2万", while 15000 gives 1.5, shown as "1.5万".
                double investW = invest / 10000d;
                if (investW == (int)investW) {
                    textViewInvest.setText((int)investW + "万");
                } else {
                    textViewInvest.setText(investW + "万");
                }
            }
            // The term follows after a slash; for example, 12 shows "/12个月".
            textViewTimeDone.setText("/" + productBeanList.get(position).getSku_list().get(0).getTime_limit() + "个月");
        } else {
            textViewInvest.setText("");
            textViewTimeDone.setText("");
        }
        return convertView;
    }
}
