/*
 * Bottom popup that lists one clickable row per string in the given array, plus a cancel control.
 * Picking a row dismisses the popup and reports that row's index as the what of a PopupObject to
 * eventListener. Cancel also dismisses, and it reports what -1 only when setPostion was given 1.
 * The anonymous row listeners inside MoreAdapter reach the popup through the self field.
 */
package com.prilafen.fmb.mvc.widget.popup.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.ui.ItemAdapter.base.FMBaseGroupAdapter;
import com.prilafen.fmb.mvc.widget.popup.BaseEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * 底部view
 */
public class PopupButtomView extends BaseEventPopup implements
		View.OnClickListener {

	private LinearLayout llPage;
	/**
	 * Mode flag read by the cancel handler; only the value 1 makes cancel send a callback.
	 */
	private int postion = 0;

	/**
	 * Reference to the outer instance, used by the row click listeners inside MoreAdapter to
	 * dismiss this popup.
	 */
	private PopupButtomView self = this;

	public PopupButtomView(Activity context, String[] array) {
		super(context);
		llPage = (LinearLayout) getView().findViewById(
				R.id.popup_parent_layout);
		getView().findViewById(R.id.other_cancel)
				.setOnClickListener(this);

		// The adapter is given the popup_parent_layout container and fills it with one row per
		// array entry.
		MoreAdapter adapter = new MoreAdapter(getContext(), array);
		adapter.setAdapter(llPage);
	}

	@Override
	public View setContentView(LayoutInflater lf) {
		return lf.inflate(R.layout.popup_buttom_view, null);
	}

	@Override
	public void findEventByID() {
	}

	@Override
	public void findTitleByID() {
	}

	@Override
	public void findMessageByID() {
	}

	@Override
	public Animation loadAnim() {
		// No animation is supplied for this popup.
		return null;
	}

	@Override
	public View getStartAnimViewGroup() {
		return getView().findViewById(R.id.popup_parent_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.other_cancel:
			dismiss();
			// Without a listener, cancel only dismisses; with postion other than 1 it also sends
			// nothing.
			if (eventListener != null) {
				if (postion == 1) {
					PopupObject popupObject = new PopupObject();
					popupObject.setWhat(-1);
					eventListener.onEventClick(popupObject);
				}
			}
			break;
		}
	}

	class MoreAdapter extends FMBaseGroupAdapter<String> {

		public MoreAdapter(Context context, String[] arrayList) {
			super(context, arrayList);
		}

		@SuppressWarnings("deprecation")
		@Override
		protected View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = LayoutInflater.from(getContext()).inflate(
					R.layout.popup_buttom_item_view, null);
			TextView tv_pup = (TextView) view
					.findViewById(R.id.tv_pup);
			tv_pup.setText(getItem(position));
			// position is final, so each row's listener reports its own index; for example,
			// tapping the third row sends what 2.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					self.dismiss();
					if (eventListener != null) {
						PopupObject popupObject = new PopupObject();
						popupObject.setWhat(position);
						eventListener.onEventClick(popupObject);
					}
				}

			});
			return view;
		}
	}

	/**
	 * 设置初始位置，为1时点击取消会回调-1
	 * 
	 */
	public void setPostion(int postion) {
		this.postion = postion;
	}

}
