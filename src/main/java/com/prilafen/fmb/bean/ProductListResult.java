/*
 * Models one page of a product listing: a return code and message, paging numbers, and a list of
 * products, each of which holds its own list of SKU entries. The data nests three levels deep,
 * reply to products to SKUs, and each level is a plain holder whose getters and setters only read
 * or assign private fields. Nothing here fills lists, derives page counts or checks that the
 * paging numbers agree with the list size, so callers reading the nested lists must handle null at
 * each level.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class ProductListResult {

    private String ret_code;
    private String ret_msg;
    /**
     * Stored as received; this class neither checks nor relies on whether page numbering starts at
     * 0 or 1.
     */
    private int page_num;
    /**
     * No page count is derived here; a caller working one out from total_count 45 and page_size 10
     * must round up to 5, since int division 45 / 10 gives 4, and a page_size of 0 would make that
     * division throw ArithmeticException.
     */
    private int total_count;
    private int page_size;
    /**
     * Its size is not checked against page_size or total_count, so a short last page or an empty
     * list passes through as is.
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
     * One product row; static nested so it can be built on its own, with ints at 0, strings and
     * lists at null until set.
     */
    public static class ResultListEntity {

        private int id;
        private String product_name;
        private String product_image;
        private String product_desc;
        /**
         * topic_id, type_id and column_type are paired with topic_name, type_name and column_name,
         * but no code here keeps an id and its name consistent.
         */
        private int topic_id;
        private int type_id;
        private int state;
        private long create_time;
        private int sort_id;
        private int column_type;
        private String big_image;
        private int introduce_type;
        /**
         * A primitive boolean, so it reads false both when set to false and when never set; its
         * getter follows the is-prefix form used for booleans.
         */
        private boolean collect_flag;
        private String type_name;
        private String topic_name;
        private String column_name;
        /**
         * Null until set; each element is a SkuListEntity nested under this product, and the list
         * is kept by reference.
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

        public void setColumn_type(int column_type) {
            this.column_type = column_type;
        }

        public void setBig_image(String big_image) {
            this.big_image = big_image;
        }

        public void setIntroduce_type(int introduce_type) {
            this.introduce_type = introduce_type;
        }

        public void setCollect_flag(boolean collect_flag) {
            this.collect_flag = collect_flag;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setTopic_name(String topic_name) {
            this.topic_name = topic_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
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

        public int getColumn_type() {
            return column_type;
        }

        public String getBig_image() {
            return big_image;
        }

        public int getIntroduce_type() {
            return introduce_type;
        }

        /**
         * Named isCollect_flag rather than getCollect_flag, so code that looks accessors up by
         * name must use the is form for this one.
         */
        public boolean isCollect_flag() {
            return collect_flag;
        }

        public String getType_name() {
            return type_name;
        }

        public String getTopic_name() {
            return topic_name;
        }

        public String getColumn_name() {
            return column_name;
        }

        public List<SkuListEntity> getSku_list() {
            return sku_list;
        }

        /**
         * SKU row nested inside a product; it overlaps SkuBean in many fields but is a separate
         * type with no conversion between the two here.
         */
        public static class SkuListEntity {

            private int id;
            /**
             * Repeats the owning product's id; nothing here checks it against the enclosing
             * entry's id.
             */
            private int product_id;
            private String sku1_name;
            private int stock;
            private int state;
            private long create_time;
            /**
             * Money-like amounts are doubles, so decimal values such as 0.1 are held as the
             * nearest binary fraction and sums of them can show small rounding differences.
             */
            private double market_price;
            private double invest_money;
            private int time_limit;
            /**
             * Kept as a String while interest_income is a double, so the two cannot be combined
             * arithmetically without parsing this one first.
             */
            private String annual_income;
            private String return_type;
            private int invest_type;
            /**
             * A double here, whereas SkuBean stores interest_income as a String; copying between
             * the two types needs an explicit conversion.
             */
            private double interest_income;
            /**
             * time_limit and day_limit are separate ints with no rule here linking one to the
             * other or fixing their units.
             */
            private int day_limit;
            private String asset_target;
            /**
             * bank_multiple and balance_multiple are plain ints; no range or meaning is enforced
             * by this class.
             */
            private int bank_multiple;
            private int balance_multiple;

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

            public void setAsset_target(String asset_target) {
                this.asset_target = asset_target;
            }

            public void setBank_multiple(int bank_multiple) {
                this.bank_multiple = bank_multiple;
            }

            public void setBalance_multiple(int balance_multiple) {
                this.balance_multiple = balance_multiple;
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

            public String getAsset_target() {
                return asset_target;
            }

            public int getBank_multiple() {
                return bank_multiple;
            }

            public int getBalance_multiple() {
                return balance_multiple;
            }
        }
    }
}
