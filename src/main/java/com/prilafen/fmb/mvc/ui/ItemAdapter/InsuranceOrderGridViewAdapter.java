/*
 * Shows InsuranceOrderTagEntity items as tag buttons whose colours come from each entity's flg,
 * and turns a tap into a broadcast. A tap clears flg on every item in the list. It then sends the
 * tapped entity's name, modle and position as strings in a Bundle through ReceiverUtils, under
 * REFRESH_INSURANCE_ORDER.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.InsuranceOrderTagEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;

import java.util.List;

public class InsuranceOrderGridViewAdapter extends FMBaseAdapter<Object> {

    public InsuranceOrderGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public InsuranceOrderTagEntity getItem(int position) {
        return (InsuranceOrderTagEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.include_insurance_order_bottom_view);
            vh.explain_btn = (TextView) convertView.findViewById(R.id.explain_btn);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        InsuranceOrderTagEntity info = getItem(position);
        // flg picks the highlighted look: orange background with white text when true, light grey
        // background with grey text when false.
        vh.explain_btn.setBackgroundColor(getResourColor(info.isFlg() ? R.color.orange : R.color.color_f0f0f0));
        vh.explain_btn.setTextColor(getResourColor(info.isFlg() ? R.color.white : R.color.color_969696));
        vh.explain_btn.setText(info.getName());
        // A new listener is bound on every getView, so a recycled button always holds the current
        // row's entity and position.
        vh.explain_btn.setOnClickListener(new OnClick(info, position));
        return convertView;
    }

    private class ViewHolder {
        private TextView explain_btn;
    }

    class OnClick implements View.OnClickListener {

        private InsuranceOrderTagEntity info;
        private int postion;

        public OnClick(InsuranceOrderTagEntity info, int postion) {
            this.info = info;
            this.postion = postion;
        }

        @Override
        public void onClick(View v) {
            // Each element is cast, so the list must hold only InsuranceOrderTagEntity. The tapped
            // item's flag is cleared as well.
            for (int i = 0; i < getList().size(); i++) {
                ((InsuranceOrderTagEntity) getList().get(i)).setFlg(false);
            }
            // All values are stored as strings, so a receiver reads modle and position with
            // getString and must parse them back to numbers.
            Bundle bundle = new Bundle();
            bundle.putString("name", info.getName());
            bundle.putString("modle", String.valueOf(info.getModle()));
            bundle.putString("position", String.valueOf(postion));
            ReceiverUtils.sendReceiver(ReceiverUtils.REFRESH_INSURANCE_ORDER, bundle);
        }
    }
}
