/*
 * Shows a list of products as flash-sale rows. Each getView call reuses a recycled row or inflates
 * a new one, and keeps its child views in a ViewHolder stored as the row's tag. It then fills the
 * row with the product image, the name, the investment, term and market price of the first SKU,
 * and the start time split into hour, minute and second fields. The list passed to the constructor
 * is kept as given and read on every call, so getCount, getItem and getView always reflect its
 * current contents.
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

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class FlashSaleAdapter extends BaseAdapter {

    /**
     * Must not be null, since getCount calls size() on it without a check.
     */
    private List<ProductBean> productBeanList;
    private LayoutInflater layoutInflater;
    private Context context;

    public FlashSaleAdapter(Context context, List<ProductBean> productBeanList) {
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
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params from
            // the XML root without attaching the row; the list view attaches it itself.
            convertView = layoutInflater.inflate(R.layout.product_flash_sale_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Picasso ties the request to the ImageView, so a recycled row's earlier load for another
        // product is replaced by this one; images are scaled to 300x300.
        Picasso.with(context).load(productBeanList.get(position).getProduct_image()).resize(300, 300).into(viewHolder.imageView);

        viewHolder.textViewDescription.setText(productBeanList.get(position).getProduct_name());

        // Only a non-empty SKU list fills the invest, term and price views; otherwise they are
        // cleared so a recycled row does not keep the previous product's text.
        if (productBeanList.get(position).getSku_list() != null && !productBeanList.get(position).getSku_list().isEmpty()) {

            // Only the first SKU of the list is shown for a product.
            Double investDouble = productBeanList.get(position).getSku_list().get(0).getInvest_money();

            if (investDouble < 10000) {

                // Below ten thousand the fraction is dropped by intValue, e.g. 9999.9 shows as
                // "9999元".
                viewHolder.textViewInvest.setText(investDouble.intValue() + "元");
            } else if (investDouble >= 10000) {

                // show amounts of ten thousand or more in units of 万
                Double investDoubleW = investDouble / 10000;

                // A whole number of 万 is printed without a decimal: 20000 gives 2.0, which equals
                // intValue 2, so "2万"; 15000 gives 1.5, so the else branch prints "1.5万".
                if (investDoubleW.doubleValue() == investDoubleW.intValue()) {

                    viewHolder.textViewInvest.setText(investDoubleW.intValue() + "万");
                } else {

                    viewHolder.textViewInvest.setText(investDoubleW + "万");
                }

            }

            // Appending "" makes the number text; passing a bare int to setText would be taken as
            // a string resource id.
            viewHolder.textViewTimeDone.setText(productBeanList.get(position).getSku_list().get(0).getTime_limit() + "");
            viewHolder.textViewMarketPrice.setText(productBeanList.get(position).getSku_list().get(0).getMarket_price() + "");
        } else {
            viewHolder.textViewInvest.setText("");
            viewHolder.textViewTimeDone.setText("");
            viewHolder.textViewMarketPrice.setText("");
        }

        // The start time is taken as epoch milliseconds and formatted in the device's default time
        // zone, e.g. a start at 14:05:09 local time fills the three views with "14", "05" and
        // "09".
        Timestamp timestamp = new Timestamp(productBeanList.get(position).getStart_time());
        DateFormat sdfH = new SimpleDateFormat("HH");
        DateFormat sdfM = new SimpleDateFormat("mm");
        DateFormat sdfS = new SimpleDateFormat("ss");


        viewHolder.textViewHour.setText(sdfH.format(timestamp));
        viewHolder.textViewMinite.setText(sdfM.format(timestamp));

        viewHolder.textViewSecond.setText(sdfS.format(timestamp));

        return convertView;
    }

    /**
     * Looks each child view up once per inflated row, so recycled rows skip findViewById.
     */
    public class ViewHolder {

        ImageView imageView;
        TextView textViewHour;
        TextView textViewMinite;
        TextView textViewSecond;
        TextView textViewDescription;
        TextView textViewInvest;
        TextView textViewTimeDone;
        TextView textViewMarketPrice;

        public ViewHolder(View root) {
            this.imageView = (ImageView) root.findViewById(R.id.image_view_flash_sale);
            this.textViewDescription = (TextView) root.findViewById(R.id.text_view_product_name);
            this.textViewInvest = (TextView) root.findViewById(R.id.text_view_product_invest);
            this.textViewTimeDone = (TextView) root.findViewById(R.id.text_view_product_time_done);
            this.textViewMarketPrice = (TextView) root.findViewById(R.id.text_view_product_market_price);

            this.textViewHour = (TextView) root.findViewById(R.id.text_view_product_hour);
            this.textViewMinite = (TextView) root.findViewById(R.id.text_view_product_minute);
            this.textViewSecond = (TextView) root.findViewById(R.id.text_view_product_second);
        }
    }
}
