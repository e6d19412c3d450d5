/*
 * Fills a popup grid with insurance search options and replaces earlier choices from the same code
 * group. Selection lives in two places. One is each entity's flg, which drives text colour and
 * background. The other is the static fields on InsuranceFragment, where code marks the chosen
 * option across redraws and searchList collects the choices. A click clears every flg in this
 * list, swaps the group's entry in searchList for the clicked item, stores its name and code,
 * flags it and redraws.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceSearchEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.ui.insurance.InsuranceFragment;
import com.prilafen.fmb.mvc.utils.StringUtils;

import java.util.List;

public class PopupInsuranceGridViewAdapter extends FMBaseAdapter<Object> {

    private Logger logger = new Logger(getClass().getSimpleName());

    public PopupInsuranceGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public InsuranceSearchEntity getItem(int position) {
        return (InsuranceSearchEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.popup_insurance_search_view);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InsuranceSearchEntity info = getItem(position);
        holder.tv_name.setText(info.getName());
        // The position goes in the cell's tag so the click handler reads it back from the tapped
        // view.
        holder.rl_layout.setTag(position);

        // Marks the item matching the stored code as selected. This runs before the text colour is
        // set, so the colour follows on this draw.
        if (!StringUtils.isEmpty(InsuranceFragment.code)) {
            if (InsuranceFragment.code.equals(info.getCode()))
                info.setFlg(true);
        }
        holder.tv_name.setTextColor(getResourColor(info.flg ? R.color.orange : R.color.font_main));


        // A named cell gets the highlighted or plain shape according to flg. In the else branch
        // the name is empty, so the conditional always yields null and a blank cell has no
        // background.
        if (!info.getName().equals("")) {

            holder.rl_layout.setBackground(getContext().getResources().getDrawable(info.flg ? R.drawable.bg_popup_text_on_shape : R.drawable.bg_popup_text_shape));

        } else {
            holder.rl_layout.setBackground(info.getName().equals("") ? null : getContext().getResources().getDrawable(R.drawable.bg_popup_text_shape));
        }

        holder.rl_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (Integer) view.getTag();
                // Clearing every flag first leaves the clicked item as the only flagged one once
                // it is set below.
                for (int i = 0; i < getList().size(); i++) {
                    ((InsuranceSearchEntity) getList().get(i)).setFlg(false);
                }
                InsuranceSearchEntity info = getItem(position);
                // Entries whose code starts with the same character as the clicked code are
                // dropped. With codes A1 and B3 stored, clicking A2 removes A1 and keeps B3. Each
                // code must be at least one character long, or substring throws.
                for (int i = 0; i < InsuranceFragment.searchList.size(); i++) {
                    //用已选的list去循环，如果值不一样就不删除。值一样才删除
                    InsuranceSearchEntity searchEntity = InsuranceFragment.searchList.get(i);
                    String key1 = searchEntity.getCode().substring(0, 1);
                    String key2 = info.getCode().substring(0, 1);
                    if (key2.equals(key1))
                        InsuranceFragment.searchList.remove(searchEntity);
                }
                //这里存真正被赋值好的对象（static），
                InsuranceFragment.name = info.getName();
                InsuranceFragment.code = info.getCode();
                InsuranceFragment.searchList.add(info);
                getItem(position).setFlg(true);
                // Redraws the grid so the new flags show in every cell's colour and background.
                notifyDataSetChanged();
            }

        });

        return convertView;
    }

    private class ViewHolder {
        private TextView tv_name;
        private RelativeLayout rl_layout;
    }
}
