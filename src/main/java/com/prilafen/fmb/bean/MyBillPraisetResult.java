/*
 * Holds one response envelope made of a String ret_code and ret_msg plus a list of per-user
 * records, each with a bill id, the user's nick name and picture, a creation time and an owner
 * flag. Fields start as null strings, a null list and zeroed numbers until the setters fill them,
 * and no member computes or checks anything.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class MyBillPraisetResult {
	private String ret_code;
	private String ret_msg;
	/**
	 * The getter and setter pass this list reference through without copying, so edits made
	 * through either one show up in the stored list. It stays null when never set.
	 */
	private List<ResultListEntity> result_list;

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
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

	public List<ResultListEntity> getResult_list() {
		return result_list;
	}

	/**
	 * Because the class is static, records can be created without an enclosing MyBillPraisetResult
	 * instance.
	 */
	public static class ResultListEntity {
		private int id;
		private int bill_id;
		private int user_id;
		private String nick_name;
		private String head_pic;
		/**
		 * Held as a long, unlike the int ids, so a value beyond 2147483647 still fits.
		 */
		private long create_time;
		private int bill_user_id;
		private String bill_photo;
		/**
		 * Kept as a raw int, and no member here interprets its values.
		 */
		private int owner_flag;

		public void setId(int id) {
			this.id = id;
		}

		public void setBill_id(int bill_id) {
			this.bill_id = bill_id;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public void setNick_name(String nick_name) {
			this.nick_name = nick_name;
		}

		public void setHead_pic(String head_pic) {
			this.head_pic = head_pic;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}

		public void setBill_user_id(int bill_user_id) {
			this.bill_user_id = bill_user_id;
		}

		public void setBill_photo(String bill_photo) {
			this.bill_photo = bill_photo;
		}

		public void setOwner_flag(int owner_flag) {
			this.owner_flag = owner_flag;
		}

		public int getId() {
			return id;
		}

		public int getBill_id() {
			return bill_id;
		}

		public int getUser_id() {
			return user_id;
		}

		public String getNick_name() {
			return nick_name;
		}

		public String getHead_pic() {
			return head_pic;
		}

		public long getCreate_time() {
			return create_time;
		}

		public int getBill_user_id() {
			return bill_user_id;
		}

		public String getBill_photo() {
			return bill_photo;
		}

		public int getOwner_flag() {
			return owner_flag;
		}

	}
}
