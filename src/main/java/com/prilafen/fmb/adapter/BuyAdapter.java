/*
 * Renders the rows of a purchase list from one of two sources chosen by buyFrom. 0 reads
 * productBeanList and the SKU picked by each product's getCurrentSku. 1 reads viewCartBean's
 * result list and each entry's sku_dto. Any other value gives an empty list. getView fills each
 * row with the name, unit price figures, quantity and a total investment, and queues a Volley
 * ImageRequest for the product image on the shared RequestQueue. The ListView is captured on the
 * first getView call so that image responses, which arrive later, can find the row still showing
 * that image.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.ProductBean;
import com.prilafen.fmb.bean.SkuBean;
import com.prilafen.fmb.bean.ViewCartBean;

import java.util.List;

public class BuyAdapter extends BaseAdapter {
    private static final String TAG = "BuyAdapter";
    private Context context;
    private List<ProductBean> productBeanList;
    private ViewCartBean viewCartBean;
    /**
     * 0 selects productBeanList and 1 selects viewCartBean; getCount, getItem and getView all
     * branch on it the same way.
     */
    private int buyFrom;
    /**
     * Set lazily from getView's parent and read by the image callbacks to walk the rows currently
     * on screen.
     */
    private ListView listView;
    private RequestQueue requestQueue;

    public BuyAdapter(Context context, List<ProductBean> productBeanList, ViewCartBean viewCartBean, int buyFrom, RequestQueue requestQueue) {
        this.context = context;
        this.productBeanList = productBeanList;
        this.viewCartBean = viewCartBean;
        this.buyFrom = buyFrom;
        this.requestQueue = requestQueue;
    }

    @Override
    public int getCount() {
        // In cart mode a missing bean or result list yields 0 rows instead of an exception, so
        // getView is never asked to bind a row from it.
        return (buyFrom == 0) ? productBeanList.size() : ((buyFrom == 1 && viewCartBean != null && viewCartBean.getResult_list() != null) ? viewCartBean.getResult_list().size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (buyFrom == 0) ? productBeanList.get(position) : ((buyFrom == 1) ? viewCartBean.getResult_list().get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (listView == null) {
            // The cast assumes the adapter is attached to a ListView; the parent is the same on
            // every call, so it is kept after the first.
            listView = (ListView) parent;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_view_buy_item, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_buy_item_image);
        final String imageTag;
        if (buyFrom == 0) {
            imageTag = productBeanList.get(position).getProduct_image();
        } else if (buyFrom == 1) {
            imageTag = viewCartBean.getResult_list().get(position).getProduct_image();
        } else {
            imageTag = "";
        }
        // The image URL doubles as the view tag. When a recycled row is rebound its tag changes,
        // so a late response for the old URL no longer matches that row.
        imageView.setTag(imageTag);
        ImageRequest imageRequest = new ImageRequest(
                imageTag,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        // Rather than holding the ImageView from this call, which may have been
                        // recycled for another item by now, every visible row is searched for a
                        // view whose tag equals this URL, and each match gets the bitmap.
                        for (int i = 0; i < listView.getChildCount(); i++) {
                            ImageView v = (ImageView) listView.getChildAt(i).findViewWithTag(imageTag);
                            if (v != null) {
                                v.setImageBitmap(bitmap);
                            }
                        }
                    }
                }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, error.toString());
            }
        });
        // A request is queued on each getView call, including rebinds of the same row while
        // scrolling; the 0, 0 max width and height passed above let Volley decode the image at
        // full size.
        requestQueue.add(imageRequest);


        TextView textViewMarketPrice = (TextView) convertView.findViewById(R.id.text_buy_item_market_price);
        TextView textViewName = (TextView) convertView.findViewById(R.id.text_buy_item_name);
        TextView textViewInvest = (TextView) convertView.findViewById(R.id.text_cart_item_invest);
        TextView textViewTime = (TextView) convertView.findViewById(R.id.text_cart_item_time);
        TextView textViewIncome = (TextView) convertView.findViewById(R.id.text_cart_item_income);
        TextView textViewNumber = (TextView) convertView.findViewById(R.id.text_buy_item_number);
        TextView textViewTotalInvest = (TextView) convertView.findViewById(R.id.text_buy_item_total_invest);
        if (buyFrom == 0) {
            // currentSku indexes sku_list, so it must lie within that product's SKU list.
            int currentSku = productBeanList.get(position).getCurrentSku();
            textViewMarketPrice.setText("市场价：" + productBeanList.get(position).getSku_list().get(currentSku).getMarket_price() + "元");
            textViewName.setText(productBeanList.get(position).getProduct_name());
            textViewInvest.setText(productBeanList.get(position).getSku_list().get(currentSku).getInvest_money() + "");
            textViewTime.setText(productBeanList.get(position).getSku_list().get(currentSku).getTime_limit() + "");
            textViewIncome.setText(productBeanList.get(position).getSku_list().get(currentSku).getAnnual_income());
            textViewNumber.setText("数量：" + productBeanList.get(position).getNumber());
            // The total is quantity times the per-unit invest money, e.g. 3 × 5000 = 15000.
            double invest = productBeanList.get(position).getNumber() * productBeanList.get(position).getSku_list().get(currentSku).getInvest_money();
            // Below 10000 the total shows as whole yuan with the fraction cut off by the int cast
            // (9999.9 shows 9999元). From 10000 up it is divided by 10000 and given the 万 suffix:
            // as an integer when exact (20000 → 2万), otherwise as a double (15000 → 1.5万).
            if (invest < 10000.0) {
                textViewTotalInvest.setText((int) invest + "元");
            } else if (invest >= 10000.0) {
                double investW = invest / 10000.0;
                if (investW == (int) investW) {
                    textViewTotalInvest.setText((int) investW + "万");
                } else {
                    textViewTotalInvest.setText(investW + "万");
                }
            }
        } else if (buyFrom == 1) {
            textViewMarketPrice.setText("市场价：" + viewCartBean.getResult_list().get(position).getSku_dto().getMarket_price() + "元");
            textViewName.setText(viewCartBean.getResult_list().get(position).getProduct_name());
            textViewInvest.setText(viewCartBean.getResult_list().get(position).getSku_dto().getInvest_money() + "");
            textViewTime.setText(viewCartBean.getResult_list().get(position).getSku_dto().getTime_limit() + "");
            textViewIncome.setText(viewCartBean.getResult_list().get(position).getSku_dto().getAnnual_income());
            textViewNumber.setText("数量：" + viewCartBean.getResult_list().get(position).getCurrentNumber());
            // Cart entries carry their quantity in getCurrentNumber and their single SKU in
            // sku_dto, so no SKU index is needed here; the total follows the same yuan/万 rule as
            // above.
            double invest = viewCartBean.getResult_list().get(position).getCurrentNumber() * viewCartBean.getResult_list().get(position).getSku_dto().getInvest_money();
            if (invest < 10000.0) {
                textViewTotalInvest.setText((int) invest + "元");
            } else if (invest >= 10000.0) {
                double investW = invest / 10000.0;
                if (investW == (int) investW) {
                    textViewTotalInvest.setText((int) investW + "万");
                } else {
                    textViewTotalInvest.setText(investW + "万");
                }
            }
        }
        return convertView;
    }
}
