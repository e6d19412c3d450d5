/*
 * Lists shareable policies, one row per ShareInsureEntity. Each row shows the insurance picture
 * loaded into the network image view, the insurance name, and a line made of a resource label
 * followed by the order number. Rows are recycled through a ViewHolder kept in the view's tag, so
 * child lookups happen only when a row is first inflated.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.ShareInsureEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * 可分享的保单
 */
public class SelectShareListAdapter extends FMBaseAdapter<Object> {

    public SelectShareListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public ShareInsureEntity getItem(int position) {
        // This cast throws ClassCastException for any element that is not a ShareInsureEntity.
        return (ShareInsureEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_select_share_view);
            vh.iv_picture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ShareInsureEntity info = getItem(position);
        vh.iv_picture.loadImage(info.getInsure_pic());
        vh.tv_title.setText(info.getInsure_name());
        // The label and order number are joined with no separator, so a label L and order number
        // 123 read "L123".
        vh.tv_desc.setText(getResourString(R.string.text_user_insurance_order) + info.getOrder_num());
        return convertView;
    }

    private class ViewHolder {
        private FMNetImageView iv_picture;
        private TextView tv_title, tv_desc;
    }
}
