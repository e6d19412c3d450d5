/*
 * Carries a paged list of orders made of ret_code, ret_msg, page number, page size, total count
 * and a list of order entries. Each order entry has the fields of the single order in
 * NewOrderResult plus a user_name. Each of its product lines adds order_num and create_time to the
 * fields that NewOrderResult's lines have. Members only store and return values, with no paging or
 * amount consistency checked, and unset fields hold null, 0 or 0.0.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class OrderResult {
	private String ret_code;
	private String ret_msg;
	private int page_num;
	private int total_count;
	/**
	 * The three paging ints are independent of each other. With total_count 23 and page_size 10,
	 * the last page is (23 + 10 - 1) / 10 = 3 under integer division, and page_size 0 would make
	 * that division throw ArithmeticException.
	 */
	private int page_size;
	/**
	 * Stored and returned without copying, and null until set.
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
		private String order_num;
		private int user_id;
		/**
		 * user_name sits beside user_id, and nothing keeps the two in step.
		 */
		private String user_name;
		private int state;
		/**
		 * Amounts are doubles, so binary rounding applies: 0.1 + 0.2 gives 0.30000000000000004. No
		 * member ties pay_amount to the other three amounts.
		 */
		private double order_amount;
		private double pay_amount;
		private double balance_pay;
		private double discount_amount;
		private int pay_type;
		private String message;
		private int consignee_id;
		private int client_type;
		private String version_num;
		/**
		 * The only time field on the order, held as a long, and no member here fixes its unit.
		 */
		private long create_time;
		private List<ProductListEntity> product_list;

		public void setId(int id) {
			this.id = id;
		}

		public void setOrder_num(String order_num) {
			this.order_num = order_num;
		}

		public void setUser_id(int user_id) {
			this.user_id = user_id;
		}

		public void setState(int state) {
			this.state = state;
		}

		public void setOrder_amount(double order_amount) {
			this.order_amount = order_amount;
		}

		public void setPay_amount(double pay_amount) {
			this.pay_amount = pay_amount;
		}

		public void setBalance_pay(double balance_pay) {
			this.balance_pay = balance_pay;
		}

		public void setDiscount_amount(double discount_amount) {
			this.discount_amount = discount_amount;
		}

		public void setPay_type(int pay_type) {
			this.pay_type = pay_type;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public void setConsignee_id(int consignee_id) {
			this.consignee_id = consignee_id;
		}

		public void setClient_type(int client_type) {
			this.client_type = client_type;
		}

		public void setVersion_num(String version_num) {
			this.version_num = version_num;
		}

		public void setCreate_time(long create_time) {
			this.create_time = create_time;
		}

		/**
		 * Declared after setCreate_time although its field sits near the top, and member order has
		 * no effect on behavior.
		 */
		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public void setProduct_list(List<ProductListEntity> product_list) {
			this.product_list = product_list;
		}

		public int getId() {
			return id;
		}

		public String getOrder_num() {
			return order_num;
		}

		public int getUser_id() {
			return user_id;
		}

		public int getState() {
			return state;
		}

		public double getOrder_amount() {
			return order_amount;
		}

		public double getPay_amount() {
			return pay_amount;
		}

		public double getBalance_pay() {
			return balance_pay;
		}

		public double getDiscount_amount() {
			return discount_amount;
		}

		public int getPay_type() {
			return pay_type;
		}

		public String getMessage() {
			return message;
		}

		public int getConsignee_id() {
			return consignee_id;
		}

		public int getClient_type() {
			return client_type;
		}

		public String getVersion_num() {
			return version_num;
		}

		public long getCreate_time() {
			return create_time;
		}

		public String getUser_name() {
			return user_name;
		}

		public List<ProductListEntity> getProduct_list() {
			return product_list;
		}

		/**
		 * A static nested type, two levels deep, that can be constructed on its own.
		 */
		public static class ProductListEntity {
			private int id;
			/**
			 * Repeats the parent's order_num field, and nothing checks that a line's value matches
			 * the enclosing order's.
			 */
			private String order_num;
			private int product_id;
			/**
			 * Stored as given with no range check, so zero or negative counts pass through.
			 */
			private int count;
			private int sku_id;
			private String sku1_name;
			private int buy_type;
			private long create_time;
			private double invest_money;
			private int time_limit;
			/**
			 * annual_income and return_type are text and need parsing before arithmetic.
			 */
			private String annual_income;
			private String return_type;
			private int invest_type;
			private double interest_income;
			private double market_price;
			/**
			 * day_limit and time_limit are separate ints, and no member links them.
			 */
			private int day_limit;
			private String product_name;
			/**
			 * product_name and product_image are held on each line and are null if never set.
			 */
			private String product_image;

			public void setId(int id) {
				this.id = id;
			}

			public void setOrder_num(String order_num) {
				this.order_num = order_num;
			}

			public void setProduct_id(int product_id) {
				this.product_id = product_id;
			}

			public void setCount(int count) {
				this.count = count;
			}

			public void setSku_id(int sku_id) {
				this.sku_id = sku_id;
			}

			public void setSku1_name(String sku1_name) {
				this.sku1_name = sku1_name;
			}

			public void setBuy_type(int buy_type) {
				this.buy_type = buy_type;
			}

			public void setCreate_time(long create_time) {
				this.create_time = create_time;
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

			public void setMarket_price(double market_price) {
				this.market_price = market_price;
			}

			public void setDay_limit(int day_limit) {
				this.day_limit = day_limit;
			}

			public void setProduct_name(String product_name) {
				this.product_name = product_name;
			}

			public void setProduct_image(String product_image) {
				this.product_image = product_image;
			}

			public int getId() {
				return id;
			}

			public String getOrder_num() {
				return order_num;
			}

			public int getProduct_id() {
				return product_id;
			}

			public int getCount() {
				return count;
			}

			public int getSku_id() {
				return sku_id;
			}

			public String getSku1_name() {
				return sku1_name;
			}

			public int getBuy_type() {
				return buy_type;
			}

			public long getCreate_time() {
				return create_time;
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

			public double getMarket_price() {
				return market_price;
			}

			public int getDay_limit() {
				return day_limit;
			}

			public String getProduct_name() {
				return product_name;
			}

			public String getProduct_image() {
				return product_image;
			}

		}
	}
}
