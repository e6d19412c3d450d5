/*
 * Binds a list of InsuranceListEntity rows into the insurance list layout and reuses row views
 * through a ViewHolder kept in each view's tag. getView fills in the images, the title, the
 * age/coverage/deadline line and the prices. It then picks the order button's colour, text and
 * listener from is_free and insure_state. Each listener is an OnClick that holds a button type,
 * the row position and the row's is_free, and turns them into the code passed to an optional
 * ItemCallback. Items are cast from Object, so every element of the list must be an
 * InsuranceListEntity.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceListEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class InsuranceListAdapter extends FMBaseAdapter<Object> {

    /**
     * Receives order-button taps. It stays null until setCallBack is called, and taps do nothing
     * while it is null.
     */
    private ItemCallback mCallBack;

    public InsuranceListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public InsuranceListEntity getItem(int position) {
        // Narrowing cast of the base item, which throws ClassCastException if the list holds any
        // other type.
        return (InsuranceListEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // A new row inflates the layout and stores its child views in a ViewHolder set as the tag.
        // A recycled row reads that holder back, so every field below must be written on every
        // call to replace the previous row's values.
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_insurace_list_view);
            vh.iv_head = (FMNetImageView) convertView.findViewById(R.id.iv_head);
            vh.iv_logo = (FMNetImageView) convertView.findViewById(R.id.iv_logo);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_buttom = (TextView) convertView.findViewById(R.id.tv_buttom);
            vh.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
            vh.tv_old_cost = (TextView) convertView.findViewById(R.id.tv_old_cost);
            vh.bt_share = (TextView) convertView.findViewById(R.id.bt_share);
            vh.bt_free = (TextView) convertView.findViewById(R.id.bt_free);
            vh.bt_order = (TextView) convertView.findViewById(R.id.bt_order);
            vh.bt_layout = (LinearLayout) convertView.findViewById(R.id.bt_layout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        InsuranceListEntity info = getItem(position);
        vh.iv_head.loadImage(info.getHead_path());
        vh.iv_logo.loadImage(info.getInsurance_logo());
        vh.tv_old_cost.setText("￥" + info.getOld_cost());
        // setFlags replaces the whole flag set on this paint with strike-through alone, rather
        // than adding it to the existing flags.
        vh.tv_old_cost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The old price is hidden when is_free is 1 and shown for any other value.
        vh.tv_old_cost.setVisibility(info.getIs_free() == 1 ? View.GONE : View.VISIBLE);
        vh.tv_title.setText(SpannableUtils.getSpannableStr(info.getTitle(),
                info.getIntroduction(), getResourColor(R.color.font_main_tg), 0.8f));
        // The deadline gets a fixed suffix only when the insurance name contains a fixed
        // substring; otherwise it is formatted as returned. The name must be non-null here, or
        // indexOf throws.
        vh.tv_buttom.setText(String.format(getResourString(R.string.text_insurance_list_item),
                info.getInsure_age(), info.getCoverage(),
                info.getInsurance_name().indexOf("大都会") != -1 ? info.getInsure_deadline() + "天"
                        : info.getInsure_deadline()));
        vh.tv_cost.setText(SpannableUtils.getSpannableLatterStr("￥",
                String.valueOf(info.getCost()), 0, 1.5f));
        // There are three button states. is_free 1 with insure_state 0 gives a grey button with no
        // listener. is_free 1 with any other state gives an orange button that sends OnClick type
        // 2. Any other is_free gives an orange button that sends OnClick type 1.
        if (info.getIs_free() == 1) {
            if (info.getInsure_state() == 0) {
                vh.bt_order.setBackgroundColor(getResourColor(R.color.color_919191));
                vh.bt_order.setText("敬请期待");
                // recycled views may still carry a listener from another row
                vh.bt_order.setOnClickListener(null);
            } else {
                vh.bt_order.setBackgroundColor(getResourColor(R.color.orange));
                vh.bt_order.setText(getResourString(R.string.bt_insurance_scheme));
                vh.bt_order.setOnClickListener(new OnClick(2, position, info.getIs_free()));
            }
        } else {
            vh.bt_order.setBackgroundColor(getResourColor(R.color.orange));
            vh.bt_order.setText(getResourString(R.string.text_insurance_free));
            vh.bt_order.setOnClickListener(new OnClick(1, position, info.getIs_free()));
        }
        return convertView;
    }

    public void setCallBack(ItemCallback mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * position is the adapter position captured when the row was bound. With the listeners this
     * adapter creates, type is only ever 1 or 2.
     */
    public interface ItemCallback {
        public void onItemCallback(int position, int type);
    }

    private class ViewHolder {
        private FMNetImageView iv_head, iv_logo;
        private TextView tv_title, tv_buttom, tv_cost, tv_old_cost, bt_share, bt_free, bt_order;
        private LinearLayout bt_layout;
    }

    /**
     * Turns the button type and the row's isFree into the callback's second argument. Type 0 sends
     * 0. Type 1 sends 2 when isFree is 0 and 1 otherwise. Type 2 sends 1. Example: a row with
     * is_free 0 gets type 1 in getView, so a tap calls onItemCallback(position, 2).
     */
    class OnClick implements View.OnClickListener {

        private int type;
        private int position;
        private int isFree;

        public OnClick(int type, int position, int isFree) {
            this.type = type;
            this.position = position;
            this.isFree = isFree;
        }

        @Override
        public void onClick(View v) {
            // mCallBack is read at tap time, so a callback set after the rows were bound is still
            // used.
            if (null != mCallBack) {
                switch (type) {
                    case 0:
                        mCallBack.onItemCallback(position, 0);
                        break;
                    case 1:
                        if (isFree == 0) {
                            mCallBack.onItemCallback(position, 2);
                        } else {
                            mCallBack.onItemCallback(position, 1);
                        }
                        break;
                    case 2:
                        mCallBack.onItemCallback(position, 1);
                        break;
                }
            }
        }
    }
}
