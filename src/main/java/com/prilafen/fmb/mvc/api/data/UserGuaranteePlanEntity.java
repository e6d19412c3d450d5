/*
 * Stores three values for a plan the user has joined. There is no constructor, so the two ints
 * start at 0 and the day count starts as null until the setters run.
 */
package com.prilafen.fmb.mvc.api.data;

/**
 * 我加入的互助计划
 */
public class UserGuaranteePlanEntity {
	private int get_sponsorship;
	private int set_sponsorship;
	/**
	 * Kept as a String, not a number, and stored exactly as set.
	 */
	private String join_plan_day_count;

	public int getGet_sponsorship() {
		return get_sponsorship;
	}

	public void setGet_sponsorship(int get_sponsorship) {
		this.get_sponsorship = get_sponsorship;
	}

	public int getSet_sponsorship() {
		return set_sponsorship;
	}

	public void setSet_sponsorship(int set_sponsorship) {
		this.set_sponsorship = set_sponsorship;
	}

	public String getJoin_plan_day_count() {
		return join_plan_day_count;
	}

	public void setJoin_plan_day_count(String join_plan_day_count) {
		this.join_plan_day_count = join_plan_day_count;
	}
}
