package com.prilafen.fmb.mvc.widget.seekbar;

public class SeekBarStructure {

	private double maxNumber = 0;
	
	private double minNumber = 0;
	
	private double difference = 0;
	
	/**
	 * 计算方式
	 * 刻度最大值-刻度最小值*（滑块百分值/100）+刻度最小值=真实值
	 */
	public double getDisfferenceValue(double currentValue){
		// Maps percent p to min + (max - min) * p / 100; example: min 10, max 60, 50% gives 35. An
		// empty or inverted range passes p through unchanged.
		difference = maxNumber-minNumber; 
		
		if(difference == 0 || maxNumber < minNumber){
			return currentValue;
		}
		return difference*(currentValue/100)+minNumber;
	}
	
	/**
	 * 计算方式
	 * （刻度值-刻度最小值）/刻度最大值-刻度最小值*100=百分比值
	 */
	public double getDisfferenceABS(double currentValue){
		difference = maxNumber-minNumber; 
		
		if(difference == 0 || maxNumber < minNumber){
			return currentValue;
		}
		// Inverse map: value 35 in 10..60 gives 50. Values below min give 0, the start, so the
		// thumb is not drawn past the edge.
		currentValue -= minNumber;
		return Math.max(0, currentValue/difference)*100;
	}
	
	public void setMaxNumber(double maxNumber) {
		this.maxNumber = maxNumber;
	}
	
	public void setMinNumber(double minNumber) {
		this.minNumber = minNumber;
	}
}
