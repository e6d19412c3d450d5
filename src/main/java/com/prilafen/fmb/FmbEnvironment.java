/*
 * Holds the server base address and the relative REST paths that requests are built from.
 * SERVER_ADDR is derived from SERVER, so setServer has to run before any code reads SERVER_ADDR
 * for the new address to take effect, and a value copied out earlier keeps the old address.
 */
package com.prilafen.fmb;

public class FmbEnvironment {

    // set at start from the string resource server_url (setServer)
    public static String SERVER = "http://server.example";
    /**
     * Computed once at class initialization from the default SERVER; setServer recomputes it,
     * because changing SERVER alone would leave this value stale.
     */
    public static String SERVER_ADDR = SERVER + "/fmb-openapi-server/rest";
    public static final String BANNER_LIST = "/banner/get_banner_list";
    public static final String PRODUCT_CATEGORY = "/product/product_type";
    public static final String PRODUCT_BRAND = "/product/product_brand";
    public static final String CART_VIEW = "/cart/view_cart";
    public static final String CART_ADD = "/cart/add_cart";
    public static final String CART_COUNT = "/cart/cart_count";
    public static final String CART_DELETE = "/cart/delete_cart";
    public static final String CONSIGNEE_LIST = "/consignee/list_consignee";
    public static final String NEW_ORDER = "/order/new_order";
    /**
     * Ends with '?' so that the query-key prefixes below, each ending in '=', can be appended
     * straight after it with their values.
     */
    public static final String PRODUCT_LIST = "/product/list_product?";
    public static final String PRODUCT_LIST_TOPIC_ID="topic_id=";
    public static final String PRODUCT_LIST_COLUMN_TYPE="column_type=";
    public static final String PRODUCT_LIST_PAGE_NUM="page_num=";
    public static final String PRODUCT_LIST_PAGE_SIZE="page_size=";
    /**
     * Values that follow PRODUCT_LIST_COLUMN_TYPE in a product list query.
     */
    public static final String PRODUCT_LIST_COLUMN_TYPE_FLASH_SALE = "1";
    public static final String PRODUCT_LIST_COLUMN_TYPE_SPECIAL_SALE = "2";
    public static final String PRODUCT_DETAIL = "/product/product_details";
    public static final String PRODUCT_DETAIL_FAQ = "/product/faq";
    public static final String PRODUCT_DETAIL_INTRODUCE = "/product/introduce_pic";
    public static final String PRODUCT_DETAIL_COMMENT = "/product/list_comment";
    public static final String FAVORITE ="/product/collect_product";
    public static final String UN_FAVORITE = "/product/cancel_collect";
    public static final String RANKING_ME = "/user/consume_info";
    public static final String RANKING_LIST = "/user/consume_sort";
    public static final String ORDER_COUPONS = "/welfare/order_coupons";

    /**
     * Replaces the base address and rebuilds SERVER_ADDR with the same suffix, so a value S gives
     * S + "/fmb-openapi-server/rest".
     */
    public static void setServer(String server) {
        SERVER = server;
        SERVER_ADDR = SERVER + "/fmb-openapi-server/rest";
    }

}
