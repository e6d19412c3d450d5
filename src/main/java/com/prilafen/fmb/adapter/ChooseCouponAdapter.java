/*
 * Lists the coupons in a ChooseCouponBean, one row each. Each row shows a label derived from how
 * the coupon was obtained, its validity range as two dates, and its amount. Row child views are
 * looked up once and cached in a ViewHolder stored as the row's tag.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.ChooseCouponBean;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ChooseCouponAdapter extends BaseAdapter{

    private ChooseCouponBean chooseCouponBean;
    private LayoutInflater inflater;

    public ChooseCouponAdapter(Context context, ChooseCouponBean chooseCouponBean) {
        this.inflater = LayoutInflater.from(context);
        this.chooseCouponBean = chooseCouponBean;
    }

    @Override
    public int getCount() {
        // The bean and its result list must be non-null whenever the list view asks for the count.
        return chooseCouponBean.getResult_list().size();
    }

    @Override
    public Object getItem(int position) {
        return chooseCouponBean.getResult_list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_choose_coupon_item, parent, false);

            viewHolder = new ViewHolder(convertView);
            // Storing the holder in the tag lets the else branch recover it when the row is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String stringWay = "";
        // Way codes 1, 2 and 3 map to birthday-gift, share and promo-code labels. Any other code
        // leaves the label empty, which also clears text left over from a recycled row.
        switch (chooseCouponBean.getResult_list().get(position).getWay()) {
            case 1:
                stringWay = "生日赠送";
                break;
            case 2:
                stringWay = "分享领取";
                break;
            case 3:
                stringWay = "优惠码领取";
                break;
            default:
                break;
        }
        viewHolder.textViewCouponName.setText(stringWay);

        // The validity bounds are taken as millisecond times for Timestamp, then formatted as
        // year-month-day in the device's default time zone.
        Timestamp timestampStart = new Timestamp(chooseCouponBean.getResult_list().get(position).getValidate_start());
        Timestamp timestampEnd = new Timestamp(chooseCouponBean.getResult_list().get(position).getValidate_end());
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        viewHolder.textViewTime.setText("有效期：" + format.format(timestampStart) + "-" + format.format(timestampEnd));
        // The amount is printed as is, with no unit or grouping.
        viewHolder.textViewCouponMoney.setText(chooseCouponBean.getResult_list().get(position).getAmount()+"");
        return convertView;
    }

    private class ViewHolder {
        TextView textViewCouponName;
        TextView textViewTime;
        TextView textViewCouponMoney;
        public ViewHolder(View root) {
            textViewCouponName = (TextView) root.findViewById(R.id.text_coupon_name);
            textViewTime = (TextView) root.findViewById(R.id.text_coupon_time);
            textViewCouponMoney = (TextView) root.findViewById(R.id.text_coupon_money);
        }
    }
}
