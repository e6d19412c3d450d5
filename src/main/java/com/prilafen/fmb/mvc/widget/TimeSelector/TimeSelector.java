/*
 * Parses the start and end strings into two calendars, builds a bottom-anchored dialog with five
 * NumberPickers, and limits the year picker to the start and end years. Each value change rebuilds
 * the chosen calendar from all five pickers and recomputes the month, day, hour and minute ranges
 * from it. As a result, each column offers only values that keep the whole choice within the
 * start-to-end span.
 */
package com.prilafen.fmb.mvc.widget.TimeSelector;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prilafen.fmb.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Bottom sheet choosing a date and time (year, month, day, hour, minute) between a start and an
 * end, both "yyyy-MM-dd HH:mm". It opens at the start; confirm hands the choice, in the same
 * format, to the ResultHandler.
 */
public class TimeSelector implements View.OnClickListener, NumberPicker.OnValueChangeListener {

	public interface ResultHandler {
		void handle(String time);
	}

	public static final String FORMAT_STR = "yyyy-MM-dd HH:mm";

	private final ResultHandler handler;
	private final Calendar startCalendar = Calendar.getInstance();
	private final Calendar endCalendar = Calendar.getInstance();
	private final Dialog dialog;
	private final NumberPicker year, month, day, hour, minute;

