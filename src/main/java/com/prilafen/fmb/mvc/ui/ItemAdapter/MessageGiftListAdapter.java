/*
 * Lists gift messages: sender avatar, name, date, an animated gift image in a GifWebView, gift
 * count with its unit, and an unread marker. A tap on a row opens a details screen for that row's
 * bill id. Rows are reused through a ViewHolder kept in the tag, and the WebView settings are
 * applied once, when a row is inflated. The divider is hidden on the last row only. A null item
 * leaves the recycled row's earlier content in place but still gets a click listener.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.UpDataMesGiftListEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.DateFormatUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.gif.GifWebView;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class MessageGiftListAdapter extends FMBaseAdapter<Object> {
    public MessageGiftListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public UpDataMesGiftListEntity.ResultListBean getItem(int position) {
        return (UpDataMesGiftListEntity.ResultListBean) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_message_gift_view);
            vh.userIcon = (CircleImageView) convertView.findViewById(R.id.user_icon);
            vh.userName = (TextView) convertView.findViewById(R.id.user_name);
            vh.messageDate = (TextView) convertView.findViewById(R.id.message_date);
            vh.giftIcon = (GifWebView) convertView.findViewById(R.id.gift_icon);
            // These settings are applied only at inflation. Recycled rows keep the same WebView,
            // so the settings carry over.
            WebSettings mWebSettings = vh.giftIcon.getSettings();
            mWebSettings.setUseWideViewPort(true);//适应  WebView 实际大小
            mWebSettings.setLoadWithOverviewMode(true);//适应屏幕

            vh.messageGiftCount = (TextView) convertView.findViewById(R.id.message_gift_count);
            vh.rightUserIcon = (FMNetImageView) convertView.findViewById(R.id.right_user_icon);
            vh.line = convertView.findViewById(R.id.line);
            vh.read_flag = (ImageView) convertView.findViewById(R.id.read_flag);
            convertView.setTag(vh);
        } else
            vh = (ViewHolder) convertView.getTag();
        // This is recomputed on every bind because a recycled row can move between last and
        // non-last positions. Example: with 5 items, only position 4 hides the line.
        if (position == getList().size() - 1) {
            vh.line.setVisibility(View.GONE);
        } else {
            vh.line.setVisibility(View.VISIBLE);
        }
        UpDataMesGiftListEntity.ResultListBean info = getItem(position);
        if (info != null) {
            // A null head_pic skips loading, so a recycled row keeps the previous row's avatar.
            if (info.getHead_pic() != null)
                vh.userIcon.loadImage(info.getHead_pic());
            // Checks gift_png for null before loading it; a null gift_info_dto throws here.
            if (info.getGift_info_dto().getGift_png() != null)
                vh.giftIcon.loadUri(info.getGift_info_dto().getGift_png());
            // The same head_pic feeds both the left avatar and the right image.
            if (info.getHead_pic() != null)
                vh.rightUserIcon.loadImage(info.getHead_pic());
            // Example: a gift_num of 3 gives the multiplication sign, then 3, then the unit, with
            // no spaces between them.
            vh.messageGiftCount.setText("×" + info.getGift_num() + info.getGift_info_dto().getGift_unit());
            // The pattern begins with a space, so the displayed date starts with one.
            String time = DateFormatUtils.longToDate(" yyyy-MM-dd HH:mm", info.getCreate_time());
            vh.messageDate.setText(time + "");
            vh.userName.setText(info.getNick_name() == null ? "" : info.getNick_name());
            int read_flag = info.getRead_flag();
            //  是否已读 0:未读 1:已读
            vh.read_flag.setVisibility(read_flag == 0 ? View.VISIBLE : View.GONE);
        }
        // A new listener is set on every bind. It reads the item again by position at tap time and
        // casts the context to Activity, so the adapter must be built with an Activity context.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpDataMesGiftListEntity.ResultListBean info = getItem(position);
                UISkipUtils.startFMBDetailsActivity((Activity) getContext(), info.getBill_id());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView read_flag;
        private CircleImageView userIcon;
        private TextView userName;
        private TextView messageDate;
        private GifWebView giftIcon;
        private TextView messageGiftCount;
        private FMNetImageView rightUserIcon;
        private View line;
    }
}
