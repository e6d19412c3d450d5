/*
 * Lists comments with the author's avatar, nickname and creation time. A comment whose comment_id
 * is 0 shows its content in the main text line and hides the reply line. Any other comment_id
 * marks a reply: the main line then shows a styled string built from a resource text and the
 * replied-to nickname, and the content moves to the reply line.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CommentEntity;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.CircleImageView;

import java.util.List;

public class FmbCommentListAdapter extends FMBaseAdapter<Object> {

	public FmbCommentListAdapter(Context context, List<Object> arrayList) {
		super(context, arrayList);
	}

	@Override
	public CommentEntity getItem(int position) {
		return (CommentEntity) super.getItem(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = getInflaterView(R.layout.adapter_comment_view);
			vh.iv_portrait = (CircleImageView) convertView
					.findViewById(R.id.iv_portrait);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.iv_time = (TextView) convertView.findViewById(R.id.iv_time);
			vh.tv_comment = (TextView) convertView
					.findViewById(R.id.tv_comment);
			vh.tv_reply_comment = (TextView) convertView
					.findViewById(R.id.tv_reply_comment);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		CommentEntity info = getItem(position);
		vh.tv_name.setText(info.getNick_name());
		vh.iv_time.setText(info.getCreate_time());
		// A missing head_pic resets the avatar to the default image, so a recycled row does not
		// keep the previous author's picture.
		if (!StringUtils.isEmpty(info.getHead_pic())) {
			vh.iv_portrait.loadImage(info.getHead_pic());
		} else {
			vh.iv_portrait.setImageResource(R.drawable.icon_defalut_avatar);
		}

		// Both branches set the reply line's visibility explicitly because a recycled row may come
		// from the other kind of comment. For example, a row that last showed a reply and is
		// rebound to a comment with comment_id 0 hides that line again.
		if (info.getComment_id() == 0){ 
			vh.tv_comment.setText(info.getContent());
			vh.tv_reply_comment.setVisibility(View.GONE);
		}else{
			vh.tv_reply_comment.setVisibility(View.VISIBLE);
			vh.tv_reply_comment.setText(info.getContent());
			// The hint text and the color are resolved through the adapter's resource helpers and
			// combined with the replied-to nickname by SpannableUtils.
			vh.tv_comment.setText(SpannableUtils.getSpannableLatterStr(
					getResourString(R.string.hide_comment),
					info.getComment_nick_name(),
					getResourColor(R.color.color_919191), 0f));
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView iv_time;
		private CircleImageView iv_portrait;
		private TextView tv_name;
		private TextView tv_comment;
		private TextView tv_reply_comment;
	}

}
