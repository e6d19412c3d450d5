/*
 * Turns system messages into list rows. getView inflates a row once, stores its four views in a
 * ViewHolder set as the row's tag, and on later calls takes them back from the tag, so a recycled
 * row only has its title, content, time and unread dot rewritten.
 */
package com.prilafen.fmb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.MessageResult;

import java.text.SimpleDateFormat;

/**
 * Rows of the system message list: title, content and time; an unread message (state 0) shows a
 * dot.
 */
public class MessageAdapter extends ArrayAdapter<MessageResult.ResultListEntity> {

    public MessageAdapter(Context context) {
        super(context, R.layout.item_message);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageResult.ResultListEntity item = getItem(position);
        ViewHolder holder;
        // A new row looks its views up once and keeps them in the tag, so scrolling does not
        // search the row's hierarchy again.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_message, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.unread = convertView.findViewById(R.id.unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(item.getMsg_title());
        holder.content.setText(item.getMsg_content());
        // A new formatter is made for each row, and it formats in the device's default time zone.
        holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getCreate_time()));
        // Visibility is set in both cases because a reused row may still carry the previous
        // message's dot; only state 0 shows it.
        holder.unread.setVisibility(item.getState() == 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /**
     * Lives in the row's tag from the moment the row is inflated, so getTag always returns one for
     * a reused row.
     */
    class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        View unread;
    }
}
