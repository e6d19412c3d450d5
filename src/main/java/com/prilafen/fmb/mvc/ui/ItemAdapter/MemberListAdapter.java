/*
 * Shows members with nickname, signature, avatar and a follow-status icon, and lets a tap on the
 * icon change the follow state. getView chooses the icon from attention_type. UserAttention, bound
 * to each row, changes attention_type on the same MemberEntity and sends an AttentionRequest with
 * the member id and a flag. It then calls notifyDataSetChanged, so getView redraws the icon from
 * the new value.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.MemberEntity;
import com.prilafen.fmb.mvc.api.http.request.user.AttentionRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;

import java.util.List;

public class MemberListAdapter extends FMBaseAdapter<Object> {

    private int type;

    public MemberListAdapter(Context context, List<Object> arrayList, int type) {
        super(context, arrayList);
        this.type = type;
    }

    public MemberListAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public MemberEntity getItem(int position) {
        return (MemberEntity) super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            vh = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_member_view);
            vh.iv_portrait = (CircleImageView) convertView.findViewById(R.id.iv_portrait);
            vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.tv_signature = (TextView) convertView.findViewById(R.id.tv_signature);
            vh.tv_manage = (TextView) convertView.findViewById(R.id.tv_manage);
            vh.iv_staus = (ImageView) convertView.findViewById(R.id.iv_status);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        MemberEntity info = getItem(position);
        vh.tv_name.setText(info.getNick_name());
        vh.tv_signature.setText(info.getSignature());
        // Clearing the drawable when head_pic is empty stops a recycled row from showing the
        // previous member's avatar.
        if (!StringUtils.isEmpty(info.getHead_pic())) {
            vh.iv_portrait.loadImage(info.getHead_pic());
        } else {
            vh.iv_portrait.setImageDrawable(null);
        }
        // Types 0 and 3 show the add icon; types 1 and 2 show the followed icon. Any other value
        // leaves whatever icon the recycled view already had.
        switch (info.getAttention_type()) {
            case 0:
                vh.iv_staus.setImageResource(R.drawable.icon_add_attention);
                break;
            case 1:
                vh.iv_staus.setImageResource(R.drawable.icon_attention);
                break;
            case 2:
                vh.iv_staus.setImageResource(R.drawable.icon_attention);
                break;
            case 3:
                vh.iv_staus.setImageResource(R.drawable.icon_add_attention);
                // Only type 3 stores the position in the icon's tag. Other types leave any earlier
                // tag in place.
                vh.iv_staus.setTag(position);
                break;
        }
        // A new listener is set on every bind, so the icon always refers to the current row's
        // position.
        vh.iv_staus.setOnClickListener(new UserAttention(position));
        return convertView;
    }

    private class ViewHolder {
        private CircleImageView iv_portrait;
        private TextView tv_name, tv_signature, tv_manage;
        private ImageView iv_staus;
    }


    class UserAttention implements View.OnClickListener {

        private int position;

        public UserAttention(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (FMWession.getInstance().isLogin()) {
                UISkipUtils.loginDialog((Activity) getContext());
            } else {
                // The item is looked up again at tap time by the captured position, so the tap
                // acts on whatever entity sits at that index now.
                MemberEntity info = getItem(position);
                AttentionRequest request = new AttentionRequest();
                request.setUser_id(String.valueOf(info.getId()));
                // update the local state right away, then send the request
                switch (info.getAttention_type()) {
                    // Types 0 and 3 become 2 and send flg false; types 1 and 2 become 0 and send
                    // flg true. Example: tapping a type-1 icon sets the entity to 0, sends flg
                    // true, and the redraw shows the add icon. Any other type leaves the entity
                    // unchanged and sends the request without calling setFlg.
                    case 0:
                        getItem(position).setAttention_type(2);
                        request.setFlg(false);
                        break;
                    case 1:
                        getItem(position).setAttention_type(0);
                        request.setFlg(true);
                        break;
                    case 2:
                        getItem(position).setAttention_type(0);
                        request.setFlg(true);
                        break;
                    case 3:
                        getItem(position).setAttention_type(2);
                        request.setFlg(false);
                        break;
                }
                request.executePost(false);
                // Rebinds the visible rows so the icon matches the attention_type that was just
                // set.
                notifyDataSetChanged();
            }
        }
    }

}
