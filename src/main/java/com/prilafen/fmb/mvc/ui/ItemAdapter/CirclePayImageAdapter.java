/*
 * Backs a grid of picked images, each cell drawing an entry's bitmap. An entry with a non-empty
 * path is a real image and shows a delete badge. An entry without a path acts as the add-picture
 * placeholder, and tapping it is forwarded to the registered SelectPictureListener. Deleting edits
 * the adapter's list in place, appends a new placeholder when the list is empty or its last entry
 * has a path, and then redraws the grid.
 */
package com.prilafen.fmb.mvc.ui.ItemAdapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.CirclePayEntity;
import com.prilafen.fmb.mvc.api.utils.Logger;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseAdapter;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.widget.image.RoundImageView;

import java.util.List;

public class CirclePayImageAdapter extends FMBaseAdapter<Object> {

	private SelectPictureListener mSelectPictureListener;
	private Logger logger = new Logger(getClass().getSimpleName());

	public CirclePayImageAdapter(Context context, List<Object> arrayList) {
		super(context, arrayList);
	}

	@Override
	public CirclePayEntity getItem(int position) {
		return (CirclePayEntity) super.getItem(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = getInflaterView(R.layout.adapter_circle_play_view);
			vh.iv_picture = (RoundImageView) convertView
					.findViewById(R.id.iv_picture);
			vh.iv_picture.setType(1);
			vh.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// info is final so the picture listener can capture it; the delete listener instead reads
		// its position from the view tag.
		final CirclePayEntity info = getItem(position);

		// Every entry is drawn from its bitmap, placeholders included, since they carry the icon
		// decoded when they are appended.
		vh.iv_picture.setImageBitmap(info.getImageBitmap());

		vh.iv_del
				.setVisibility(!StringUtils.isEmpty(info.getPath()) ? View.VISIBLE
						: View.GONE);
		// The position is stored on the badge and read back when it is clicked, so the row removed
		// is the one the recycled view currently shows.
		vh.iv_del.setTag(position);
		vh.iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				getList().remove(position);
				// Removing an image from a full grid puts the "add picture" placeholder back
				int size = getList().size();
				// For example, with three real images and no placeholder, removing one leaves two
				// entries whose last has a path, so a placeholder is appended. If the last entry
				// already is the placeholder, nothing is added.
				if (size == 0 || !StringUtils.isEmpty(((CirclePayEntity) getList().get(size - 1)).getPath())) {
					CirclePayEntity cpe = new CirclePayEntity();
					cpe.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.icon_add_pic));
					getList().add(cpe);
				}
				notifyDataSetChanged();
			}
		});

		vh.iv_picture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSelectPictureListener != null) {
					// Only the placeholder, which has an empty path, opens the picker; taps on
					// real images do nothing.
					if (StringUtils.isEmpty(info.getPath())) {
						mSelectPictureListener.onselectPicture();
					}

				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private RoundImageView iv_picture;
		private ImageView iv_del;
	}

	/**
	 * Until a listener is set, taps on the placeholder are ignored.
	 */
	public void setSelectPictureListener(SelectPictureListener mSelectPictureListener) {
		this.mSelectPictureListener = mSelectPictureListener;
	}
	
	public interface SelectPictureListener {
		void onselectPicture();
	}
}
