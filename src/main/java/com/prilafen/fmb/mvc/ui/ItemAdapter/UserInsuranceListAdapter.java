/*
 * Binds insurance order rows. Each row takes its order number, state and creation time from the
 * order, and its picture, name, scheme, age and price from the first insured item in the order's
 * list. The order state indexes a string array for its label, and state 5 is shown in the theme
 * yellow.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceBillListEntity;
import com.prilafen.fmb.mvc.api.data.UserInsuranceSingleEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

/**
 * 我的保险 订单详情
 */
public class UserInsuranceListAdapter extends FMBaseAdapter<Object> {

    public UserInsuranceListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    /**
     * The list must hold InsuranceBillListEntity objects, or this cast throws ClassCastException.
     */
    @Override
    public InsuranceBillListEntity getItem(int position) {
        return (InsuranceBillListEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_insurace_view);
            vh.iv_picture = (FMNetImageView) convertView.findViewById(R.id.iv_picture);
            vh.tv_order_id = (TextView) convertView.findViewById(R.id.tv_order_id);
            vh.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vh.tv_synopsis = (TextView) convertView.findViewById(R.id.tv_synopsis);
            vh.tv_statistics = (TextView) convertView.findViewById(R.id.tv_statistics);
            vh.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The status labels are read from resources on every bind, and the order state is used as
        // an index into this array.
        String[] stringArray = getContext().getResources().getStringArray(R.array.insurance_order_status);
        final InsuranceBillListEntity info = getItem(position);
        // Only the first entry of the order's list is shown. An empty list makes get(0) throw, and
        // a non-UserInsuranceSingleEntity element fails the cast.
        UserInsuranceSingleEntity signleInfo = (UserInsuranceSingleEntity) info.getArrayList().get(0);
        vh.tv_order_id.setText(String.format("%s%s", getResourString(R.string.text_user_insurance_order), info.getOrder_num()));
        vh.iv_picture.loadImage(signleInfo.getInsure_pic());
        vh.tv_title.setText(signleInfo.getInsure_name());
        // The scheme resource takes two arguments, the scheme and then the deadline. The age line
        // is joined with a colon to its label, and SpannableUtils combines the two strings.
        String one = String.format(getResourString(R.string.text_user_insurance_scheme), signleInfo.getGuarantee_scheme(), signleInfo.getGuarantee_deadline());
        String two = String.format("%s:%s", getResourString(R.string.text_insurance_order_age), signleInfo.getGuarantee_age());
        vh.tv_synopsis.setText(SpannableUtils.getSpannableStr(one, two, 0, 0));
        vh.tv_statistics.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_user_insurance_statistics), "￥" + signleInfo.getInsureid_policy_price(), getResourColor(R.color.color_theme_yellow), 0));
        // The state must lie within the array's bounds, or the lookup throws. For example, state 5
        // gives stringArray[5] in theme yellow, and any other state uses font_main.
        vh.tv_status.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_user_insurance_status), stringArray[info.getState()], getResourColor(info.getState() == 5 ? R.color.color_theme_yellow : R.color.font_main), 0));
        // The creation time is formatted into the time resource pattern as it is, without further
        // conversion.
        vh.tv_order_time.setText(String.format(getResourString(R.string.text_user_insurance_time), info.getCreate_time()));
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_order_id, tv_order_time, tv_title, tv_synopsis, tv_statistics, tv_status;
        private FMNetImageView iv_picture;
    }
}
