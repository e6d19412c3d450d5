/*
 * Binds a grid of circles, where each cell shows a round picture, a name, bill and follower
 * counts, and either a manage label or a leave button. Which one appears depends on whether
 * is_circle_master equals 1. Tapping leave reads the position back from the button's tag. If the
 * circle's cate_id captured at bind is nonzero, a confirmation dialog appears first; otherwise the
 * request is sent straight away. Sending builds and posts an AttentionRequest, then removes the
 * entity from the adapter's list and calls notifyDataSetChanged so the grid redraws without that
 * cell.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CircleInfoEntity;
import com.prilafen.fmb.mvc.api.http.request.user.AttentionRequest;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.RoundImageView;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;
import com.prilafen.fmb.mvc.widget.popup.dialog.DoubleContentDialog;

import java.util.List;

public class UserCircleGridViewAdapter extends FMBaseAdapter<Object> {

    private final Context context;
    private Logger logger = new Logger(getClass().getSimpleName());

    public UserCircleGridViewAdapter(Context context, List<Object> arrayList) {
        super(context, arrayList);
        this.context = context;
    }

    @Override
    public CircleInfoEntity getItem(int position) {
        return (CircleInfoEntity) super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = getInflaterView(R.layout.adapter_user_circle_view);

            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_ex = (TextView) convertView.findViewById(R.id.tv_ex);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_out_circle = (TextView) convertView.findViewById(R.id.tv_out_circle);
            holder.tv_manage = (TextView) convertView.findViewById(R.id.tv_manage);
            holder.iv_picture = (RoundImageView) convertView.findViewById(R.id.iv_picture);
            // The picture type is set once at inflation because it is the same for every cell and
            // survives recycling.
            holder.iv_picture.setType(1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        CircleInfoEntity info = getItem(position);
        // The two visibility checks are exact complements, so exactly one of manage and leave is
        // visible in each cell.
        holder.tv_manage.setVisibility(info.getIs_circle_master() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_out_circle.setVisibility(info.getIs_circle_master() != 1 ? View.VISIBLE : View.GONE);

        // An empty picture value clears the drawable, so a recycled cell does not keep the
        // previous circle's picture.
        if (!StringUtils.isEmpty(info.getTag_pic())) {
            holder.iv_picture.loadImage(info.getTag_pic());
        } else {
            holder.iv_picture.setImageDrawable(null);
        }

        holder.tv_name.setText(info.getTag_name());
        // The format string receives the bill count first and the follower count second.
        holder.tv_ex.setText(String.format(getResourString(R.string.title_user_circle_fans), info.getBill_count(), info.getFollowers_count()));
        // The position is stored on the button itself, so the click handler looks up the entity at
        // click time instead of holding a bound reference.
        holder.tv_out_circle.setTag(position);

        // Captured as final so the anonymous listener can read it. For example, cate_id 0 sends
        // the leave request with no dialog, and cate_id 5 asks for confirmation first.
        final int cate_id = info.getCate_id();
        holder.tv_out_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                CircleInfoEntity info = getItem(position);
                info.getCate_id();
                if (cate_id != 0) {
                    showDialog(info);
                } else {
                    outCircleRequest(info);
                }
            }
        });

        return convertView;
    }

    /**
     * The dialog's event code decides the outcome: 0 only dismisses, 1 sends the leave request and
     * then dismisses, and any other code does nothing. The context must be an Activity for the
     * cast to succeed.
     */
    private void showDialog(final CircleInfoEntity info) {
        final DoubleContentDialog dialog = new DoubleContentDialog((Activity) getContext());
        dialog.setMessage(R.string.text_out_hint);
        dialog.setSecondMessage(R.string.text_out_circle);
        dialog.setOnEventClickListener(new BaseEventPopup.onEventClickListener() {
            @Override
            public void onEventClick(PopupObject obj) {
                int position = obj.getWhat();
                switch (position) {
                    case 0:
                        dialog.dismiss();
                        break;
                    case 1:
                        outCircleRequest(info);
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.showPopupWindow();
    }

    private void outCircleRequest(CircleInfoEntity info) {
        AttentionRequest request = new AttentionRequest();
        // The circle id is sent as a decimal string, so id 42 becomes "42".
        request.setTag_id(String.valueOf(info.getId()));
        request.setFlg(info.isAttention());
        // This second call sets the flag to true whatever isAttention returned on the line above.
        request.setFlg(true);
        request.executePost(false);
        // List.remove(Object) drops the first element equal to this entity. The grid is then
        // refreshed in the same call that posted the request.
        getList().remove(info);
        notifyDataSetChanged();
    }

    /**
     * Cache of the child views of one grid cell. It is created at inflation and read back from the
     * cell's tag when the cell is recycled.
     */
    private class ViewHolder {

        private TextView tv_name;
        private TextView tv_ex;
        private TextView tv_num;
        private RoundImageView iv_picture;
        private TextView tv_out_circle;
        private TextView tv_manage;

    }

}
