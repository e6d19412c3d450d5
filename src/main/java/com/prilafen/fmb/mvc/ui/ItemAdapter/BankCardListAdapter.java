/*
 * Shows bank cards as rows with a masked card number over a background chosen from the bank's
 * name. For each position, getView takes the entity at that position and then the entry at the
 * same index in that entity's result list. selectCurrentDra maps the name to a drawable by
 * comparing it with a fixed set of names.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.BankListEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 银行卡展示
 */
public class BankCardListAdapter extends FMBaseAdapter<BankListEntity> {

    public BankCardListAdapter(Context context, List<BankListEntity> arrayList) {
        super(context, arrayList);
    }

    /**
     * A holder shared by all getView calls. Each call reassigns it to the holder of the row being
     * bound.
     */
    private ViewHolder vh = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows are inflated and their holder saved as the tag, and recycled rows reuse that
        // tag.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_bankcard_view);
            vh.bgContent = (RelativeLayout) convertView.findViewById(R.id.bg_content);
            vh.tvBody = (TextView) convertView.findViewById(R.id.tv_body);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The variable name repeats the class name, so within this method BankListEntity refers to
        // this entity.
        BankListEntity BankListEntity = getList().get(position);
        // Shows three groups of four asterisks, then the card's last digits. The entry is looked
        // up at the same index as the row, so the entity's result list needs more than position
        // entries.
        vh.tvBody.setText("****  ****  ****  " + BankListEntity.getResult_list().get(position).getCard_last());
        vh.bgContent.setBackgroundResource(selectCurrentDra(BankListEntity.getResult_list().get(position).getBank_name()));
        return convertView;
    }

    /**
     * Returns the drawable for an exact bank-name match, or 0 when nothing matches or the name is
     * null. A 0 passed to setBackgroundResource removes the background.
     */
    private int selectCurrentDra(String bank_name) {
        // The checks below are independent ifs with distinct names, so at most one assigns a
        // value.
        int dra_id = 0;
        if ("中国农业银行".equals(bank_name)) {
            dra_id = R.drawable.abcchina_bg;
        }
        if ("北京银行".equals(bank_name)) {
            dra_id = R.drawable.bccbchina_bg;
        }
        if ("中国银行".equals(bank_name)) {
            dra_id = R.drawable.bocchina_bg;
        }
        if ("交通银行".equals(bank_name)) {
            dra_id = R.drawable.bocochina_bg;
        }
        if ("中国建设银行".equals(bank_name)) {
            dra_id = R.drawable.ccbchina_bg;
        }
        if ("中国光大银行".equals(bank_name)) {
            dra_id = R.drawable.cebchina_bg;
        }
        if ("兴业银行".equals(bank_name)) {
            dra_id = R.drawable.cibchina_bg;
        }
        if ("中国民生银行".equals(bank_name)) {
            dra_id = R.drawable.cmbcchina_bg;
        }
        if ("招商银行".equals(bank_name)) {
            dra_id = R.drawable.cmbchina_bg;
        }
        if ("广发银行".equals(bank_name)) {
            dra_id = R.drawable.gdbchina_bg;
        }
        if ("广东农村信用社".equals(bank_name)) {
            dra_id = R.drawable.gdncbchina_bg;
        }
        if ("华夏银行".equals(bank_name)) {
            dra_id = R.drawable.hxbchina_bg;
        }
        if ("中国工商银行".equals(bank_name)) {
            dra_id = R.drawable.icbcchina_bg;
        }
        if ("广州银行".equals(bank_name)) {
            dra_id = R.drawable.jtbchina_bg;
        }
        if ("平安银行".equals(bank_name)) {
            dra_id = R.drawable.pabchina_bg;
        }
        if ("中国邮政储蓄银行".equals(bank_name)) {
            dra_id = R.drawable.postchina_bg;
        }
        if ("深圳发展银行".equals(bank_name)) {
            dra_id = R.drawable.sdbchina_bg;
        }
        if ("上海银行".equals(bank_name)) {
            dra_id = R.drawable.shbchina_bg;
        }
        if ("浦发银行".equals(bank_name)) {
            dra_id = R.drawable.spdbchina_bg;
        }
        if ("深圳市商业银行".equals(bank_name)) {
            dra_id = R.drawable.szsybchina_bg;
        }
        return dra_id;
    }

    /**
     * Holds the card text and its background container for reuse.
     */
    private class ViewHolder {
        private TextView tvBody;
        private RelativeLayout bgContent;
    }
}
