/*
 * Holds one page of coupon records with page_num, total_count and page_size, plus a status code
 * and a message. Both the outer class and its entity implement Serializable. A whole result, list
 * included, can go through Java serialization as long as the List given to setResult_list is
 * itself serializable. All accessors only store and return values.
 */
package com.prilafen.fmb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the entity, so the runtime derives one from each
 * class's structure. Changing any field makes data written before the change unreadable.
 */
public class ChooseCouponBean implements Serializable {

    private String ret_code;
    private String ret_msg;
    /**
     * The three paging ints are stored independently and default to 0. Nothing ties them to the
     * size of result_list.
     */
    private int page_num;
    private int total_count;
    private int page_size;
    /**
     * Starts null. setResult_list keeps the caller's list reference, so the same list may be
     * shared and edited from outside.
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

    public static class ResultListEntity implements Serializable{

        private int id;
        private int user_id;
        /**
         * amount and min_consume are ints, unlike the double amounts in the other classes of this
         * package. A value such as 9.5 cannot be held here.
         */
        private int amount;
        private int state;
        /**
         * validate_start and validate_end are longs set independently. Nothing here checks that
         * start comes before end or compares either to create_time.
         */
        private long validate_start;
        private long validate_end;
        /**
         * way and type are bare ints with no mapping to named values in this class.
         */
        private int way;
        /**
         * coupon is stored as a plain String, and no format is checked.
         */
        private String coupon;
        private long create_time;
        private int type;
        private int min_consume;

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setValidate_start(long validate_start) {
            this.validate_start = validate_start;
        }

        public void setValidate_end(long validate_end) {
            this.validate_end = validate_end;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setMin_consume(int min_consume) {
            this.min_consume = min_consume;
        }

        public int getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getAmount() {
            return amount;
        }

        public int getState() {
            return state;
        }

        public long getValidate_start() {
            return validate_start;
        }

        public long getValidate_end() {
            return validate_end;
        }

        public int getWay() {
            return way;
        }

        public String getCoupon() {
            return coupon;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getType() {
            return type;
        }

        public int getMin_consume() {
            return min_consume;
        }
    }
}
