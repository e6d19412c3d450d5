/*
 * Binds praise-message records to rows, reusing the collect layout and MsgCollectEntity, so each
 * row shows a portrait, a nickname label, a photo and a time. Items are held as Objects and cast
 * in getItem. getView recycles rows through a ViewHolder kept in the row's tag. When a picture
 * string is empty it shows a bundled default avatar drawable instead of loading an image.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MsgCollectEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;
import com.prilafen.fmb.mvc.widget.image.FMNetImageView;

import java.util.List;

public class MsgPraiseListAdapter extends FMBaseAdapter<Object> {


    public MsgPraiseListAdapter(Context mContext, List<Object> list) {
        super(mContext, list);
    }

    @Override
    public MsgCollectEntity getItem(int position) {
        return (MsgCollectEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_msg_collect_view);
            vh.iv_portrait = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
            vh.tv_comment_person = (TextView) convertView.findViewById(R.id.tv_comment_person);
            vh.tv_comment_time = (TextView) convertView.findViewById(R.id.tv_comment_time);
            vh.head = (FMNetImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MsgCollectEntity info = getItem(position);
        // Either branch sets the portrait, so a recycled row never keeps the previous item's
        // picture when this item has no head picture.
        if(!StringUtils.isEmpty(info.getHead_pic())){
            vh.iv_portrait.loadImage(info.getHead_pic());
        }else{
            vh.iv_portrait.setImageResource(R.drawable.icon_defalut_avatar);
        }

        // Same label builder as the collect list, but with the praise text resource.
        vh.tv_comment_person.setText(SpannableUtils.getSpannableLatterStr(
                info.getNick_name(), getResourString(R.string.text_msg_praise), getResourColor(R.color.color_919191), 0));
        // The photo falls back to the same default avatar drawable when the bill photo string is
        // empty, again so a recycled view is always overwritten.
        if(!StringUtils.isEmpty(info.getBill_photo())){
            vh.head.loadImage(info.getBill_photo());
        }else{
            vh.head.setImageResource(R.drawable.icon_defalut_avatar);
        }
        vh.tv_comment_time.setText(info.getCreate_time());
        return convertView;
    }


    private class ViewHolder {
        private CircleImageView iv_portrait;
        private TextView tv_comment_person;
        private FMNetImageView head;
        private TextView tv_comment_time;
    }
}
