/*
 * Binds each GuaranteeSlipEntity in the list to one cell showing its picture, title, introduction,
 * two labelled lines and a count of copies. getView reuses a recycled cell through the ViewHolder
 * stored in its tag, so the findViewById lookups run only when a cell is first inflated.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.GuaranteeSlipEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * 保单 险种信息
 */
public class GuaranteeSlipGridViewAdapter extends FMBaseAdapter<Object> {

    public GuaranteeSlipGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public GuaranteeSlipEntity getItem(int position) {
        // The list is typed as Object, so this cast throws ClassCastException for any element that
        // is not a GuaranteeSlipEntity.
        return (GuaranteeSlipEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A null convertView means there is no cell to recycle, so the holder is built once and
        // kept in the tag for later binds.
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_guarantee_slip_view);
            vh.iv_picture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_introduction = (TextView) convertView.findViewById(R.id.tv_introduction);
            vh.tv_safeguard = (TextView) convertView.findViewById(R.id.tv_safeguard);
            vh.tv_scheme = (TextView) convertView.findViewById(R.id.tv_scheme);
            vh.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        GuaranteeSlipEntity info = getItem(position);
        vh.iv_picture.loadImage(info.getPicture_path());
        vh.tv_title.setText(info.getTitle());
        vh.tv_introduction.setText(info.getIntroduction());
        // Each labelled line is the resource label, a full-width colon, then the value, so a label
        // L and safeguard S read "L：S".
        vh.tv_safeguard.setText(getResourString(R.string.text_insurance_order_safeguard_time) + "：" + info.getSafeguard());
        vh.tv_scheme.setText(getResourString(R.string.text_insurance_order_scheme) + "：" + info.getInsure_scheme());
        // The shown count is never below 1: a num of 0 or -2 reads "1份", and 3 reads "3份".
        vh.tv_num.setText(Math.max(1, info.getNum()) + "份");
        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView iv_picture;
        private TextView tv_title, tv_introduction, tv_safeguard, tv_scheme, tv_num;
    }
}
