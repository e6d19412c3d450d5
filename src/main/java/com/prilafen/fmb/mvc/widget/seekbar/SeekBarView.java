/*
 * Inflates a layout holding a title, two number labels and a SeekBarPressure, and sets the bar's
 * height, corner radius and top margin. Each value the bar reports is shown as a truncated whole
 * number followed by a percent sign. The labels also serve as the stored result, because
 * getStartNum and getEndNum parse their text back. setSeekBarMode hides the start label when only
 * the end thumb is used.
 */
package com.prilafen.fmb.mvc.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;

public class SeekBarView extends RelativeLayout {

	private TextView tvTitle;
	private TextView tvStartNum;
	private TextView tvEndNum;
	private SeekBarPressure seekBar;
	
	private int startNum;
	private int endNum;
	
	public SeekBarView(Context context) {
		super(context);
		init();
	}
	
	public SeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}
	
	/**
	 * Each of the three constructors ends here, and the inflated layout must contain these four
	 * ids for the setup calls below to work.
	 */
	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.widget_seekbar, this);
		tvTitle = (TextView) findViewById(R.id.plugins_title_text);
		tvStartNum = (TextView) findViewById(R.id.seekbar_start_num);
		tvEndNum = (TextView) findViewById(R.id.seekbar_end_num);
		seekBar = (SeekBarPressure) findViewById(R.id.seekbar_pressure);
		// Height and top margin are given in dip (3 and 8), while the radius of 5 is in px.
		seekBar.setSeekBarHeight(3);
		seekBar.setSeekBarRound(5);
		seekBar.setSeekBarMarginTop(8);
		seekBar.setOnSeekBarChangeListener(new SeekBarPressure.OnSeekBarChangeListener() {
			
			@Override
			public void onProgressChanged(SeekBarPressure seekBar, double progressStart, double progressEnd) {
				// 滑动变化在这显示数值
				tvStartNum.setText(String.valueOf((int)progressStart)+"%");
				tvEndNum.setText(String.valueOf((int)progressEnd)+"%");
			}
			
			@Override
			public void onProgressBefore() {
			}
			
			@Override
			public void onProgressAfter() {
			}
		});
	}
	
	// 右移动
	public void setProgressEnd(int progressEnd) {
		// The bar maps this value through its min/max range when a valid range is set, and
		// otherwise treats it as a percent.
		seekBar.setProgressEnd(progressEnd);
	}
	
	/**
	 * 设置左侧标题内容
	 */
	public void setTitles(String titles) {
		tvTitle.setText(titles);
	}
	
	public void setTitles(int resourcesId) {
		tvTitle.setText(getContext().getResources().getString(resourcesId));
	}
	
	/**
	 * 设置设置左侧标题文字显示位置
	 */
	public void setTitlesGravity(int gravity) {
		tvTitle.setGravity(gravity);
	}
	
	/**
	 * 设置进度范围，从0开始
	 * @param endNum	以什么数字结束
	 */
	public void setSeekBarRange(int endNum) {
		setSeekBarRange(0, endNum);
		
	}
	
	/**
	 * 设置进度范围
	 * @param startNum	从什么数字开始
	 * @param endNum	以什么数字结束
	 */
	public void setSeekBarRange(int startNum, int endNum) {
		this.startNum = startNum;
		this.endNum = endNum;
	}
	
	/**
	 * 设置进度条拖动模式
	 * @param seekBarMode
	 */
	public void setSeekBarMode(SeekBarPressure.SeekBarMode seekBarMode){
		seekBar.setSeekBarMode(seekBarMode);
		// SEEK_BAR_RIGHT (value 2) draws no start thumb, so its label is hidden; every other mode
		// shows both labels.
		switch (seekBarMode.getValue()) {
		case 1:
			tvStartNum.setVisibility(VISIBLE);
			tvEndNum.setVisibility(VISIBLE);
			break;
		case 2:
			tvStartNum.setVisibility(GONE);
			tvEndNum.setVisibility(VISIBLE);
			break;
		default:
			tvStartNum.setVisibility(VISIBLE);
			tvEndNum.setVisibility(VISIBLE);
			break;
		}
	}
	
	public SeekBarPressure getSeekBar() {
		return seekBar;
	}

	/**
	 * 获取左侧seekbar数值
	 */
	public int getStartNum() {
		// Reads back the last displayed value. Text that is not a plain integer once the percent
		// sign is removed makes parseInt throw NumberFormatException.
		return Integer.parseInt(tvStartNum.getText().toString().replace("%", ""));
	}
	
	/**
	 * 获取右侧seekbar数值
	 */
	public int getEndNum() {
		return Integer.parseInt(tvEndNum.getText().toString().replace("%", ""));
	}

	/**
	 * 获取左侧TextView
	 */
	public TextView getTvStartNum() {
		return tvStartNum;
	}

	/**
	 * 获取右侧TextView
	 */
	public TextView getTvEndNum() {
		return tvEndNum;
	}
}
