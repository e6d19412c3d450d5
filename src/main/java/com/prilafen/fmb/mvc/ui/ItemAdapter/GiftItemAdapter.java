/*
 * Shows a list of selectable gifts, each with an icon loaded into a web view, a name and price
 * label, and a background marking the selected gift. Selection lives in each item's check flag. A
 * click toggles the clicked item, clears all others, refreshes the whole list and then tells the
 * registered listener the clicked position. Because every bind reads the check flag,
 * notifyDataSetChanged redraws all highlights from that shared state.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.GiftEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.widget.gif.GifWebView;

import java.util.List;

public class GiftItemAdapter extends BaseAdapter {
    private Logger logger = new Logger(getClass().getSimpleName());

    private final List<GiftEntity.ResultListBean> arrayList;
    private final LayoutInflater inflater;
    private final Context context;

    public GiftItemAdapter(Context context, List<GiftEntity.ResultListBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.adapter_gift_item, null);

            holder.rlyParent = (RelativeLayout) convertView.findViewById(R.id.rly_parent);
            holder.icon = (GifWebView) convertView.findViewById(R.id.icon);
            // The web settings are applied once when the row is inflated, and recycled rows keep
            // them.
            WebSettings mWebSettings = holder.icon.getSettings();
            //设置此属性，可任意比例缩放
            mWebSettings.setUseWideViewPort(true);
            //设置此属性，页面加载时会缩放至最小比例
            mWebSettings.setLoadWithOverviewMode(true);

            holder.money = (TextView) convertView.findViewById(R.id.money);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GiftEntity.ResultListBean item = getList().get(position);

        // The price part is the gift's money value with "FB" appended, so a money of 10 gives
        // 10FB. It is passed with the name and a color resource to SpannableUtils to build the
        // label.
        holder.money.setText(SpannableUtils.getSpannableStr(item.getGift_name(), item.getGift_money() + "FB", context.getResources().getColor(R.color.color_fcbe00), 0f));

        // Each bind sets one of the two backgrounds from the check flag alone, so a recycled row
        // never keeps an old highlight.
        if (item.getCheck()) {
            holder.rlyParent.setBackgroundResource(R.drawable.hot_gift_selected);
        } else {
            holder.rlyParent.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.icon.loadUri(item.getGift_png());

        // A new listener is attached on each bind so it captures the current position, replacing
        // the one left on a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // After this loop at most one item is checked, and clicking the already selected
                // gift unchecks it, leaving none selected.
                for (int i = 0; i < getList().size(); i++) {
                    if (i == position) {
                        getList().get(position).setCheck((!getList().get(position).getCheck()));
                    } else {
                        getList().get(i).setCheck(false);
                    }
                }
                notifyDataSetChanged();

                // The listener runs after the refresh request, so it sees the updated check flags.
                if (ItemClickListener != null) {
                    ItemClickListener.OnItemClickListener(position);
                }

            }
        });

        return convertView;
    }

    public interface ItemClickListener {
        void OnItemClickListener(int position);
    }

    /**
     * Optional: it stays null until setItemClickListener is called, and until then clicks only
     * change the selection.
     */
    ItemClickListener ItemClickListener;

    public void setItemClickListener(ItemClickListener BtnChangeClickListener) {
        this.ItemClickListener = BtnChangeClickListener;
    }

    public List<GiftEntity.ResultListBean> getList() {
        return arrayList;
    }

    private class ViewHolder {
        private RelativeLayout rlyParent;
        private GifWebView icon;
        private TextView money;
    }
}
