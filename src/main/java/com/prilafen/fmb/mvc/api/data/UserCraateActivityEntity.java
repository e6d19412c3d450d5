/*
 * Holds one page of activity records together with a return code and message. There is no
 * constructor or parsing logic here, so every field stays at its Java default (null for strings
 * and lists, 0 for numbers) until a setter is called. The page fields and the list sit on the
 * outer class, and each list element is a ResultListBean with its own flat set of accessors.
 */
package com.prilafen.fmb.mvc.api.data;

import java.util.List;

public class UserCraateActivityEntity {

	private String ret_code;
	private String ret_msg;
	private int page_num;
	private int total_count;
	private int page_size;
	/**
	 * No initializer, so getResult_list returns null, not an empty list, until setResult_list is
	 * called; check for null before iterating.
	 */
	private List<ResultListBean> result_list;

	public String getRet_code() {
		return ret_code;
	}

	public void setRet_code(String ret_code) {
		this.ret_code = ret_code;
	}

	public String getRet_msg() {
		return ret_msg;
	}

	public void setRet_msg(String ret_msg) {
		this.ret_msg = ret_msg;
	}

	public int getPage_num() {
		return page_num;
	}

	public void setPage_num(int page_num) {
		this.page_num = page_num;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public int getPage_size() {
		return page_size;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public List<ResultListBean> getResult_list() {
		return result_list;
	}

	public void setResult_list(List<ResultListBean> result_list) {
		this.result_list = result_list;
	}
	
	/**
	 * Static nested, so instances can be created without an outer UserCraateActivityEntity. It
	 * only stores values and does no parsing, range checks or conversion, so any setter accepts
	 * any value.
	 */
	public static class ResultListBean {
		private int igroup_id;
		private int iactivity_type;
		private String cactivity_name;
		private int isign_up_count;
		private String cposter_img_url;
		private String cactivity_city;
		private String cactivity_city_code;
		private String cactivity_address;
		private String cactivity_desc;
		/**
		 * The four time fields are plain longs stored as given; nothing here fixes their unit or
		 * checks that an end time follows its start time.
		 */
		private long dactivity_start_time;
		private long dactivity_end_time;
		private long dsign_up_start_time;
		private long dsign_up_end_time;
		/**
		 * Kept as an int rather than a boolean; this class does not interpret the value, so
		 * callers decide what counts as allowed.
		 */
		private int iis_allow_sign_up;
		/**
		 * Amounts are floats, which keep only about seven significant digits: 123456.78f is stored
		 * as 123456.78125, so compare or sum these values with that rounding in mind.
		 */
		private float f_pending_amount;
		private float f_received_amount;
		private float f_can_extract_amount;
		private float f_unconfirmed_amount;
		
		private int iuser_id;
		private int iid;
		/**
		 * Declared as an int even though the other fields with a c prefix are Strings, so its
		 * accessors take and return int.
		 */
		private int cactivity_status;
		private int iis_allow_unmember_sign_up;
		/**
		 * From here on, each getter returns its field and each setter overwrites it with no side
		 * effects. The order of the accessors does not follow the order of the fields.
		 */
		public void setIis_allow_sign_up(int iis_allow_sign_up) {
			this.iis_allow_sign_up = iis_allow_sign_up;
		}
		public int getIis_allow_sign_up() {
			return iis_allow_sign_up;
		}
		public float getF_pending_amount() {
			return f_pending_amount;
		}
		public float getF_received_amount() {
			return f_received_amount;
		}
		public void setF_pending_amount(float f_pending_amount) {
			this.f_pending_amount = f_pending_amount;
		}
		public void setF_received_amount(float f_received_amount) {
			this.f_received_amount = f_received_amount;
		}
		public void setF_can_extract_amount(float f_can_extract_amount) {
			this.f_can_extract_amount = f_can_extract_amount;
		}
		public void setF_unconfirmed_amount(float f_unconfirmed_amount) {
			this.f_unconfirmed_amount = f_unconfirmed_amount;
		}
		public float getF_can_extract_amount() {
			return f_can_extract_amount;
		}
		public float getF_unconfirmed_amount() {
			return f_unconfirmed_amount;
		}
		public long getDsign_up_start_time() {
			return dsign_up_start_time;
		}
		public void setDsign_up_start_time(long dsign_up_start_time) {
			this.dsign_up_start_time = dsign_up_start_time;
		}
		public long getDsign_up_end_time() {
			return dsign_up_end_time;
		}
		public void setDsign_up_end_time(long dsign_up_end_time) {
			this.dsign_up_end_time = dsign_up_end_time;
		}
		public String getCposter_img_url() {
			return cposter_img_url;
		}
		public void setCposter_img_url(String cposter_img_url) {
			this.cposter_img_url = cposter_img_url;
		}
		public String getCactivity_name() {
			return cactivity_name;
		}
		public void setCactivity_name(String cactivity_name) {
			this.cactivity_name = cactivity_name;
		}
		public int getIactivity_type() {
			return iactivity_type;
		}
		public void setIactivity_type(int iactivity_type) {
			this.iactivity_type = iactivity_type;
		}
		public int getIis_allow_unmember_sign_up() {
			return iis_allow_unmember_sign_up;
		}
		public void setIis_allow_unmember_sign_up(int iis_allow_unmember_sign_up) {
			this.iis_allow_unmember_sign_up = iis_allow_unmember_sign_up;
		}
		public long getDactivity_start_time() {
			return dactivity_start_time;
		}
		public void setDactivity_start_time(long dactivity_start_time) {
			this.dactivity_start_time = dactivity_start_time;
		}
		public long getDactivity_end_time() {
			return dactivity_end_time;
		}
		public void setDactivity_end_time(long dactivity_end_time) {
			this.dactivity_end_time = dactivity_end_time;
		}
		public String getCactivity_city_code() {
			return cactivity_city_code;
		}
		public void setCactivity_city_code(String cactivity_city_code) {
			this.cactivity_city_code = cactivity_city_code;
		}
		public String getCactivity_address() {
			return cactivity_address;
		}
		public void setCactivity_address(String cactivity_address) {
			this.cactivity_address = cactivity_address;
		}
		public String getCactivity_desc() {
			return cactivity_desc;
		}
		public void setCactivity_desc(String cactivity_desc) {
			this.cactivity_desc = cactivity_desc;
		}

		public int getCactivity_status() {
			return cactivity_status;
		}
		public void setCactivity_status(int cactivity_status) {
			this.cactivity_status = cactivity_status;
		}
		public int getIgroup_id() {
			return igroup_id;
		}
		public void setIgroup_id(int igroup_id) {
			this.igroup_id = igroup_id;
		}
		
		public int getIsign_up_count() {
			return isign_up_count;
		}
		public void setIsign_up_count(int isign_up_count) {
			this.isign_up_count = isign_up_count;
		}
		public String getCactivity_city() {
			return cactivity_city;
		}

		public void setCactivity_city(String cactivity_city) {
			this.cactivity_city = cactivity_city;
		}

		public int getIid() {
			return iid;
		}

		public void setIid(int iid) {
			this.iid = iid;
		}

		public int getIuser_id() {
			return iuser_id;
		}

		public void setIuser_id(int iuser_id) {
			this.iuser_id = iuser_id;
		}

	}
}
