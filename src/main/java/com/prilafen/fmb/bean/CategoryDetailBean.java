/*
 * Holds one page of product records, with page_num, page_size and total_count alongside a status
 * code and a message. Each product carries a list of sku records. All three classes are plain
 * holders whose setters store and getters return values unchanged. The paging numbers are kept
 * independently: nothing computes a page count or checks that result_list holds page_size items.
 * None of the classes implements Serializable.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class CategoryDetailBean {

    private String ret_code;
    private String ret_msg;
    /**
     * page_num, total_count and page_size are stored as given. A caller working out the number of
     * pages must round up itself: total_count 45 with page_size 10 gives 5 pages, while the
     * integer division 45 / 10 gives 4. A page_size of 0 would make that division throw
     * ArithmeticException.
     */
    private int page_num;
    private int total_count;
    private int page_size;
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

    /**
     * Keeps the caller's list reference. The list stays null until this runs, so a page that was
     * never filled reads as null rather than empty.
     */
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
        private String product_name;
        private String product_image;
        /**
         * brand_id and type_id are plain ints defaulting to 0. Nothing here resolves them to other
         * records or checks that they exist.
         */
        private int brand_id;
        private int type_id;
        private int state;
        private long create_time;
        /**
         * market_price is a double, so values like 19.9 are held as the nearest binary fraction.
         * Formatting for display needs explicit rounding.
         */
        private double market_price;
        private int sort_id;
        /**
         * column_type is a bare int with no mapping to named values in this class.
         */
        private int column_type;
        /**
         * collect_flag is a boolean, so its getter is isCollect_flag under the JavaBeans boolean
         * naming rule. It reads false until set.
         */
        private boolean collect_flag;
        /**
         * sku_list starts null and its setter stores the caller's reference. Products without sku
         * data therefore return null from getSku_list, not an empty list.
         */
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

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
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

        public void setMarket_price(double market_price) {
            this.market_price = market_price;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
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

        public int getBrand_id() {
            return brand_id;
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

        public double getMarket_price() {
            return market_price;
        }

        public int getSort_id() {
            return sort_id;
        }

        public int getColumn_type() {
            return column_type;
        }

        public boolean isCollect_flag() {
            return collect_flag;
        }

        public List<SkuListEntity> getSku_list() {
            return sku_list;
        }

        /**
         * Each sku record stores its own product_id. Nothing checks that it equals the id of the
         * product whose sku_list holds it.
         */
        public static class SkuListEntity {

            private int product_id;
            private int id;
            /**
             * finance_id is an int reference kept as given; nothing here looks it up.
             */
            private int finance_id;
            private String sku1_name;
            private int state;
            private long create_time;
            /**
             * invest_type is an int while return_type is a String. Both are stored as given, with
             * no mapping to named values.
             */
            private int invest_type;
            private double interest_income;
            /**
             * time_limit is a bare int with no unit attached in this class.
             */
            private int time_limit;
            private String return_type;
            /**
             * stock defaults to 0, so a sku whose stock was never set reads the same as one set to
             * 0.
             */
            private int stock;
            /**
             * annual_income is held as text while interest_income and invest_money are doubles.
             * Arithmetic combining them needs the string parsed first.
             */
            private String annual_income;
            private double invest_money;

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
        }
    }
}
