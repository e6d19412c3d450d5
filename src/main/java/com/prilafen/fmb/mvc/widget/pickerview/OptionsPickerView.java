/*
 * Options picker in a bottom dialog. setPicker stores up to three nested item lists and fills the
 * NumberPicker columns in order. With linkage, columnItems chooses column 2's list by column 1's
 * value and column 3's list by both. A value change on the first two wheels then refills the later
 * columns from index 0. Submit passes the three wheel values to the listener, and either button
 * closes the dialog.
 */
package com.prilafen.fmb.mvc.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.widget.pickerview.utils.PickerViewAnimateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with up to three wheel columns. With linkage, the second column lists the items
 * of the first column's choice and the third those of the first two. Confirm reports the chosen
 * indexes to the OnOptionsSelectListener. A column with nothing but empty text is hidden.
 */
public class OptionsPickerView<T> implements View.OnClickListener {

	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private final Dialog dialog;
	private final View contentView;
	private final TextView tvTitle;
	/**
	 * Wheels for columns 0 to 2, indexed as columnItems and fillColumn use them.
	 */
	private final NumberPicker[] wheels = new NumberPicker[3];

	private ArrayList<T> options1Items;
	private ArrayList<ArrayList<T>> options2Items;
	private ArrayList<ArrayList<ArrayList<T>>> options3Items;
	private boolean linkage;
	private OnOptionsSelectListener optionsSelectListener;

	public OptionsPickerView(Context context) {
		dialog = new Dialog(context, R.style.WidgetBottomDialog);
		contentView = View.inflate(context, R.layout.widget_pickerview_options, null);
		dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		tvTitle = (TextView) contentView.findViewById(R.id.tvTitle);
		contentView.findViewById(R.id.btnSubmit).setOnClickListener(this);
		contentView.findViewById(R.id.btnCancel).setOnClickListener(this);
		wheels[0] = (NumberPicker) contentView.findViewById(R.id.options1);
		wheels[1] = (NumberPicker) contentView.findViewById(R.id.options2);
		wheels[2] = (NumberPicker) contentView.findViewById(R.id.options3);
		for (NumberPicker wheel : wheels) {
			// Keeps focus off each wheel's inner text field so the values cannot be typed in.
			wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		}
		wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Without linkage, later columns do not depend on this one, so nothing is
				// refilled.
				if (OptionsPickerView.this.linkage) {
					fillColumn(1, 0);
					fillColumn(2, 0);
				}
			}
		});
		wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				if (OptionsPickerView.this.linkage) {
					fillColumn(2, 0);
				}
			}
		});
	}

	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
			ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.options3Items = options3Items;
		this.linkage = linkage;
		// Columns fill in order because a later column's list is read from the values of the
		// earlier wheels.
		fillColumn(0, 0);
		fillColumn(1, 0);
		fillColumn(2, 0);
	}

	/**
	 * The items shown in a column, given the current choice of the columns before it.
	 */
	private List<T> columnItems(int column) {
		switch (column) {
			case 0:
				return options1Items;
			case 1:
				if (options2Items == null || options2Items.isEmpty()) {
					return null;
				}
				// The first wheel's value, capped at the last list, is the index. A value of 4
				// with 3 lists picks list 2. Without linkage, list 0 always serves.
				return options2Items.get(linkage ? Math.min(wheels[0].getValue(), options2Items.size() - 1) : 0);
			default:
				if (options3Items == null || options3Items.isEmpty()) {
					return null;
				}
				List<ArrayList<T>> byFirst = options3Items.get(linkage ? Math.min(wheels[0].getValue(), options3Items.size() - 1) : 0);
				if (byFirst == null || byFirst.isEmpty()) {
					return null;
				}
				// Same capping for the second wheel inside the list chosen by the first.
				return byFirst.get(linkage ? Math.min(wheels[1].getValue(), byFirst.size() - 1) : 0);
		}
	}

	private void fillColumn(int column, int selected) {
		NumberPicker wheel = wheels[column];
		List<T> items = columnItems(column);
		if (items == null || items.isEmpty()) {
			// A missing or empty column becomes the single value 0 and is hidden, so submit
			// reports 0 for it.
			wheel.setDisplayedValues(null);
			wheel.setMinValue(0);
			wheel.setMaxValue(0);
			wheel.setVisibility(View.GONE);
			return;
		}
		String[] texts = new String[items.size()];
		boolean allEmpty = true;
		for (int i = 0; i < texts.length; i++) {
			T item = items.get(i);
			texts[i] = item == null ? "" : item.toString();
			allEmpty &= texts[i].trim().length() == 0;
		}
		// Clearing the old texts before changing the range avoids a moment where a shorter old
		// text array meets a larger range.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(texts.length - 1);
		wheel.setDisplayedValues(texts);
		// The wanted index is kept inside the list: 7 in a 5-item column selects 4, and -1 selects
		// 0.
		wheel.setValue(Math.max(0, Math.min(selected, texts.length - 1)));
		wheel.setVisibility(allEmpty ? View.GONE : View.VISIBLE);
	}

	/**
	 * Chooses the given indexes (kept within each column).
	 */
	public void setSelectOptions(int option1, int option2, int option3) {
		// Order matters here as in setPicker: each later column reads its list from the values set
		// just before it.
		fillColumn(0, option1);
		fillColumn(1, option2);
		fillColumn(2, option3);
	}

	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
		wheels[0].setWrapSelectorWheel(cyclic1);
		wheels[1].setWrapSelectorWheel(cyclic2);
		wheels[2].setWrapSelectorWheel(cyclic3);
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
		this.optionsSelectListener = optionsSelectListener;
	}

	public void show() {
		dialog.show();
		int anim = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
		contentView.startAnimation(AnimationUtils.loadAnimation(contentView.getContext(), anim));
	}

	public void dismiss() {
		dialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
			// Hidden columns report 0.
			optionsSelectListener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
		}
		dismiss();
	}
}
