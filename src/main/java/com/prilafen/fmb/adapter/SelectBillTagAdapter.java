/*
 * Backs a tag picker in which each row shows a tag's name and picture. The item's state field
 * doubles as the selection flag, with 200 meaning selected. select toggles one row by position and
 * refreshes, selectById marks rows that match a given id, and getBillIds reads the selection out
 * as a comma-joined id string. The selection is stored in the item objects themselves, so it
 * survives view recycling.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BillTagResult;

public class SelectBillTagAdapter extends ArrayAdapter<BillTagResult.ResultListEntity> {


    private int index = 0;

    public SelectBillTagAdapter(Context context) {
        super(context, R.layout.item_bill_tag);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BillTagResult.ResultListEntity bean = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_bill_tag, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(bean.getTag_name());
        // The background is reset first because a recycled row may still carry the orange
        // highlight of an earlier selected item.
        convertView.setBackgroundResource(R.color.transparent);
        // state 200 marks a selected tag
        if (bean.getState() == 200) {
            convertView.setBackgroundResource(R.drawable.bg_rect_orange);
        }
        Picasso.with(getContext()).load(bean.getTag_pic()).into(holder.imageView);
        return convertView;
    }

    /**
     * Marks every item whose id matches, and an unknown id changes nothing. It does not call
     * notifyDataSetChanged, so rows show the mark only after the next refresh.
     */
    public void selectById(int id) {
        for (int i=0;i<getCount();i++) {
            BillTagResult.ResultListEntity tmp = getItem(i);
            if (tmp.getId() == id) {
                tmp.setState(200);
            }
        }
    }

    public void select(int position) {
        BillTagResult.ResultListEntity bean = getItem(position);
        if (bean.getState() == 200) {
            // Deselecting writes state 1 rather than restoring whatever state the item had before.
            bean.setState(1);
        } else {
            // The count is taken before this item is added. With 4 selected a fifth is still
            // allowed, and with 5 selected the toast shows instead, so the cap is 5.
            if (getBillIdCount() <= 4) {
                bean.setState(200);
            } else {
                Toast.makeText(getContext(),"最多只能选择5个标签",Toast.LENGTH_SHORT).show();
            }
        }
        notifyDataSetChanged();
    }

    private int getBillIdCount() {
        int resunt = 0;
        for (int i=0,count = getCount();i<count;i++) {
            if (getItem(i).getState() == 200) {
                resunt ++;
            }
        }
        return resunt;
    }


    /**
     * Ids are read in list order. For example, selected ids 3 and 7 build "3,7,", and the trailing
     * comma is cut to give "3,7". With nothing selected the result is an empty string.
     */
    public String getBillIds() {
        StringBuffer sb = new StringBuffer();
        for (int i=0,count = getCount();i<count;i++) {
            if (getItem(i).getState() == 200) {
                sb.append(getItem(i).getId());
                sb.append(",");
            }
        }
        String result = sb.toString();
        if (!TextUtils.isEmpty(result) && result.endsWith(",")) {
            result = result.substring(0,result.length()-1);
        }
        return result;
    }

    class ViewHolder {
        TextView name;
        ImageView imageView;
    }
}
