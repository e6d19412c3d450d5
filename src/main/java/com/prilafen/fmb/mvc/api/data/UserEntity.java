/*
 * Parses an account summary from a JSONObject: money and coin amounts become doubles, counters
 * become ints, and a nested bill_interest object becomes a BillInterestEntity when present. A
 * missing key gives 0 or "". The getters and setters read and overwrite the parsed fields, and the
 * setters for balance, income, assets and consumption are overloaded for int and double.
 */
package com.prilafen.fmb.mvc.api.data;

import org.json.JSONObject;

public class UserEntity {
	private int id;
	private int user_id;
	private String activity_remind;
	private double balance;
	private double total_fcion;
	private double income;
	private double assets;
	private double consumption;
	private long update_time;
	private int accumulated_dividends;
	private int insurance_count;
	private int insurance_coverage;
	private int protect_count;
	private int protect_days;
	private int protect_coverage;
	private double f_coin;
	private double rmbToFCoinRate;//人民币兑换风币比例
	private double activity_fcion;//活动风币
	
	/**
	 * Null when the JSON has no bill_interest or has it as null, so getmBillInterest can return
	 * null.
	 */
	private BillInterestEntity mBillInterest;
	private int activity_remind_number;
	private int activity_remind_type;
	
	/**
	 * Each key is read once. optInt converts numbers by truncating, so an accumulated_dividends
	 * value of 3.7 is stored as 3, and a numeric string such as "12" becomes 12.
	 */
	public UserEntity(JSONObject json){
		activity_remind_number=json.optInt("activity_remind_number", 0);
		activity_remind_type=json.optInt("activity_remind_type", 0);
		id=json.optInt("id", 0);
		activity_remind=json.optString("activity_remind", "");
		user_id=json.optInt("user_id", 0);
		balance=json.optDouble("balance", 0);
		total_fcion=json.optDouble("total_fcion", 0);
		income=json.optDouble("income", 0);
		assets=json.optDouble("assets", 0);
		// This is read with optDouble, so any fractional part sent for
		// consumption is kept.
		consumption=json.optDouble("consumption", 0);
		update_time=json.optLong("update_time", 0);
		accumulated_dividends=json.optInt("accumulated_dividends", 0);
		insurance_count=json.optInt("insurance_count", 0);
		insurance_coverage=json.optInt("insurance_coverage", 0);
		protect_count=json.optInt("protect_count", 0);
		f_coin=json.optDouble("f_coin", 0);
		// The JSON key is rmb_to_fcoin_rate, while the field and its accessors use the name
		// rmbToFCoinRate.
		rmbToFCoinRate=json.optDouble("rmb_to_fcoin_rate", 0);
		activity_fcion=json.optDouble("activity_fcion", 0);
		protect_days=json.optInt("protect_days", 0);
		protect_coverage=json.optInt("protect_coverage", 0);
		// Checked first so that a missing key or a JSON null skips building the nested entity and
		// leaves mBillInterest null.
		if(!json.isNull("bill_interest")){
			mBillInterest=new BillInterestEntity(json.optJSONObject("bill_interest"));
		}
	}
	
	
	
	public void setActivity_remind_number(int activity_remind_number) {
		this.activity_remind_number = activity_remind_number;
	}



	public void setActivity_remind_type(int activity_remind_type) {
		this.activity_remind_type = activity_remind_type;
	}



	public int getActivity_remind_number() {
		return activity_remind_number;
	}



	public int getActivity_remind_type() {
		return activity_remind_type;
	}



	public void setRmbToFCoinRate(double rmbToFCoinRate) {
		this.rmbToFCoinRate = rmbToFCoinRate;
	}



	public double getRmbToFCoinRate() {
		return rmbToFCoinRate;
	}



	public void setActivity_fcion(double activity_fcion) {
		this.activity_fcion = activity_fcion;
	}



	public double getActivity_fcion() {
		return activity_fcion;
	}



	public double getF_coin() {
		return f_coin;
	}

	/**
	 * Despite the parameter name, this writes f_coin, the value parsed from the f_coin key.
	 */
	public void setF_coin(double total_f_cion) {
		this.f_coin = total_f_cion;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * These accessors are named activityRemind, while the field and JSON key are activity_remind.
	 */
	public void setActivityRemind(String activityRemind) {
		this.activity_remind = activityRemind;
	}
	public String getActivityRemind() {
		return activity_remind;
	}

	/**
	 * Overloaded with the double setter further down: setBalance(5) binds here and stores 5.0,
	 * while setBalance(5.5) binds to the double version. The same applies to income, assets and
	 * consumption.
	 */
	public void setBalance(int balance) {
		this.balance = balance;
	}

	
	public void setIncome(int income) {
		this.income = income;
	}

	
	public void setAssets(int assets) {
		this.assets = assets;
	}

	
	public void setConsumption(int consumption) {
		this.consumption = consumption;
	}

	public long getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(long update_time) {
		this.update_time = update_time;
	}

	public BillInterestEntity getmBillInterest() {
		return mBillInterest;
	}

	public void setmBillInterest(BillInterestEntity mBillInterest) {
		this.mBillInterest = mBillInterest;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public double getAssets() {
		return assets;
	}

	public void setAssets(double assets) {
		this.assets = assets;
	}

	public double getConsumption() {
		return consumption;
	}

	public void setConsumption(double consumption) {
		this.consumption = consumption;
	}

	public int getAccumulated_dividends() {
		return accumulated_dividends;
	}

	public void setAccumulated_dividends(int accumulated_dividends) {
		this.accumulated_dividends = accumulated_dividends;
	}

	public int getInsurance_count() {
		return insurance_count;
	}

	public void setInsurance_count(int insurance_count) {
		this.insurance_count = insurance_count;
	}

	public int getInsurance_coverage() {
		return insurance_coverage;
	}

	public void setInsurance_coverage(int insurance_coverage) {
		this.insurance_coverage = insurance_coverage;
	}

	public int getProtect_count() {
		return protect_count;
	}

	public void setProtect_count(int protect_count) {
		this.protect_count = protect_count;
	}

	public int getProtect_days() {
		return protect_days;
	}

	public void setProtect_days(int protect_days) {
		this.protect_days = protect_days;
	}

	public int getProtect_coverage() {
		return protect_coverage;
	}

	public void setProtect_coverage(int protect_coverage) {
		this.protect_coverage = protect_coverage;
	}
	
}
