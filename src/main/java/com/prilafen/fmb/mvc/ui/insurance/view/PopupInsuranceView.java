/*
 * Popup that lists a string array as rows inside popup_parent_layout and reports choices through
 * the inherited eventListener as a PopupObject. MoreAdapter inflates one row per string and hands
 * the rows to llPage. Tapping a row dismisses the popup and sends the row's position as what. The
 * cancel button also dismisses, and sends what -1 only when setPostion(1) was called beforehand
 * and a listener is set.
 */
package com.prilafen.fmb.mvc.ui.insurance.view;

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

public class PopupInsuranceView extends BaseEventPopup implements
		View.OnClickListener {

	private LinearLayout llPage;
	/**
	 * Points at this popup so the row click handlers inside MoreAdapter can dismiss it.
	 */
	private PopupInsuranceView self = this;
	/**
	 * Stays 0 unless setPostion changes it. Only the value 1 makes cancel report -1.
	 */
	private int postion = 0;

	public PopupInsuranceView(Activity context, String[] array) {
		super(context);
		llPage = (LinearLayout) getView().findViewById(R.id.popup_parent_layout);
		getView().findViewById(R.id.other_cancel).setOnClickListener(this);
		MoreAdapter adapter = new MoreAdapter(getContext(), array);
		adapter.setAdapter(llPage);
	}

	public View setContentView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.popup_insurance_view, null);
	}

	@Override
	public void findTitleByID() {

	}

	@Override
	public void findMessageByID() {

	}

	@Override
	public void findEventByID() {

	}

	@Override
	public Animation loadAnim() {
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
			// Dismiss runs first and the event follows. With postion 0, cancel only closes the
			// popup.
			if (eventListener != null&&postion ==1) {
				PopupObject obj = new PopupObject();
				obj.setWhat(-1);
				eventListener.onEventClick(obj);
			}
			break;
		default:
			break;
		}
	}

	class MoreAdapter extends FMBaseGroupAdapter<String> {

		public MoreAdapter(Context context, String[] arrayList) {
			super(context, arrayList);
		}

		@Override
		protected View getView(final int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_insurance_item_view, null);
			TextView tv_pup = (TextView) view.findViewById(R.id.tv_pup);
			tv_pup.setText(getItem(position));
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					self.dismiss();
					if (eventListener != null) {
						PopupObject obj = new PopupObject();
						// position is the index in the array, so the third string gives what 2.
						obj.setWhat(position);
						eventListener.onEventClick(obj);
					}
				}
			});
			return view;
		}
	}

	public void setPostion(int postion){
		this.postion = postion;
	}
}
