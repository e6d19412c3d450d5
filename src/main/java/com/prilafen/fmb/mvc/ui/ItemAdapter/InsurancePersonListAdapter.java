/*
 * Shows insured-person entries, each with a role label, name, identity and phone, and reuses rows
 * through a ViewHolder kept in the tag. The role label and the divider depend only on position.
 * Name, identity and phone are each built by SpannableUtils from a string-resource label and the
 * entity's value, all with the same grey colour.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsurancePersonEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;

import java.util.List;

public class InsurancePersonListAdapter extends FMBaseAdapter<Object> {

    public InsurancePersonListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public InsurancePersonEntity getItem(int position) {
        // Narrowing cast, which throws if the list holds anything other than
        // InsurancePersonEntity.
        return (InsurancePersonEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_insurace_person_view);
            vh.tv_person_type = (TextView) convertView.findViewById(R.id.tv_person_type);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_identity = (TextView) convertView.findViewById(R.id.tv_identity);
            vh.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            vh.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        InsurancePersonEntity info = getItem(position);
        // Position 0 gets the first fixed label and every other position gets the second. Example:
        // in a three-row list, rows 1 and 2 both get the second label.
        vh.tv_person_type.setText(position == 0 ? "投保人" : "被保人");
        vh.tv_identity.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_insurance_person_identity),
                info.getIdentity(), getResourColor(R.color.color_919191), 0));
        vh.tv_name.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_insurance_person_name),
                info.getName(), getResourColor(R.color.color_919191), 0));
        vh.tv_phone.setText(SpannableUtils.getSpannableLatterStr(getResourString(R.string.text_insurance_person_phone),
                info.getPhone(), getResourColor(R.color.color_919191), 0));
        // The divider is hidden at position 1 only. With exactly two rows this removes it under
        // the last row. With more rows, rows after index 1 show it again.
        vh.iv_line.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_person_type, tv_name, tv_identity, tv_phone;
        private ImageView iv_line;
    }
}
