/*
 * Builds a bottom dialog from widget_time_selector with the hour and minute pickers hidden,
 * leaving year, month and day pickers. show sets the year range and the start day. Each change of
 * year or month recomputes the day range, so the day can never pass the month's length. Both
 * buttons go through onClick, which asks the listener and then dismisses unless it returned true.
 */
package com.prilafen.fmb.mvc.widget.wheelview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prilafen.fmb.R;

import java.util.Calendar;

/**
 * Bottom sheet choosing a day (year, month, day) from the one given to show(). Sure reports the
 * day (month 0-11, as in Calendar) with its time in milliseconds; either listener method returning
 * true keeps the sheet open.
 */
public class SelectDateDialog implements View.OnClickListener, NumberPicker.OnValueChangeListener {

	public interface OnClickListener {
		boolean onSure(int mYear, int mMonth, int mDay, long time);

		boolean onCancel();
	}

	private final Dialog dialog;
	private final NumberPicker year, month, day;
	private OnClickListener listener;

	public SelectDateDialog(Context context) {
		dialog = new Dialog(context, R.style.WidgetBottomDialog);
		View view = View.inflate(context, R.layout.widget_time_selector, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.widget_select_date);
		view.findViewById(R.id.btnSubmit).setOnClickListener(this);
		view.findViewById(R.id.btnCancel).setOnClickListener(this);
		view.findViewById(R.id.hour_pv).setVisibility(View.GONE);
		view.findViewById(R.id.minute_pv).setVisibility(View.GONE);
		year = (NumberPicker) view.findViewById(R.id.year_pv);
		month = (NumberPicker) view.findViewById(R.id.month_pv);
		day = (NumberPicker) view.findViewById(R.id.day_pv);
		// Blocking descendant focus keeps the pickers' text fields from taking focus, so values
		// change only by scrolling; with no wrapping, each wheel stops at its ends.
		for (NumberPicker p : new NumberPicker[]{year, month, day}) {
			p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			p.setWrapSelectorWheel(false);
		}
		// The picker shows months 1-12, while the API uses 0-11; show, updateDays and onClick
		// convert between them.
		month.setMinValue(1);
		month.setMaxValue(12);
		// The day picker has no listener because its value never changes the other ranges.
		year.setOnValueChangedListener(this);
		month.setOnValueChangedListener(this);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Opens on the given day (month 0-11) and offers the hundred years from its year.
	 */
	public void show(int mYear, int mMonth, int mDay) {
		year.setMinValue(mYear);
		// Years run from the given year to 100 years later inclusive, so years before the given
		// one cannot be picked.
		year.setMaxValue(mYear + 100);
		year.setValue(mYear);
		month.setValue(mMonth + 1);
		updateDays(mDay);
		dialog.show();
	}

	/**
	 * Clamps the wanted day into the month's length: with February of a non-leap year the maximum
	 * is 28, so 31 becomes 28, and 0 becomes 1.
	 */
	private void updateDays(int wanted) {
		Calendar c = Calendar.getInstance();
		// Clearing first makes the computation depend only on the year and month set next.
		c.clear();
		c.set(year.getValue(), month.getValue() - 1, 1);
		int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setMinValue(1);
		day.setMaxValue(max);
		day.setValue(Math.max(1, Math.min(max, wanted)));
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		updateDays(day.getValue());
	}

	@Override
	public void onClick(View v) {
		boolean keep = false;
		// Without a listener, either button simply dismisses.
		if (listener != null) {
			if (v.getId() == R.id.btnSubmit) {
				Calendar c = Calendar.getInstance();
				c.clear();
				// Cleared time fields give midnight at the start of the chosen day in the default
				// time zone.
				c.set(year.getValue(), month.getValue() - 1, day.getValue());
				keep = listener.onSure(year.getValue(), month.getValue() - 1, day.getValue(), c.getTimeInMillis());
			} else {
				keep = listener.onCancel();
			}
		}
		if (!keep) {
			dialog.dismiss();
		}
	}
}
