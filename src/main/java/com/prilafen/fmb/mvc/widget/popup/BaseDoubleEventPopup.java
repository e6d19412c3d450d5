package com.prilafen.fmb.mvc.widget.popup;

import android.app.Activity;
import android.widget.Button;

/**
 * Event popup with a second button (usually cancel) reported to its own listener.
 */
public abstract class BaseDoubleEventPopup extends BaseEventPopup {

	public interface onDoubleEventClickListener {
		void onDoubleEventClick(PopupObject obj);
	}

	protected onDoubleEventClickListener doubleEventListener;
	protected Button btnDoubleEvent;

	public BaseDoubleEventPopup(Activity context) {
		super(context);
		findDoubleEventByID();
	}

	public abstract void findDoubleEventByID();
}
