/*
 * Carries a paged list response: ret_code and ret_msg, the page number, page size and total count,
 * and a list of product entries, each nesting its own list of SKU entries with prices, stock and
 * term values. Data moves only through the setters and getters. Nothing checks that page_num,
 * page_size and total_count agree with the list length, so a caller deriving a page count does the
 * arithmetic itself; for example, total_count 45 with page_size 10 needs ceiling division to give
 * 5 pages. Unset fields keep Java defaults of null, 0, 0.0 or false.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class MyCollectResult {
	private String ret_code;
	private String ret_msg;
	private int page_num;
	private int total_count;
	private int page_size;
	/**
	 * Stored and returned by reference with no copy, so the list seen through getResult_list is
	 * the same object passed to setResult_list.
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

	/**
	 * A static nested type that can be instantiated on its own and shares no state with the
	 * enclosing result.
	 */
	public static class ResultListEntity {
		private int id;
		private String product_name;
		private String product_image;
		private String product_desc;
		private int topic_id;
		private int type_id;
		private int state;
		/**
		 * The three time fields are longs, and no member relates start_time to end_time, so an
		 * entry may hold an end_time earlier than its start_time.
		 */
		private long create_time;
		private int sort_id;
		private long start_time;
		private long end_time;
		private int column_type;
		/**
		 * A boolean field defaults to false, so an entry whose flag is never set reads false
		 * through isCollect_flag.
		 */
		private boolean collect_flag;
		private List<SkuListEntity> sku_list;

		public void setId(int id) {
			this.id = id;
		}

		public void setProduct_name(String product_name) {
			this.product_name = product_name;
		}

		public void setProduct_image(String product_image) {
			this.product_image = product_image;
		}

		public void setProduct_desc(String product_desc) {
			this.product_desc = product_desc;
		}

		public void setTopic_id(int topic_id) {
			this.topic_id = topic_id;
		}

		public void setType_id(int type_id) {
			this.type_id = type_id;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}

		public void setSort_id(int sort_id) {
			this.sort_id = sort_id;
		}

		public void setStart_time(long start_time) {
			this.start_time = start_time;
		}

		public void setEnd_time(long end_time) {
			this.end_time = end_time;
		}

		public void setColumn_type(int column_type) {
			this.column_type = column_type;
		}

		public void setCollect_flag(boolean collect_flag) {
			this.collect_flag = collect_flag;
		}

		public void setSku_list(List<SkuListEntity> sku_list) {
			this.sku_list = sku_list;
		}

		public int getId() {
			return id;
		}

		public String getProduct_name() {
			return product_name;
		}

		public String getProduct_image() {
			return product_image;
		}

		public String getProduct_desc() {
			return product_desc;
		}

		public int getTopic_id() {
			return topic_id;
		}

		public int getType_id() {
			return type_id;
		}

		public int getState() {
			return state;
		}

		public long getCreate_time() {
			return create_time;
		}

		public int getSort_id() {
			return sort_id;
		}

		public long getStart_time() {
			return start_time;
		}

		public long getEnd_time() {
			return end_time;
		}

		public int getColumn_type() {
			return column_type;
		}

		/**
		 * The is prefix follows the JavaBeans convention for boolean properties, so bean tooling
		 * sees this property as collect_flag.
		 */
		public boolean isCollect_flag() {
			return collect_flag;
		}

		/**
		 * Returns the nested list exactly as stored, or null when it was never set, and iterating
		 * a null list throws NullPointerException.
		 */
		public List<SkuListEntity> getSku_list() {
			return sku_list;
		}

		/**
		 * Nested two levels deep and static, so it can be built without either enclosing instance.
		 */
		public static class SkuListEntity {
			private int id;
			private int product_id;
			private String sku1_name;
			private int stock;
			private int state;
			private int finance_id;
			private long create_time;
			/**
			 * Money values are doubles, so sums use binary floating point: 0.1 + 0.2 yields
			 * 0.30000000000000004, not 0.3.
			 */
			private double market_price;
			private double invest_money;
			private int time_limit;
			/**
			 * annual_income and return_type are Strings holding whatever text was set, so any
			 * arithmetic on them needs parsing first.
			 */
			private String annual_income;
			private String return_type;
			private int invest_type;
			private double interest_income;
			/**
			 * day_limit and time_limit are separate ints, and no member enforces any relation
			 * between them.
			 */
			private int day_limit;

			public void setId(int id) {
				this.id = id;
			}

			public void setProduct_id(int product_id) {
				this.product_id = product_id;
			}

			public void setSku1_name(String sku1_name) {
				this.sku1_name = sku1_name;
			}

			public void setStock(int stock) {
				this.stock = stock;
			}

			public void setState(int state) {
				this.state = state;
			}

			public void setFinance_id(int finance_id) {
				this.finance_id = finance_id;
			}

			public void setCreate_time(long create_time) {
				this.create_time = create_time;
			}

			public void setMarket_price(double market_price) {
				this.market_price = market_price;
			}

			public void setInvest_money(double invest_money) {
				this.invest_money = invest_money;
			}

			public void setTime_limit(int time_limit) {
				this.time_limit = time_limit;
			}

			public void setAnnual_income(String annual_income) {
				this.annual_income = annual_income;
			}

			public void setReturn_type(String return_type) {
				this.return_type = return_type;
			}

			public void setInvest_type(int invest_type) {
				this.invest_type = invest_type;
			}

			public void setInterest_income(double interest_income) {
				this.interest_income = interest_income;
			}

			public void setDay_limit(int day_limit) {
				this.day_limit = day_limit;
			}

			public int getId() {
				return id;
			}

			public int getProduct_id() {
				return product_id;
			}

			public String getSku1_name() {
				return sku1_name;
			}

			public int getStock() {
				return stock;
			}

			public int getState() {
				return state;
			}

			public int getFinance_id() {
				return finance_id;
			}

			public long getCreate_time() {
				return create_time;
			}

			public double getMarket_price() {
				return market_price;
			}

			public double getInvest_money() {
				return invest_money;
			}

			public int getTime_limit() {
				return time_limit;
			}

			public String getAnnual_income() {
				return annual_income;
			}

			public String getReturn_type() {
				return return_type;
			}

			public int getInvest_type() {
				return invest_type;
			}

			public double getInterest_income() {
				return interest_income;
			}

			public int getDay_limit() {
				return day_limit;
			}

		}
	}
}
