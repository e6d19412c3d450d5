/*
 * Binds each cart entry of a ViewCartBean to a row from layout_list_view_cart_item. For each row
 * it queues a Volley image load, fills the price, name, invest, time, income, limit, subtotal and
 * count texts, and wires the minus, plus and delete controls. The bean is shared state, and the
 * click handlers write new counts back into it. Every count change and every delete is announced
 * as a CartEvent on the default EventBus, and this class removes no rows itself.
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
import com.prilafen.fmb.bean.ViewCartBean;
import com.prilafen.fmb.event.CartEvent;

import de.greenrobot.event.EventBus;

public class ViewCartAdapter extends BaseAdapter {
    private Context context;

    private ViewCartBean bean;

    private RequestQueue requestQueue;

    /**
     * Taken from the first parent given to getView, then searched by every image callback.
     */
    private ListView listView;

    public ViewCartAdapter(Context context, ViewCartBean bean, RequestQueue requestQueue) {
        this.context = context;
        this.bean = bean;
        this.requestQueue = requestQueue;
    }

    @Override
    public int getCount() {
        // Zero when the bean or its list is null, so an adapter built without data shows an empty
        // list.
        return bean != null && bean.getResult_list() != null ? bean.getResult_list().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return bean.getResult_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(listView == null)
            listView = (ListView) parent;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_view_cart_item, parent, false);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_cart_item);
        final String stringUrl = bean.getResult_list().get(position).getProduct_image();
        // Tagging the view with its URL lets a late reply reach only rows still showing that URL;
        // a recycled row has been re-tagged and is skipped.
        imageView.setTag(stringUrl);
        // A max width and height of 0 make Volley decode the bitmap without scaling.
        ImageRequest imageRequest = new ImageRequest(stringUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                // Only attached children are scanned, so a reply for a row that has scrolled away
                // is dropped, and every visible row tagged with the same URL gets the bitmap.
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ImageView imageView = (ImageView) listView.getChildAt(i).findViewWithTag(stringUrl);
                    if(imageView != null)
                        imageView.setImageBitmap(response);
                }
            }
        }, 0, 0, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The view is not cleared before loading, so on failure a recycled row keeps its
                // previous image.
                Log.d("ViewCartAdapter", error.toString());
            }
        });
        requestQueue.add(imageRequest);

        TextView textViewMarket = (TextView) convertView.findViewById(R.id.text_cart_item_market_price);
        textViewMarket.setText("市场价：" + bean.getResult_list().get(position).getSku_dto().getMarket_price() + "元");

        TextView textViewName = (TextView) convertView.findViewById(R.id.text_cart_item_name);
        textViewName.setText(bean.getResult_list().get(position).getProduct_name());

        TextView textViewInvest = (TextView) convertView.findViewById(R.id.text_cart_item_invest);
        textViewInvest.setText("" + bean.getResult_list().get(position).getSku_dto().getInvest_money());

        TextView textViewTime = (TextView) convertView.findViewById(R.id.text_cart_item_time);
        textViewTime.setText("" + bean.getResult_list().get(position).getSku_dto().getTime_limit());

        TextView textViewIncome = (TextView) convertView.findViewById(R.id.text_cart_item_income);
        textViewIncome.setText(bean.getResult_list().get(position).getSku_dto().getAnnual_income());

        TextView textViewMaxNumber = (TextView) convertView.findViewById(R.id.text_cart_item_max_number);
        textViewMaxNumber.setText("限购" + bean.getResult_list().get(position).getStock() + "件");

        final TextView textViewItemTotalInvest = (TextView) convertView.findViewById(R.id.text_cart_item_total_invest);
        // Invest money times the current count, then 万: 5 per unit and 3 units give 15 before the
        // suffix.
        textViewItemTotalInvest.setText(bean.getResult_list().get(position).getSku_dto().getInvest_money() * bean.getResult_list().get(position).getCurrentNumber() + "万");

        final TextView textViewNumber = (TextView) convertView.findViewById(R.id.text_cart_item_number);
        textViewNumber.setText("" + bean.getResult_list().get(position).getCurrentNumber());

        TextView buttonMinus = (TextView) convertView.findViewById(R.id.text_cart_item_minus);
        // Listeners are replaced on every bind, so a recycled view always acts on its current
        // position.
        buttonMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = bean.getResult_list().get(position).getCurrentNumber();
                // Floor of 1: a count of 3 becomes 2, a count of 1 stays 1, and the event is still
                // posted.
                if(number > 1)
                    number--;
                textViewNumber.setText("" + number);
                textViewItemTotalInvest.setText(bean.getResult_list().get(position).getSku_dto().getInvest_money() * number + "万");
                // Writing back to the bean keeps the count when the row is rebound after
                // scrolling.
                bean.getResult_list().get(position).setCurrentNumber(number);
                EventBus.getDefault().post(new CartEvent(true));
            }
        });

        TextView buttonPlus = (TextView) convertView.findViewById(R.id.text_cart_item_plus);
        buttonPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = bean.getResult_list().get(position).getCurrentNumber();
                // The ceiling is the stock, also shown as the purchase limit: with stock 5, a
                // count of 4 becomes 5 and 5 stays 5.
                if(number < bean.getResult_list().get(position).getStock())
                    number++;
                textViewNumber.setText("" + number);
                textViewItemTotalInvest.setText(bean.getResult_list().get(position).getSku_dto().getInvest_money() * number + "万");
                bean.getResult_list().get(position).setCurrentNumber(number);
                EventBus.getDefault().post(new CartEvent(true));
            }
        });

        ImageView imageViewDelete = (ImageView) convertView.findViewById(com.prilafen.fmb.R.id.image_cart_item_delete);
        imageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is sent; the entry stays in the bean and the list is not
                // refreshed here.
                EventBus.getDefault().post(new CartEvent(true, position));
            }
        });

        return convertView;
    }
}
