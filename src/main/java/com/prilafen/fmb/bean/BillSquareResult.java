/*
 * Holds one page of bill entries along with a status code, a message and a max_id number. Each
 * entry carries its own lists of comments and tags. All four classes are plain mutable holders:
 * each setter stores the value it receives and each getter returns that same value, with no
 * validation, copying or derived fields. Field names stay in snake_case and the accessors mirror
 * them, so bean introspection exposes properties under those exact names (for example ret_code
 * through getRet_code and setRet_code). The outer class is not Serializable, but all three nested
 * entity classes are, so entries can go through Java serialization without their envelope.
 */
package com.prilafen.fmb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so fields start at Java defaults until a setter runs: null for the
 * two strings and the list, 0 for max_id. A caller that reads result_list before it is filled gets
 * null, not an empty list.
 */
public class BillSquareResult {

    /**
     * ret_code and ret_msg are held as raw strings, and nothing in this class interprets or checks
     * them.
     */
    private String ret_code;
    private String ret_msg;
    /**
     * max_id is stored exactly as given. Nothing here relates it to the id values inside
     * result_list or computes it from them.
     */
    private int max_id;
    private List<ResultListEntity> result_list;

    public void setRet_code(String ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    public void setMax_id(int max_id) {
        this.max_id = max_id;
    }

    /**
     * Stores the caller's list reference rather than a copy. Later adds or removes on that list
     * show through getResult_list, and changes made through the getter show in the caller's list.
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

    public int getMax_id() {
        return max_id;
    }

    /**
     * Returns the live list, which is null if setResult_list never ran. Iterating it without a
     * null check throws NullPointerException on an unfilled object.
     */
    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    /**
     * Implements Serializable with no declared serialVersionUID, so the runtime computes one from
     * the class shape. Adding, removing or retyping a field therefore makes previously serialized
     * entries unreadable. Serializing an entry also walks comment_list and tag_list, which
     * succeeds only if the List implementations placed there are serializable as well.
     */
    public static class ResultListEntity implements Serializable{

        private int user_id;
        private String mark;
        /**
         * create_time is a long while bill_date is a String. The two are set separately and
         * nothing here keeps them consistent with each other.
         */
        private long create_time;
        /**
         * praise_count and praise_flag are independent ints. Setting one never updates the other,
         * and the count is not derived from any list.
         */
        private int praise_count;
        private int praise_flag;
        /**
         * The amounts on this entry (praise_interest, money_amount, interest_money, profit_loss)
         * are doubles. A value such as 0.1 is therefore held as the nearest binary fraction, and
         * sums can show stray digits like 0.30000000000000004.
         */
        private double praise_interest;
        private int comment_count;
        private String bill_date;
        private double money_amount;
        /**
         * id, user_id, tag_id and sort_id are ints that default to 0. An entry whose setter never
         * ran cannot be told apart from one explicitly set to 0.
         */
        private int id;
        private int tag_id;
        private int sort_id;
        private String head_pic;
        private String bill_mark;
        private double interest_money;
        /**
         * public_flag and bill_type are bare ints with no mapping to named values here. Any
         * meaning a given number carries is decided outside this class.
         */
        private int public_flag;
        private String brand;
        private String area;
        private int bill_type;
        private String invest_platform;
        private String invest_project;
        /**
         * profit_ratio is text while profit_loss is a double. Comparing or summing ratios needs
         * parsing first, and a non-numeric string would then fail at that parse, not here.
         */
        private String profit_ratio;
        private double profit_loss;
        /**
         * tag_name, tag_pic and tag_id on the entry itself are separate from the TagListEntity
         * items in tag_list. Updating one does not touch the other.
         */
        private String tag_name;
        private String tag_pic;
        private int platform_grade;
        private int state;
        private String nick_name;
        private String photo_url;
        /**
         * Both lists start null and are replaced wholesale by their setters. comment_count is a
         * separate int and is never derived from comment_list's size, so the two can disagree.
         */
        private List<CommentListEntity> comment_list;
        private List<TagListEntity> tag_list;

        /**
         * The area and brand accessors are declared ahead of the others. They follow the same
         * store-and-return pattern and add no checks.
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

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setMoney_amount(double money_amount) {
            this.money_amount = money_amount;
        }

        public void setBill_type(int bill_type) {
            this.bill_type = bill_type;
        }

        public void setTag_id(int tag_id) {
            this.tag_id = tag_id;
        }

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

        public void setBill_mark(String bill_mark) {
            this.bill_mark = bill_mark;
        }

        public void setPublic_flag(int public_flag) {
            this.public_flag = public_flag;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public void setInterest_money(double interest_money) {
            this.interest_money = interest_money;
        }

        public void setSort_id(int sort_id) {
            this.sort_id = sort_id;
        }

        public void setInvest_platform(String invest_platform) {
            this.invest_platform = invest_platform;
        }

        public void setInvest_project(String invest_project) {
            this.invest_project = invest_project;
        }

        public void setProfit_loss(double profit_loss) {
            this.profit_loss = profit_loss;
        }

        public void setProfit_ratio(String profit_ratio) {
            this.profit_ratio = profit_ratio;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setPlatform_grade(int platform_grade) {
            this.platform_grade = platform_grade;
        }

        public void setPraise_flag(int praise_flag) {
            this.praise_flag = praise_flag;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public void setTag_pic(String tag_pic) {
            this.tag_pic = tag_pic;
        }

        public void setPraise_interest(double praise_interest) {
            this.praise_interest = praise_interest;
        }

        /**
         * Keeps the caller's list object itself. Two entries given the same list share it, so a
         * comment added for one appears on both.
         */
        public void setComment_list(List<CommentListEntity> comment_list) {
            this.comment_list = comment_list;
        }

        public void setTag_list(List<TagListEntity> tag_list) {
            this.tag_list = tag_list;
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

        public String getBill_mark() {
            return bill_mark;
        }

        public int getPublic_flag() {
            return public_flag;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public double getInterest_money() {
            return interest_money;
        }

        public int getSort_id() {
            return sort_id;
        }

        public String getInvest_platform() {
            return invest_platform;
        }

        public String getInvest_project() {
            return invest_project;
        }

        public double getProfit_loss() {
            return profit_loss;
        }

        public String getProfit_ratio() {
            return profit_ratio;
        }

        public int getComment_count() {
            return comment_count;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public int getPlatform_grade() {
            return platform_grade;
        }

        public int getPraise_flag() {
            return praise_flag;
        }

        public String getTag_name() {
            return tag_name;
        }

        public String getTag_pic() {
            return tag_pic;
        }

        public double getPraise_interest() {
            return praise_interest;
        }

        /**
         * Returns the live list or null. Callers that add comments through it change this entry
         * directly, without touching comment_count.
         */
        public List<CommentListEntity> getComment_list() {
            return comment_list;
        }

        public List<TagListEntity> getTag_list() {
            return tag_list;
        }

        /**
         * Holds the same seven fields as BillTagResult.ResultListEntity, but it is a distinct
         * type. An instance of one cannot be assigned to the other without copying each field, and
         * unlike that class this one is Serializable.
         */
        public static class TagListEntity implements Serializable{

            private int bill_type;
            private int id;
            private String tag_pic;
            private String tag_name;
            /**
             * create_time is a long defaulting to 0; an unset value reads as 0, not as missing.
             */
            private long create_time;
            private int sort_id;
            private int state;

            public void setId(int id) {
                this.id = id;
            }

            public void setTag_pic(String tag_pic) {
                this.tag_pic = tag_pic;
            }

            public void setTag_name(String tag_name) {
                this.tag_name = tag_name;
            }

            public void setBill_type(int bill_type) {
                this.bill_type = bill_type;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setSort_id(int sort_id) {
                this.sort_id = sort_id;
            }

            public void setCreate_time(long create_time) {
                this.create_time = create_time;
            }

            public int getId() {
                return id;
            }

            public String getTag_pic() {
                return tag_pic;
            }

            public String getTag_name() {
                return tag_name;
            }

            public int getBill_type() {
                return bill_type;
            }

            public int getState() {
                return state;
            }

            public int getSort_id() {
                return sort_id;
            }

            public long getCreate_time() {
                return create_time;
            }
        }
        /**
         * Implements Serializable without a declared serialVersionUID, so its stream identity
         * changes with its fields, just as for the enclosing entry.
         */
        public static class CommentListEntity implements Serializable {

            private int id;
            /**
             * bill_id, user_id and bill_user_id are independent ints. Nothing checks that bill_id
             * matches the id of the entry whose comment_list holds this comment.
             */
            private int bill_id;
            private int user_id;
            private String content;
            private int state;
            private String nick_name;
            private String head_pic;
            private long create_time;
            private int bill_user_id;
            /**
             * owner_flag is stored as given. It is not computed here by comparing user_id with
             * bill_user_id, so the flag and the two ids can disagree.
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

            public void setContent(String content) {
                this.content = content;
            }

            public void setState(int state) {
                this.state = state;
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

            public String getContent() {
                return content;
            }

            public int getState() {
                return state;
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

            public int getOwner_flag() {
                return owner_flag;
            }
        }
    }
}
