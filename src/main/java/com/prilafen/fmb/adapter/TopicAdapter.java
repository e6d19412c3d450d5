/*
 * Fills a grid with products: name, the first SKU's investment, term and market price, and a
 * product image fetched through the caller's Volley queue. Each bind queues a new image request.
 * When a bitmap arrives, it goes into whichever visible grid cell holds an image view tagged with
 * that URL, so a cell that has moved on to another product is skipped. The grid is taken from the
 * parent of the first bind and kept for that lookup.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.ProductBean;
import com.prilafen.fmb.bean.SkuBean;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    private List<ProductBean> productBeanList;
    private LayoutInflater layoutInflater;
    private RequestQueue requestQueue;

    /**
     * Set from the first getView call, so the parent passed in must be a GridView or the cast
     * fails.
     */
    private GridView gridView = null;


    public TopicAdapter(Context context, List<ProductBean> productBeanList, RequestQueue requestQueue) {
        layoutInflater = LayoutInflater.from(context);
        this.productBeanList = productBeanList;
        this.requestQueue = requestQueue;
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
        if (gridView == null) gridView = (GridView) parent;
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.topic_grid_view_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // the image view is tagged with its URL so a recycled view does not get a stale bitmap
        final String imageUrl = productBeanList.get(position).getProduct_image();
        // The tag is rewritten on every bind, so it always names the URL of the product the cell
        // currently shows.
        viewHolder.imageitemproduct.setTag(imageUrl);
        ImageRequest imageRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // The search covers only children currently attached to the grid. A bitmap whose
                // cell has scrolled away is dropped, and several cells with the same URL all
                // receive it.
                for (int i = 0; i < gridView.getChildCount(); i++) {
                    ImageView imageView = (ImageView) gridView.getChildAt(i).findViewWithTag(imageUrl);
                    if (imageView != null) imageView.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged, and the cell's image is not changed.
                Log.d("TopicAdapter2",volleyError.toString());
            }
        });
        requestQueue.add(imageRequest);

        // Unlike SpecialSaleAdapter, the invest money is always shown with the "万" suffix.
        List<SkuBean> skuList = productBeanList.get(position).getSku_list();
        if (skuList != null && !skuList.isEmpty()) {
            viewHolder.textiteminvest.setText(skuList.get(0).getInvest_money() + "万");
            viewHolder.textitemtime.setText(skuList.get(0).getTime_limit() + "个月");
            viewHolder.textitemmarketprice.setText("￥" + skuList.get(0).getMarket_price());
        } else {
            // A missing or empty SKU list clears all three texts, so a recycled cell shows no old
            // values.
            viewHolder.textiteminvest.setText("");
            viewHolder.textitemtime.setText("");
            viewHolder.textitemmarketprice.setText("");
        }
        viewHolder.textitemproductname.setText(productBeanList.get(position).getProduct_name());
        return convertView;
    }

    /**
     * Holds the cell's views, found once when the cell is inflated.
     */
    public class ViewHolder {
        public final ImageView imageitemproduct;
        public final TextView textiteminvest;
        public final TextView textitemtime;
        public final TextView textitemmarketprice;
        public final TextView textitemproductname;
        public final View root;

        public ViewHolder(View root) {
            imageitemproduct = (ImageView) root.findViewById(R.id.image_item_product);
            textiteminvest = (TextView) root.findViewById(R.id.text_item_invest);
            textitemtime = (TextView) root.findViewById(R.id.text_item_time);
            textitemmarketprice = (TextView) root.findViewById(R.id.text_item_market_price);
            textitemproductname = (TextView) root.findViewById(R.id.text_item_product_name);
            this.root = root;
        }

    }
}