	public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
		this.handler = resultHandler;
		// A null or unparseable start falls back to the current time.
		startCalendar.setTime(parse(startDate, new Date()));
		// A null or unparseable end falls back to 100 years of 365 days after the start; the long
		// literal keeps the product from overflowing int.
		endCalendar.setTime(parse(endDate, new Date(startCalendar.getTimeInMillis() + 100L * 365 * 24 * 3600 * 1000)));
		// An end before the start is moved to the start, so each column gets a single-value range
		// instead of an inverted one.
		if (endCalendar.before(startCalendar)) {
			endCalendar.setTime(startCalendar.getTime());
		}
		dialog = new Dialog(context, R.style.WidgetBottomDialog);
		View view = View.inflate(context, R.layout.widget_time_selector, null);
		dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		((TextView) view.findViewById(R.id.tvTitle)).setText(R.string.widget_select_time);
		view.findViewById(R.id.btnSubmit).setOnClickListener(this);
		view.findViewById(R.id.btnCancel).setOnClickListener(this);
		year = (NumberPicker) view.findViewById(R.id.year_pv);
		month = (NumberPicker) view.findViewById(R.id.month_pv);
		day = (NumberPicker) view.findViewById(R.id.day_pv);
		hour = (NumberPicker) view.findViewById(R.id.hour_pv);
		minute = (NumberPicker) view.findViewById(R.id.minute_pv);
		for (NumberPicker p : new NumberPicker[]{year, month, day, hour, minute}) {
			// Blocking descendant focus keeps each picker's inner text field from taking focus and
			// opening the keyboard.
			p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
			// Without wrapping, scrolling past either end of a range stops instead of jumping from
			// the maximum to the minimum.
			p.setWrapSelectorWheel(false);
			p.setOnValueChangedListener(this);
		}
		year.setMinValue(startCalendar.get(Calendar.YEAR));
		year.setMaxValue(endCalendar.get(Calendar.YEAR));
		// Opens at the start moment, with each column at its earliest allowed value.
		updateRanges(startCalendar);
	}

	private static Date parse(String text, Date fallback) {
		try {
			// A fixed locale keeps parsing the same whatever the device locale is. Null text
			// throws NullPointerException, which is caught so it falls back like a bad string.
			return new SimpleDateFormat(FORMAT_STR, Locale.CHINA).parse(text);
		} catch (ParseException | NullPointerException e) {
			return fallback;
		}
	}

	/**
	 * Sets each column's range from the columns before it and the start/end limits, then moves
	 * the chosen values into range.
	 */
	private void updateRanges(Calendar wanted) {
		int y = wanted.get(Calendar.YEAR);
		year.setValue(y);
		// A column is bounded by the start or end only while every column before it sits exactly
		// on the start's or end's value; the atStart and atEnd flags carry that down the chain.
		boolean atStartY = y == startCalendar.get(Calendar.YEAR), atEndY = y == endCalendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 gives the 1 to 12 shown by the picker.
		setRange(month, atStartY ? startCalendar.get(Calendar.MONTH) + 1 : 1, atEndY ? endCalendar.get(Calendar.MONTH) + 1 : 12, wanted.get(Calendar.MONTH) + 1);
		boolean atStartM = atStartY && month.getValue() == startCalendar.get(Calendar.MONTH) + 1;
		boolean atEndM = atEndY && month.getValue() == endCalendar.get(Calendar.MONTH) + 1;
		Calendar monthCal = Calendar.getInstance();
		monthCal.clear();
		// clear() leaves no stray fields from the current time, so getActualMaximum gives the
		// length of exactly this month, such as 29 for February in a leap year.
		monthCal.set(y, month.getValue() - 1, 1);
		int maxDay = monthCal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// For example, with start day 15 and the pickers on the start's year and month, days run
		// from 15 to maxDay. On the end month, the last day is the end day but never past maxDay.
		setRange(day, atStartM ? startCalendar.get(Calendar.DAY_OF_MONTH) : 1, atEndM ? Math.min(maxDay, endCalendar.get(Calendar.DAY_OF_MONTH)) : maxDay, wanted.get(Calendar.DAY_OF_MONTH));
		boolean atStartD = atStartM && day.getValue() == startCalendar.get(Calendar.DAY_OF_MONTH);
		boolean atEndD = atEndM && day.getValue() == endCalendar.get(Calendar.DAY_OF_MONTH);
		setRange(hour, atStartD ? startCalendar.get(Calendar.HOUR_OF_DAY) : 0, atEndD ? endCalendar.get(Calendar.HOUR_OF_DAY) : 23, wanted.get(Calendar.HOUR_OF_DAY));
		boolean atStartH = atStartD && hour.getValue() == startCalendar.get(Calendar.HOUR_OF_DAY);
		boolean atEndH = atEndD && hour.getValue() == endCalendar.get(Calendar.HOUR_OF_DAY);
		// For example, a start of 10:30 on the chosen day and hour gives minutes 30 to 59.
		setRange(minute, atStartH ? startCalendar.get(Calendar.MINUTE) : 0, atEndH ? endCalendar.get(Calendar.MINUTE) : 59, wanted.get(Calendar.MINUTE));
	}

	private static void setRange(NumberPicker picker, int min, int max, int value) {
		picker.setMinValue(min);
		// When the bounds cross, max is raised to min so the picker never gets an inverted range.
		// The value is then clamped, so min 5, max 12 and value 20 gives 12.
		picker.setMaxValue(Math.max(min, max));
		picker.setValue(Math.max(min, Math.min(Math.max(min, max), value)));
	}

	private Calendar chosen() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Calendar.YEAR, year.getValue());
		c.set(Calendar.MONTH, month.getValue() - 1);
		// The day is set to 1 first and then capped at the month's length. A day 31 left from a
		// longer month becomes 30 instead of rolling into the next month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
		c.set(Calendar.HOUR_OF_DAY, hour.getValue());
		c.set(Calendar.MINUTE, minute.getValue());
		return c;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Any column change recomputes all ranges from the chosen moment. For example, moving the
		// year off the start year widens the month range to 1 to 12 and keeps the chosen month.
		updateRanges(chosen());
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSubmit && handler != null) {
			// Formats with the input pattern, so the result can be passed back in as a start or
			// end string.
			handler.handle(new SimpleDateFormat(FORMAT_STR, Locale.CHINA).format(chosen().getTime()));
		}
		// Both buttons close the dialog, and cancel reports nothing to the handler.
		dismiss();
	}
}
