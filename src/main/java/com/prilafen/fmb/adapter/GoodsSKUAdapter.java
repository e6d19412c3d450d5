/*
 * Lists the SKUs of a product as selectable names. One position, held in index, is drawn with an
 * orange text and border and every other one in black. Calling select changes that position and
 * redraws the visible rows.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.GoodsDetailResult;

public class GoodsSKUAdapter extends ArrayAdapter<GoodsDetailResult.ResultEntity.SkuListEntity> {
    public GoodsSKUAdapter(Context context) {
        super(context, R.layout.item_goods_sku);
    }

    /**
     * Starts at 0, so the first SKU is highlighted before any select call; it is not checked
     * against the item count.
     */
    private int index=0;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsDetailResult.ResultEntity.SkuListEntity bean = getItem(position);
        ViewHolder holder;
        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_goods_sku, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(bean.getSku1_name());
        // The black style is applied first on every bind so a recycled row that was selected loses
        // its orange look.
        holder.name.setTextColor(getContext().getResources().getColor(R.color.black));
        holder.name.setBackgroundResource(R.drawable.bg_rect_black_stroke);
        if(position==index){//选中的效果
            holder.name.setTextColor(getContext().getResources().getColor(R.color.orange));
            holder.name.setBackgroundResource(R.drawable.bg_rect_orange_stroke);
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes the visible rows bind again, which moves the highlight from the
     * old position to the new one.
     */
    public void select(int position){
        this.index=position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView name;
        TextView time;
        TextView content;
    }
}
