/*
 * Lists message categories, each with a name, an unread count and an icon chosen by modle_code,
 * and reuses rows through a ViewHolder kept in the tag.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MessageInfo;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;

import java.util.List;

public class MessageListAdapter extends FMBaseAdapter<Object> {

    private final List<Object> arrayList;

    public MessageListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
        this.arrayList = arrayList;
    }

    @Override
    public MessageInfo getItem(int position) {
        // Narrowing cast, which throws if the list holds anything other than MessageInfo.
        return (MessageInfo) super.getItem(position);
    }

    private ViewHolder vh;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_message_view);
            vh.iv_model = (ImageView) convertView.findViewById(R.id.iv_model);
            vh.tv_model = (TextView) convertView.findViewById(R.id.tv_modle);
            vh.tv_msg_num = (TextView) convertView.findViewById(R.id.tv_msg_num);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MessageInfo info = getItem(position);
        // A default icon is set first, so a code outside 0 to 3 shows the praise icon instead of
        // the icon left on a recycled row.
        vh.iv_model.setImageResource(R.drawable.icon_msg_praise);
        vh.tv_model.setText(info.getModle_name());
        // A count equal to the string "0" shows empty text, so no number appears when there are no
        // unread messages. Any other value is shown as returned.
        vh.tv_msg_num.setText("0".equals(info.getMesNum()) ? "" : info.getMesNum());

        // Example: modle_code 2 replaces the default with a news icon. Code 1 sets the same icon
        // as the default.
        switch (info.getModle_code()) {
            case 0:
                vh.iv_model.setImageResource(R.drawable.icon_msg_comment);//评论
                break;
            case 1:
                vh.iv_model.setImageResource(R.drawable.icon_msg_praise);//赞
                break;
            case 2:
                vh.iv_model.setImageResource(R.drawable.personal_news_icon6);
                break;
            case 3:
                vh.iv_model.setImageResource(R.drawable.personal_news_icon_d);
                break;
        }
        return convertView;
    }

    private class ViewHolder {
        private ImageView iv_model;
        private TextView tv_model, tv_msg_num;
    }

}
