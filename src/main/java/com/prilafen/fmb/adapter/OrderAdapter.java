/*
 * Lists orders, one row each, with the order number, the creation time, a pay button and a delete
 * button. Below them is a nested ListView of the order's products, shown through a fresh
 * OrderSubAdapter. The pay button is only visible for state 0. Clicks on either button are
 * forwarded with the row's order to listeners the host registers through the two setters, and
 * nothing happens while a listener is unset.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.OrderResult;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class OrderAdapter extends ArrayAdapter<OrderResult.ResultListEntity> {

    /**
     * May be null; the click handlers check before calling.
     */
    OnPayListener payListener;
    OnDeleteListener deleteListener;

    public OrderAdapter(Context context) {
        super(context, R.layout.item_order);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Declared final so the anonymous click listeners below can capture the order of this row.
        final OrderResult.ResultListEntity bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_order, null);
            holder = new ViewHolder();
            holder.ordernum = (TextView) convertView.findViewById(R.id.tv_ordernum);
            holder.orderPaye = (TextView) convertView.findViewById(R.id.order_pay);
            holder.orderDelete = (TextView) convertView.findViewById(R.id.order_delete);
            holder.textViewOrderCreateTime = (TextView) convertView.findViewById(R.id.text_order_item_create_time);
            holder.listView = (ListView) convertView.findViewById(R.id.list_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int orderState = bean.getState();
        // State 0 shows the pay button and any other value hides it; both branches run so a
        // recycled row never keeps the old state.
        if (orderState == 0) {
            holder.orderPaye.setVisibility(View.VISIBLE);
        } else {
            holder.orderPaye.setVisibility(View.GONE);
        }

        holder.ordernum.setText(bean.getOrder_num());

        // A new listener is attached on every bind, replacing the one from the row's previous
        // order so a click acts on the order now shown.
        holder.orderPaye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payListener != null) {
                    payListener.onPay(bean);
                }
            }
        });

        holder.orderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null)
                    deleteListener.onDelete(bean);
            }
        });

        Timestamp timestamp = new Timestamp(bean.getCreate_time());
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        holder.textViewOrderCreateTime.setText(sdf.format(timestamp));

        // A new sub-adapter is built on each bind, so the nested list always holds exactly this
        // order's products.
        OrderSubAdapter adapter = new OrderSubAdapter(getContext());
        holder.listView.setAdapter(adapter);
        adapter.addAll(bean.getProduct_list());
        adapter.notifyDataSetChanged();

        return convertView;
    }

    /**
     * The listener is read when the click happens, so setting it after rows are bound still takes
     * effect.
     */
    public void setPayListener(OnPayListener listener) {
        payListener = listener;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }


    class ViewHolder {
        TextView orderPaye;
        TextView orderDelete;
        TextView ordernum;
        TextView content;

        TextView textViewOrderCreateTime;

        ListView listView;
    }

    /**
     * Receives the order whose pay button was clicked.
     */
    public interface OnPayListener {
        void onPay(OrderResult.ResultListEntity order);
    }

    /**
     * Receives the order whose delete button was clicked.
     */
    public interface OnDeleteListener {
        void onDelete(OrderResult.ResultListEntity order);
    }

}
