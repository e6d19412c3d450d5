/*
 * Shows top-up options as rows with a cash amount and a coin button. The button is enabled and
 * orange only when the entry reports isEnough; otherwise it is disabled and grey-lined. A click on
 * the button passes the row's position to the listener registered with setItemClickListener. The
 * divider under the last row is hidden.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CashEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

/**
 * 金钱充值列表显示
 */
public class CashRMBAdapter extends FMBaseAdapter<CashEntity.ResultBean.ItemBean> {
    private Logger logger = new Logger(getClass().getSimpleName());

    private double money;

    /**
     * Keeps the money value passed in together with the option list.
     */
    public CashRMBAdapter(Context context, List<CashEntity.ResultBean.ItemBean> arrayList, double money) {
        super(context, arrayList);
        this.money = money;
    }

    @Override
    public CashEntity.ResultBean.ItemBean getItem(int position) {
        return super.getItem(position);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_cash_item);
            vh.rlyParent = (RelativeLayout) convertView.findViewById(R.id.rly_parent);
            vh.rmbMoney = (TextView) convertView.findViewById(R.id.rmb_money);
            vh.fbMoney = (Button) convertView.findViewById(R.id.fb_money);
            vh.bgLine = convertView.findViewById(R.id.bg_line);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        CashEntity.ResultBean.ItemBean item = getItem(position);
        // The cast drops any fractional part, so a value of 12.9 shows as 12, followed by the coin
        // unit.
        vh.fbMoney.setText((int) item.getF_cion() + "币");
        vh.rmbMoney.setText(item.getMoney() + "");
        // A disabled button does not deliver clicks, so only entries that report isEnough reach
        // the listener.
        vh.fbMoney.setEnabled(item.isEnough());
        // The background colour follows the same isEnough test as the enabled state.
        vh.fbMoney.setBackgroundColor(item.isEnough()? parent.getContext().getResources().getColor(R.color.orange) : parent.getContext().getResources().getColor(R.color.line_bg));
        // Only the last row hides its divider. For a list of 5, position 4 hides it and 0 to 3
        // show it.
        if (position == getList().size() - 1) {
            vh.bgLine.setVisibility(View.GONE);
        } else {
            vh.bgLine.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, which replaces the one left on a recycled view, so
        // the position it reports is always this row's.
        vh.fbMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set are dropped.
                if (ItemClickListener != null){
                    ItemClickListener.OnItemClickListener(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private Button fbMoney;
        private RelativeLayout rlyParent;
        private View bgLine;
        private TextView rmbMoney;
    }

    /**
     * Set through setItemClickListener and read when a click happens, so it may be set or changed
     * after rows are shown.
     */
    ItemClickListener ItemClickListener;

    public void setItemClickListener(ItemClickListener ItemClickListener) {
        this.ItemClickListener = ItemClickListener;
    }

    /**
     * Receives the position of the row whose coin button was clicked.
     */
    public interface ItemClickListener {
        public void OnItemClickListener(int position);
    }
}
