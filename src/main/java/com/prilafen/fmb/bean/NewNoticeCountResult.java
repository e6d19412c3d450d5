/*
 * Wraps a single result object of three int counters under the ret_code and ret_msg pair. Unlike
 * the list beans it holds one ResultEntity, which stays null until setResult is called.
 */
package com.prilafen.fmb.bean;

public class NewNoticeCountResult {
	private String ret_code;
	private String ret_msg;
	private ResultEntity result;

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
	}

	public void setResult(ResultEntity result) {
		this.result = result;
	}

	public String getRet_code() {
		return ret_code;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	public ResultEntity getResult() {
		return result;
	}

	public static class ResultEntity {
		private int new_comment_count;
		private int new_praise_count;
		/**
		 * Each counter defaults to 0 when unset, so an absent count and a zero count read the
		 * same.
		 */
		private int new_notice_count;

		public void setNew_comment_count(int new_comment_count) {
			this.new_comment_count = new_comment_count;
		}

		public void setNew_praise_count(int new_praise_count) {
			this.new_praise_count = new_praise_count;
		}

		public void setNew_notice_count(int new_notice_count) {
			this.new_notice_count = new_notice_count;
		}

		public int getNew_comment_count() {
			return new_comment_count;
		}

		public int getNew_praise_count() {
			return new_praise_count;
		}

		public int getNew_notice_count() {
			return new_notice_count;
		}

	}
}
