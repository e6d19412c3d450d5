/*
 * Holds one page of bill records grouped under a bill_date: String ret_code and ret_msg, the
 * paging values page_num, total_count and page_size, and result_list. Each ResultListEntity pairs
 * a user_id and bill_date with bill_data, the bills of that group. Each BillDataEntity carries one
 * record's amount, type, tag, notes, photo, visibility, praise count, platform and project
 * details, and profit figures. The class computes nothing: paging, grouping and totals come as
 * supplied, and every list getter returns null until a list is assigned.
 */
package com.prilafen.fmb.bean;

import java.util.List;

public class BillListResult {

    /**
     * ret_code : 0
     * ret_msg : OK
     * page_num : 1
     * total_count : 1
     * page_size : 4
     * result_list : [{"user_id":98,"bill_date":"2016-10-05","bill_data":[{"id":3,"user_id":98,"money_amount":-12.5,"bill_type":6,"tag_id":1,"bill_date":"","mark":"","create_time":0,"state":1,"photo_url":"","tag_name":"","tag_pic":""}]}]
     */
    private String ret_code;
    private String ret_msg;
    /**
     * page_num, total_count and page_size are stored independently. In the sample, one record with
     * page size 4 fits on page 1, and no count is checked against the list length.
     */
    private int page_num;
    private int total_count;
    private int page_size;
    /**
     * user_id : 98
     * bill_date : 2016-10-05
     * bill_data : [{"id":3,"user_id":98,"money_amount":-12.5,"bill_type":6,"tag_id":1,"bill_date":"","mark":"","create_time":0,"state":1,"photo_url":"","tag_name":"","tag_pic":""}]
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
     * One group. Each BillDataEntity also has its own bill_date field, which is empty in the
     * sample while the group's is set, so the group holds the date there.
     */
    public static class ResultListEntity {
        private int user_id;
        /**
         * A year-month-day text in the sample, kept as a String; nothing here parses it.
         */
        private String bill_date;
        /**
         * id : 3
         * user_id : 98
         * money_amount : -12.5
         * bill_type : 6
         * tag_id : 1
         * bill_date :
         * mark :
         * create_time : 0
         * state : 1
         * photo_url :
         * tag_name :
         * tag_pic :
         */
        private List<BillDataEntity> bill_data;
        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
        public void setBill_date(String bill_date) {
            this.bill_date = bill_date;
        }
        public void setBill_data(List<BillDataEntity> bill_data) {
            this.bill_data = bill_data;
        }
        public int getUser_id() {
            return user_id;
        }
        public String getBill_date() {
            return bill_date;
        }
        public List<BillDataEntity> getBill_data() {
            return bill_data;
        }

        /**
         * One bill record. Fields and their accessors are interleaved, so look for a field near
         * its getter rather than only in the block at the top.
         */
        public static class BillDataEntity {
            private int id;
            private int user_id;
            /**
             * A double that may be negative, as the sample -12.5 shows; nothing here rounds it.
             */
            private double money_amount;
            /**
             * bill_type and tag_id are raw ints; the tag_name and tag_pic beside them are empty in
             * the sample.
             */
            private int bill_type;
            private int tag_id;
            private String bill_date;
            private String mark;
            /**
             * A long, so values beyond the int range fit; the sample value is 0.
             */
            private long create_time;
            private int state;
            private String photo_url;
            private String tag_name;
            private String tag_pic;
            //盈亏大小
            private double interest_money;
            /**
             * A stored count only; nothing here increments it.
             */
            private int praise_count;
            //账单公开标志 1 公开 0 不公开
            private int public_flag;
            /**
             * Has no access modifier, so code in this package can read and write it directly,
             * bypassing the accessors.
             */
            int platform_grade;

            public int getPlatform_grade() {
                return platform_grade;
            }

            public void setPlatform_grade(int platform_grade) {
                this.platform_grade = platform_grade;
            }
            //城市地址
            private String area;
            /**
             * brand and bill_mark are plain Strings with no sample values, and they stay null
             * unless assigned.
             */
            private String brand;
            private String bill_mark;

            /**
             * The invest_platform, profit_ratio and invest_project fields are declared after their
             * accessors; Java resolves fields regardless of order, so moving them changes nothing.
             */
            public String getInvest_platform() {
                return invest_platform;
            }

            public void setInvest_platform(String invest_platform) {
                this.invest_platform = invest_platform;
            }

            private String invest_platform;

            /**
             * profit_ratio is a String, not a number, so any arithmetic on it needs parsing first.
             */
            public String getProfit_ratio() {
                return profit_ratio;
            }

            public void setProfit_ratio(String profit_ratio) {
                this.profit_ratio = profit_ratio;
            }

            private String profit_ratio;

            public String getInvest_project() {
                return invest_project;
            }

            public void setInvest_project(String invest_project) {
                this.invest_project = invest_project;
            }

            private String invest_project;


            /**
             * profit_loss, interest_money and money_amount are three separate doubles, and none is
             * derived from another here.
             */
            public double getProfit_loss() {
                return profit_loss;
            }

            public void setProfit_loss(double profit_loss) {
                this.profit_loss = profit_loss;
            }

            //项目盈亏
            private double profit_loss;


            /**
             * The meaning of 1 and 0 is given at the field; other values are stored unchecked.
             */
            public int getPublic_flag() {
                return public_flag;
            }

            public void setPublic_flag(int public_flag) {
                this.public_flag = public_flag;
            }

            public int getPraise_count() {
                return praise_count;
            }

            public void setPraise_count(int praise_count) {
                this.praise_count = praise_count;
            }

            public double getInterest_money() {
                return interest_money;
            }

            public void setInterest_money(double interest_money) {
                this.interest_money = interest_money;
            }
            /**
             * area is free text; nothing here matches it against AllAreaResult codes.
             */
            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getBill_mark() {
                return bill_mark;
            }

            public void setBill_mark(String bill_mark) {
                this.bill_mark = bill_mark;
            }
            public void setId(int id) {
                this.id = id;
            }
            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
            /**
             * Accepts negative amounts; the sign is stored as given.
             */
            public void setMoney_amount(double money_amount) {
                this.money_amount = money_amount;
            }
            public void setBill_type(int bill_type) {
                this.bill_type = bill_type;
            }
            public void setTag_id(int tag_id) {
                this.tag_id = tag_id;
            }
            /**
             * Sets this record's own bill_date, not the group's.
             */
            public void setBill_date(String bill_date) {
                this.bill_date = bill_date;
            }
            public void setMark(String mark) {
                this.mark = mark;
            }
            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }
            public void setState(int state) {
                this.state = state;
            }
            public void setPhoto_url(String photo_url) {
                this.photo_url = photo_url;
            }
            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }
            public void setTag_pic(String tag_pic) {
                this.tag_pic = tag_pic;
            }
            public int getId() {
                return id;
            }
            public int getUser_id() {
                return user_id;
            }
            public double getMoney_amount() {
                return money_amount;
            }
            public int getBill_type() {
                return bill_type;
            }
            public int getTag_id() {
                return tag_id;
            }
            public String getBill_date() {
                return bill_date;
            }
            public String getMark() {
                return mark;
            }
            public long getCreate_time() {
                return create_time;
            }
            public int getState() {
                return state;
            }
            public String getPhoto_url() {
                return photo_url;
            }
            public String getTag_name() {
                return tag_name;
            }
            public String getTag_pic() {
                return tag_pic;
            }
        }
    }
}
