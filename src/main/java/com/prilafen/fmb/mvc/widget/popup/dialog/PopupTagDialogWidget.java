/*
 * Dialog that asks the user to type a custom tag and sets its own title accordingly. Confirming
 * with non-empty text sends that text as the value of a PopupObject to eventListener and dismisses
 * the dialog. Empty text shows a toast and leaves the dialog open. Cancel passes null to
 * doubleEventListener and dismisses. The find...ByID overrides look up the title, message and both
 * buttons, and register this class as the click handler for both buttons.
 */
package com.prilafen.fmb.mvc.widget.popup.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.utils.StringUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.widget.popup.BaseDoubleEventPopup;
import com.prilafen.fmb.mvc.widget.popup.PopupObject;

/**
 * 自定义标签
 */
public class PopupTagDialogWidget extends BaseDoubleEventPopup implements
		View.OnClickListener {
	private EditText ed_tag;
	private View vLine;

	public PopupTagDialogWidget(Activity context) {
		super(context);
		ed_tag = (EditText) getView().findViewById(R.id.ed_tag);
		vLine = getView().findViewById(R.id.v_line);

		tvTitle.setText("自定义标签");

	}

	@Override
	public View setContentView(LayoutInflater lf) {
		return lf.inflate(R.layout.popup_tag_dialog_view, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_done:

			String tag = ed_tag.getText().toString();
			// An empty entry returns early and skips the dismiss at the end, so the user can type
			// again.
			if (StringUtils.isEmpty(tag)) {
				ToastHelper.toastMessage(getContext(), "请输入标签");
				return;
			}
			PopupObject popupObject = new PopupObject();
			popupObject.setValue(tag);
			if (eventListener != null) {
				eventListener.onEventClick(popupObject);
			}
			break;
		case R.id.btn_cancel:
			if (doubleEventListener != null) {
				doubleEventListener.onDoubleEventClick(null);
			}
			break;
		}
		// Reached by both buttons after their callbacks run; only the empty-tag path skips it.
		dismiss();
	}

	@Override
	public void findTitleByID() {
		tvTitle = (TextView) getView().findViewById(R.id.tv_title);
	}

	@Override
	public void findMessageByID() {
		tvMessage = (TextView) getView().findViewById(R.id.tv_message);
	}

	@Override
	public void findDoubleEventByID() {
		btnDoubleEvent = (Button) getView().findViewById(R.id.btn_cancel);
		btnDoubleEvent.setOnClickListener(this);
	}

	@Override
	public void findEventByID() {
		btnEvent = (Button) getView().findViewById(R.id.btn_done);
		btnEvent.setOnClickListener(this);
	}

	@Override
	public Animation loadAnim() {
		return getScaleAnimation();
	}

	@Override
	public View getStartAnimViewGroup() {
		return getView().findViewById(R.id.popup_parent_layout);
	}

	/**
	 * 隐藏取消按钮
	 */
	public void setHiddenCancel(boolean hiddenCancel) {
		// Only hides: passing false leaves the cancel button and divider as they are and does not
		// show them again.
		if (hiddenCancel) {
			btnDoubleEvent.setVisibility(View.GONE);
			vLine.setVisibility(View.GONE);
		}
	}
}
