/*
 * Describes one item's details under a status code and message. ResultEntity holds scalar fields
 * plus a RiskDtoEntity and two lists, one of SkuListEntity options and one of DetailsPicListEntity
 * pictures. Data flows in only through setters and back out through getters that return the stored
 * references, so nested objects and lists are shared with whoever set them, not copied. Only
 * SkuListEntity implements Serializable. Every type here relies on the default constructor, and no
 * field is validated.
 */
package com.prilafen.fmb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详细介绍
 */
public class GoodsDetailResult {

    private String ret_code;
    private String ret_msg;

    /**
     * Null until setResult is called. Every nested read goes through it, so a null here blocks
     * access to risk_dto, sku_list and details_pic_list alike.
     */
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

    /**
     * Groups the item's own fields with its risk text, options and pictures. Each nested object is
     * a separate static class, so it can be built and filled on its own before being attached by a
     * setter.
     */
    public static class ResultEntity {
        private int id;
        private String product_name;
        private String product_image;
        private String product_desc;
        private int type_id;
        /**
         * state and column_type, like introduce_type, are int codes. This class gives them no
         * meaning and rejects no value.
         */
        private int state;
        /**
         * create_time is a long at the ResultEntity, SkuListEntity and DetailsPicListEntity
         * levels. Each is stored separately and none is copied from another.
         */
        private long create_time;
        /**
         * sort_id is only stored; this class orders nothing by it.
         */
        private int sort_id;
        private int column_type;
        /**
         * product_image and big_image are separate strings; setting one never fills the other.
         */
        private String big_image;
        private int introduce_type;
        /**
         * Exposed through isCollect_flag rather than a get method, following the JavaBeans form
         * for boolean properties. It reads false when never set.
         */
        private boolean collect_flag;
        /**
         * risk_dto, sku_list and details_pic_list are null until their setters are called, and the
         * getters return them as stored without substituting empty values.
         */
        private RiskDtoEntity risk_dto;
        private String type_name;
        private String column_name;
        private List<SkuListEntity> sku_list;
        private List<DetailsPicListEntity> details_pic_list;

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

        public void setRisk_dto(RiskDtoEntity risk_dto) {
            this.risk_dto = risk_dto;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public void setSku_list(List<SkuListEntity> sku_list) {
            this.sku_list = sku_list;
        }

        public void setDetails_pic_list(List<DetailsPicListEntity> details_pic_list) {
            this.details_pic_list = details_pic_list;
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

        public boolean isCollect_flag() {
            return collect_flag;
        }

        public RiskDtoEntity getRisk_dto() {
            return risk_dto;
        }

        public String getType_name() {
            return type_name;
        }

        public String getColumn_name() {
            return column_name;
        }

        public List<SkuListEntity> getSku_list() {
            return sku_list;
        }

        public List<DetailsPicListEntity> getDetails_pic_list() {
            return details_pic_list;
        }

        /**
         * Holds an id and four text blocks. The guarantee_content accessors sit among the field
         * declarations, but field order has no effect on how the accessors behave.
         */
        public static class RiskDtoEntity {
            private int id;
            private String guarantee_content;

            public String getGuarantee_content() {
                return guarantee_content;
            }

            public void setGuarantee_content(String guarantee_content) {
                this.guarantee_content = guarantee_content;
            }

            /**
             * trust_content, promises_content and accept_content are plain strings with no length
             * or content checks.
             */
            private String trust_content;
            private String promises_content;
            private String accept_content;

            public void setId(int id) {
                this.id = id;
            }

            public void setTrust_content(String trust_content) {
                this.trust_content = trust_content;
            }

            public void setPromises_content(String promises_content) {
                this.promises_content = promises_content;
            }

            public void setAccept_content(String accept_content) {
                this.accept_content = accept_content;
            }

            public int getId() {
                return id;
            }

            public String getTrust_content() {
                return trust_content;
            }

            public String getPromises_content() {
                return promises_content;
            }

            public String getAccept_content() {
                return accept_content;
            }
        }

        /**
         * Every field is a primitive or a String, so an instance serializes with no extra work.
         * Adding a field whose type is not Serializable would make serialization throw
         * NotSerializableException at runtime. No serialVersionUID is declared, so the runtime
         * derives one from the class structure, and adding or removing a field stops previously
         * serialized instances from reading back.
         */
        public static class SkuListEntity implements Serializable {
            private int id;
            /**
             * product_id is stored separately from the enclosing ResultEntity id; the two are
             * never compared here.
             */
            private int product_id;
            private String sku1_name;
            /**
             * stock is a plain int with no lower bound. Nothing stops a negative value or checks
             * it against any amount.
             */
            private int stock;
            private int state;
            private long create_time;
            /**
             * market_price and invest_money are doubles, while time_limit and day_limit are ints;
             * none is derived from another.
             */
            private double market_price;
            private double invest_money;
            private int time_limit;
            /**
             * annual_income and return_type are strings, so a caller doing arithmetic must parse
             * them and handle null or non-numeric text.
             */
            private String annual_income;
            private String return_type;
            private int invest_type;
            private int day_limit;
            private String asset_target;
            /**
             * bank_multiple and balance_multiple are only stored; this class applies no
             * multiplication or limit using them.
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

        /**
         * One picture entry linked to an item by product_id. Nothing checks that product_id
         * matches the enclosing ResultEntity id, and the list keeps the order it was given in
         * regardless of sort_id.
         */
        public static class DetailsPicListEntity {
            private int id;
            private int product_id;
            private String pic_url;
            private int pic_type;
            private int sort_id;
            private long create_time;

            public void setId(int id) {
                this.id = id;
            }

            public void setProduct_id(int product_id) {
                this.product_id = product_id;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setPic_type(int pic_type) {
                this.pic_type = pic_type;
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

            public int getProduct_id() {
                return product_id;
            }

            public String getPic_url() {
                return pic_url;
            }

            public int getPic_type() {
                return pic_type;
            }

            public int getSort_id() {
                return sort_id;
            }

            public long getCreate_time() {
                return create_time;
            }
        }
    }
}
