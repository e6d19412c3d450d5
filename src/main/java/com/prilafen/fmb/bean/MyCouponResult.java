/*
 * Holds a paged coupon list response made of ret_code, ret_msg, paging counters and a list of
 * coupon entries. Each entry has an amount, a validity window, an owner id, integer state codes
 * and a minimum consume value. Setters store and getters return the fields with no checks.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class MyCouponResult {
	private String ret_code;
	private String ret_msg;
	private int page_num;
	private int total_count;
	private int page_size;
	/**
	 * Passed in and out by reference, and null until set.
	 */
	private List<ResultListEntity> result_list;

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setResult_list(List<ResultListEntity> result_list) {
		this.result_list = result_list;
	}

	public String getRet_code() {
		return ret_code;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	public int getPage_num() {
		return page_num;
	}

	public int getTotal_count() {
		return total_count;
	}

	public int getPage_size() {
		return page_size;
	}

	public List<ResultListEntity> getResult_list() {
		return result_list;
	}

	public static class ResultListEntity {
		private int id;
		/**
		 * amount and min_consume are ints, unlike the double money fields in the order beans, so
		 * they cannot hold fractional values.
		 */
		private int amount;
		private long validate_start;
		/**
		 * No member checks that validate_end is not earlier than validate_start, so a caller
		 * testing validity compares a time against both bounds itself.
		 */
		private long validate_end;
		private int user_id;
		private int state;
		private int way;
		private long create_time;
		/**
		 * state, way and type are raw int codes, and nothing here maps them to meanings.
		 */
		private int type;
		private String coupon;
		private int min_consume;

		public void setId(int id) {
			this.id = id;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setValidate_start(long validate_start) {
			this.validate_start = validate_start;
		}

		public void setValidate_end(long validate_end) {
			this.validate_end = validate_end;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setWay(int way) {
			this.way = way;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setCoupon(String coupon) {
			this.coupon = coupon;
		}

		public void setMin_consume(int min_consume) {
			this.min_consume = min_consume;
		}

		public int getId() {
			return id;
		}

		public int getAmount() {
			return amount;
		}

		public long getValidate_start() {
			return validate_start;
		}

		public long getValidate_end() {
			return validate_end;
		}

		public int getUser_id() {
			return user_id;
		}

		public int getState() {
			return state;
		}

		public int getWay() {
			return way;
		}

		public long getCreate_time() {
			return create_time;
		}

		public int getType() {
			return type;
		}

		public String getCoupon() {
			return coupon;
		}

		public int getMin_consume() {
			return min_consume;
		}

	}
}
