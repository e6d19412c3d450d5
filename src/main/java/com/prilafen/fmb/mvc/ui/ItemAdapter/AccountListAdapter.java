/*
 * List adapter for account history rows, where each item is cast to
 * UserFBAccountEntity.ResultListBean. getView reuses recycled rows through a ViewHolder stored in
 * the view tag. It then fills in the icon, the formatted time, the title, the signed amount and
 * the remaining balance.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UserFBAccountEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;

import java.util.List;

/**账户明细*/
public class AccountListAdapter extends FMBaseAdapter<Object> {

    public AccountListAdapter(Context context, List<Object> arrayList) {
        super(context,arrayList);
    }

    /**
     * Narrows the base adapter's Object item with a cast, so every list element must be a
     * ResultListBean or a ClassCastException is thrown here.
     */
    @Override
    public UserFBAccountEntity.ResultListBean getItem(int position) {
        return (UserFBAccountEntity.ResultListBean)super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder = new ViewHolder();
            convertView=getInflaterView(R.layout.adapter_gift_account_view);
            holder.giftIcon=(ImageView) convertView.findViewById(R.id.gift_icon);
            holder.giftTitle=(TextView) convertView.findViewById(R.id.gift_title);
            holder.giftDate=(TextView) convertView.findViewById(R.id.gift_Date);
            holder.giftFb=(TextView) convertView.findViewById(R.id.gift_fb);
            holder.giftTotalMoney=(TextView) convertView.findViewById(R.id.gift_total_money);
            holder.line=convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder) convertView.getTag();
        }

        UserFBAccountEntity.ResultListBean info = getItem(position);

        int accountType = getAccountType(info.getLog_type());
        // Type 2 (gift log types) shows the gift icon; every other result, including 0 for unknown
        // log types, shows the rmb icon.
        holder.giftIcon.setBackgroundResource(accountType==2?R.drawable.gift:R.drawable.rmb);

        String time = DateFormatUtils.longToDate(" yyyy-MM-dd HH:mm",info.getCreate_time());
        holder.giftDate.setText("" + time);
        holder.giftTitle.setText(info.getTitle());
        //  consume_type 消费类型1：收入,2：支出
        holder.giftFb.setText(info.getConsume_type()==1?"+"+info.getFcion():"-"+info.getFcion());
        holder.giftTotalMoney.setText(""+info.getRest_fcion());

        // The divider under the last row is hidden, so the list does not end with a trailing line.
        if(position==getList().size()-1){
            holder.line.setVisibility(View.GONE);
        }else {
            holder.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 获取账户明细类型
     *
     * @param log_type "类型1：充值历史,2：提现历史,3：赠送礼物,4：收到礼物,5：签到收到,6充值获得"
     */
    private int getAccountType(int log_type) {
        int i=0;
        switch(log_type){
            case 1:
            case 2:
            case 5:
            case 6:
                i=1 ;
                break;
            case 3:
            case 4:
                i=2 ;
                break;
        }
        return i;
    }

    private class ViewHolder {
        private ImageView giftIcon;
        private TextView giftTitle;
        private TextView giftDate;
        private TextView giftFb;
        private TextView giftTotalMoney;
        private View line;
    }
}
