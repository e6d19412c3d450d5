/*
 * Binds insurance detail rows. Only the title comes from the item. The amount text, policy number,
 * effective and expiry times, status text and image are fixed values in this method, so every row
 * shows the same values for them.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserInsuranceDetailsEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class UserInsuranceDetailsAdapter extends FMBaseAdapter<Object> {

    public UserInsuranceDetailsAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * The list must hold UserInsuranceDetailsEntity objects, or this cast throws
     * ClassCastException.
     */
    @Override
    public UserInsuranceDetailsEntity getItem(int position) {
        return (UserInsuranceDetailsEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The holder is created and tagged once per inflated view, and recycled views reuse it.
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_insurance_details_view);
            vh.tv_expire = (TextView) convertView.findViewById(R.id.tv_expire);
            vh.tv_guaranteeslip = (TextView) convertView.findViewById(R.id.tv_guaranteeslip);
            vh.tv_takeeffect = (TextView) convertView.findViewById(R.id.tv_takeeffect);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            vh.iv_single_picture = (FMNetImageView) convertView.findViewById(R.id.iv_single_picture);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final UserInsuranceDetailsEntity info = getItem(position);
        // The item title is combined with a fixed price and coverage string through
        // SpannableUtils, with both style arguments set to 0.
        vh.tv_title.setText(SpannableUtils.getSpannableStr(info.getTitle(), "300元/年 保障50万/年", 0, 0));
        // Each detail line pairs a label from string resources with a literal value. The same
        // SpannableUtils helper styles the value that follows the label.
        vh.tv_guaranteeslip.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_details_guaranteeslip), "45245245245", 0, 0));
        vh.tv_takeeffect.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_details_takeeffect), "2016-09-11 12:00:00", 0, 0));
        vh.tv_expire.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_details_expire), "2016-09-13 12:00:00", 0, 0));
        vh.tv_status.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_details_status2), "出单成功", 0, 0));
        // The image is set from a local drawable, not loaded from the network, even though the
        // view is an FMNetImageView.
        vh.iv_single_picture.setImageResource(R.drawable.icon_temp2);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_title, tv_guaranteeslip, tv_takeeffect, tv_expire, tv_status;
        private FMNetImageView iv_single_picture;
    }
}
