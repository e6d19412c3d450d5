/*
 * Holds a shopping-cart response: an int status code, a message and a list of cart items. Each
 * item is a ResultListEntity carrying product, count, stock, product name and image, plus a nested
 * SkuDtoEntity with the chosen SKU's investment terms. Every class implements Serializable, so a
 * whole response or a single item can be written out by Java serialization together with its
 * nested SKU. Apart from currentNumber, each field mirrors a response key and passes through a
 * plain setter and getter unchanged.
 */
package com.prilafen.fmb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车列表
 */
public class ViewCartBean implements Serializable {


    /**
     * ret_code : 200
     * ret_msg : 获取我的购物车成功！
     * result_list : [{"id":6,"user_id":3,"product_id":24,"count":1,"buy_type":1,"sku_id":85,"create_time":1483071126000,"stock":0,"sku_dto":{"annual_income":"15%","create_time":1483011499000,"invest_money":10000,"id":82,"time_limit":1,"market_price":200,"product_id":24,"day_limit":365,"return_type":"月结付息","sku1_name":"1","stock":3,"state":0,"invest_type":1,"finance_id":23,"interest_income":1221.1},"product_name":"...","product_image":"..."}]
     */

    private int ret_code;
    private String ret_msg;
    /**
     * id : 6
     * user_id : 3
     * product_id : 24
     * count : 1
     * buy_type : 1
     * sku_id : 85
     * create_time : 1483071126000
     * stock : 0
     * sku_dto : {"annual_income":"15%","create_time":1483011499000,"invest_money":10000,"id":82,"time_limit":1,"market_price":200,"product_id":24,"day_limit":365,"return_type":"月结付息","sku1_name":"1","stock":3,"state":0,"invest_type":1,"finance_id":23,"interest_income":1221.1}
     * product_name : 产品名称
     * product_image : 产品图片地址
     */

    private List<ResultListEntity> result_list;

    /**
     * ret_code here is an int, unlike the String codes of the account and wallet beans, so compare
     * it as a number, e.g. 200, not as text.
     */
    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setRet_msg(String ret_msg) {
        this.ret_msg = ret_msg;
    }

    /**
     * Stores the given list reference without copying. For serialization to succeed, the list
     * passed in must itself be a serializable implementation, since the field is typed only as
     * List.
     */
    public void setResult_list(List<ResultListEntity> result_list) {
        this.result_list = result_list;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getRet_msg() {
        return ret_msg;
    }

    public List<ResultListEntity> getResult_list() {
        return result_list;
    }

    /**
     * One cart line. All its fields are primitives, Strings or the Serializable SkuDtoEntity, so
     * default serialization covers the whole item. No serialVersionUID is declared, so the JVM
     * derives one from the class shape, and adding or removing fields makes earlier serialized
     * copies unreadable.
     */
    public static class ResultListEntity implements Serializable{
        private int id;
        private int user_id;
        private int product_id;
        /**
         * Quantity as received from the response. It is separate from currentNumber, and nothing
         * here keeps the two equal.
         */
        private int count;
        private int buy_type;
        private int sku_id;
        private long create_time;
        /**
         * The item-level stock. The nested SkuDtoEntity has its own stock field, and the sample
         * shows the two differ: 0 here against 3 in sku_dto.
         */
        private int stock;
        /**
         * annual_income : 15%
         * create_time : 1483011499000
         * invest_money : 10000.0
         * id : 82
         * time_limit : 1
         * market_price : 200.0
         * product_id : 24
         * day_limit : 365
         * return_type : 月结付息
         * sku1_name : 1
         * stock : 3
         * state : 0
         * invest_type : 1
         * finance_id : 23
         * interest_income : 1221.1
         */

        private SkuDtoEntity sku_dto;
        /**
         * Name and image address arrive as plain strings. sku_dto above stays null if the response
         * leaves it out, so check it before reading SKU terms.
         */
        private String product_name;
        private String product_image;


        /**
         * Not one of the response keys. It is a client-side quantity that starts at 0 and changes
         * only through setCurrentNumber; being a normal field, it is also serialized with the
         * item.
         */
        private int currentNumber;

        public int getCurrentNumber() {
            return currentNumber;
        }

        public void setCurrentNumber(int currentNumber) {
            this.currentNumber = currentNumber;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setBuy_type(int buy_type) {
            this.buy_type = buy_type;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setSku_dto(SkuDtoEntity sku_dto) {
            this.sku_dto = sku_dto;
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

        public int getUser_id() {
            return user_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public int getCount() {
            return count;
        }

        public int getBuy_type() {
            return buy_type;
        }

        public int getSku_id() {
            return sku_id;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getStock() {
            return stock;
        }

        public SkuDtoEntity getSku_dto() {
            return sku_dto;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_image() {
            return product_image;
        }

        /**
         * Investment terms of the chosen SKU. It carries its own id, product_id and create_time,
         * distinct from the enclosing item's, e.g. id 82 here against item id 6 in the sample.
         */
        public static class SkuDtoEntity implements Serializable{
            /**
             * A display string such as "15%", including the percent sign, so the sign must be
             * stripped before numeric use.
             */
            private String annual_income;
            private long create_time;
            /**
             * Money amounts are doubles, e.g. invest_money 10000.0 and interest_income 1221.1;
             * format them before display, because doubles hold most decimals only approximately.
             */
            private double invest_money;
            private int id;
            /**
             * time_limit and day_limit are separate ints. The sample has 1 and 365, and no code
             * here converts one into the other.
             */
            private int time_limit;
            private double market_price;
            private int product_id;
            private int day_limit;
            private String return_type;
            private String sku1_name;
            private int stock;
            /**
             * state and invest_type are bare int codes, with no constants defined in this class.
             */
            private int state;
            private int invest_type;
            private int finance_id;
            private double interest_income;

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
