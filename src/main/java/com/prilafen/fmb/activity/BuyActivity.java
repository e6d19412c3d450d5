/*
 * Builds the order confirmation screen from either one product (with its chosen count and SKU
 * index) or a cart snapshot passed in the launching Intent, shows the items through BuyAdapter,
 * sums the total and asks the server which coupons fit that total. The consignee and coupon panels
 * open other activities for a result, and onActivityResult stores the chosen consignee id and the
 * coupon id and amount in fields. The order button reads those fields together with buyFrom and
 * totalInvest to build a new-order request. On return code 0 it opens PayActivity with the order
 * number and amount, then closes this screen. All requests share the one Volley queue made in
 * onCreate, and the token comes from the login result stored under "hawk_login_result".
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.BuyAdapter;
import com.prilafen.fmb.bean.ChooseCouponBean;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.ProductBean;
import com.prilafen.fmb.bean.SkuBean;
import com.prilafen.fmb.bean.ViewCartBean;
import com.zhy.autolayout.AutoLayoutActivity;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyActivity extends AutoLayoutActivity {

    private static final String TAG = "BuyActivity";

    /**
     * These two buy types are not read anywhere in this class; the source of the order is decided
     * by the BUY_FROM values below.
     */
    public static final int BUY_TYPE_NORMAL = 1;
    public static final int BUY_TYPE_BUYNOW = 2;

    /**
     * Read from the "buy_type" extra; because that read defaults to 0, an Intent without the extra
     * is handled as a single product from the detail page.
     */
    public static final int BUY_FROM_PRODUCT_DETAIL = 0;
    public static final int BUY_FROM_CART = 1;

    /**
     * A request code is paired with a result code, and onActivityResult acts only when both match,
     * so any other result, including a cancel, leaves the consignee unchanged.
     */
    public static final int ACTIVITY_REQUEST_CONSIGNEE = 1;
    public static final int ACTIVITY_RESULT_CONSIGNEE = 2;

    /**
     * Coupon request and result codes follow the same pairing rule as the consignee codes.
     */
    public static final int ACTIVITY_REQUEST_COUPON = 17;
    public static final int ACTIVITY_RESULT_COUPON = 18;

    private View viewBack;
    private int buyFrom;
    private List<ProductBean> productBeanList;
    private View viewNoConsignee;
    private View viewCurrentConsignee;
    private ListView listView;
    private BuyAdapter adapter;
    /**
     * Sum of count times per-unit invest_money over all items, computed once in onCreate; the
     * coupon query and the order request both reuse it, so changes to counts after onCreate are
     * not reflected.
     */
    private double totalInvest;
    private TextView textViewTotalInvest;
    private Button buttonOrder;
    private TextView textViewCurrentConsigneeName;
    private TextView textViewCurrentConsigneeTel;
    private TextView textViewCurrentConsigneeAddress;

    /**
     * Stays 0 until a consignee is chosen; after that it holds the id returned by AddressActivity,
     * or -1 if that extra is missing.
     */
    private int consigneeId;
    private ViewCartBean viewCartBean;

    private RequestQueue requestQueue;

    private TextView textViewCouponNumber;
    private View viewCoupon;

    private ChooseCouponBean chooseCouponBean;

    /**
     * A coupon id of 0 means no coupon; the order handler then forces currentCouponMoney to 0 and
     * leaves out the coupons_id parameter.
     */
    private int currentCouponId;
    private int currentCouponMoney;

    /**
     * Only PAY_TYPE_3RD is sent in the order request, along with a fixed balance_pay of 0.0.
     */
    private static final int PAY_TYPE_YUE = 1;
    private static final int PAY_TYPE_YUE_3RD = 2;
    private static final int PAY_TYPE_3RD = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        // One queue serves both the coupon query and the order request, and BuyAdapter receives
        // the same queue.
        requestQueue = Volley.newRequestQueue(this);
        viewBack = findViewById(R.id.event_back);
        viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        textViewTotalInvest = (TextView) findViewById(R.id.text_buy_total_invest);

        // Decides which one of productBeanList or viewCartBean is filled; all later branches test
        // buyFrom again and read only that source.
        buyFrom = getIntent().getIntExtra("buy_type", 0);

        viewNoConsignee = findViewById(R.id.layout_no_consignee);
        viewNoConsignee.setOnClickListener(onClickListenerConsignee);

        viewCurrentConsignee = findViewById(R.id.layout_current_consignee);
        viewCurrentConsignee.setOnClickListener(onClickListenerConsignee);

        textViewCurrentConsigneeName = (TextView) viewCurrentConsignee.findViewById(R.id.text_current_consignee_name);
        textViewCurrentConsigneeTel = (TextView) viewCurrentConsignee.findViewById(R.id.text_current_consignee_tel);
        textViewCurrentConsigneeAddress = (TextView) viewCurrentConsignee.findViewById(R.id.text_current_consignee_address);

        listView = (ListView) findViewById(R.id.list_view_buy);
        productBeanList = new ArrayList<>();
        if (buyFrom == BUY_FROM_PRODUCT_DETAIL) {
            int number = getIntent().getIntExtra("number",1);
            int currentSku = getIntent().getIntExtra("current_sku",0);
            // The product detail path requires the "product_bean" extra, since setNumber is called
            // on it without a null check.
            ProductBean productBean = (ProductBean) getIntent().getSerializableExtra("product_bean");
            productBean.setNumber(number);
            productBean.setCurrentSku(currentSku);
            productBeanList.add(productBean);
        } else if (buyFrom == BUY_FROM_CART) {
            viewCartBean = (ViewCartBean) getIntent().getSerializableExtra("cart_bean");
        }
        // Both sources go to the adapter; in the cart case productBeanList stays empty and
        // viewCartBean carries the items.
        adapter = new BuyAdapter(this,productBeanList,viewCartBean,buyFrom,requestQueue);
        listView.setAdapter(adapter);
        // Must run after setAdapter, because the height helper measures rows produced by the
        // adapter.
        setListViewHeightBasedOnChildren(listView);

        if (buyFrom == BUY_FROM_PRODUCT_DETAIL) {
            for (int i = 0; i < productBeanList.size(); i++) {
                int currentSku = productBeanList.get(i).getCurrentSku();
                // getCurrentSku is used as an index into the SKU list, not as an SKU id; for
                // example, 2 units of a SKU at 150 add 300.
                totalInvest += productBeanList.get(i).getNumber() * productBeanList.get(i).getSku_list().get(currentSku).getInvest_money();
            }
        }else if (buyFrom == BUY_FROM_CART) {
            for (int i = 0; i < viewCartBean.getResult_list().size(); i++) {
                totalInvest += viewCartBean.getResult_list().get(i).getCurrentNumber() * viewCartBean.getResult_list().get(i).getSku_dto().getInvest_money();
            }
        }

        // Below 10000 the total shows as whole yuan with any fraction cut off, so 9999.9 shows as
        // 9999元.
        if (totalInvest < 10000) {
            textViewTotalInvest.setText((int)totalInvest + "元");
        } else if (totalInvest >= 10000) {
            // At 10000 or more the total is shown in units of ten thousand: 20000 shows as 2万 and
            // 25000 shows as 2.5万, because the integer form is used only when the quotient has no
            // fraction.
            double investW = totalInvest / 10000;
            if (investW == (int)investW) {
                textViewTotalInvest.setText((int)investW + "万");
            } else {
                textViewTotalInvest.setText(investW + "万");
            }
        }

        buttonOrder = (Button) findViewById(R.id.button_buy_order);
        buttonOrder.setOnClickListener(onClickListenerOrder);

        textViewCouponNumber = (TextView) findViewById(R.id.text_coupon_number);
        viewCoupon = findViewById(R.id.layout_coupon);

        String couponCountUrl = "";
        // When no login result is stored, couponCountUrl stays empty, yet the request below is
        // still built and queued with it.
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult != null) {
            String token = "";
            try {
                token = URLEncoder.encode(loginResult.getResult().getTokenUserId(),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The token is URL-encoded so that special characters cannot split the query string;
            // the server receives order_amount as the double's default string form, for example
            // 300.0.
            couponCountUrl = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/welfare/order_coupons?token=" + token + "&order_amount=" + totalInvest + "&page_num=0&page_size=100";
            // log the query without the token
            Log.d("BuyActivity","可用优惠券 : " + couponCountUrl.substring(couponCountUrl.indexOf("&order_amount=")));
        }
        JsonObjectRequest jsonObjectRequestCoupons = new JsonObjectRequest(couponCountUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.d("BuyActivity", jsonObject.toString());
                // The whole response is parsed again with Gson into ChooseCouponBean, which is
                // later passed to ChooseCouponActivity.
                chooseCouponBean = new Gson().fromJson(jsonObject.toString(), ChooseCouponBean.class);
                // The coupon panel gets its click listener only here, so when the list is null or
                // empty, tapping it does nothing.
                if (chooseCouponBean != null && chooseCouponBean.getResult_list() != null && chooseCouponBean.getResult_list().size() > 0) {
                    textViewCouponNumber.setText(chooseCouponBean.getResult_list().size() + "张可用");
                    View view = findViewById(R.id.layout_coupon);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(BuyActivity.this,ChooseCouponActivity.class);
                            intent.putExtra("choose_coupon_bean",chooseCouponBean);
                            // The outcome comes back in onActivityResult as coupon_id and
                            // coupon_money under result code ACTIVITY_RESULT_COUPON.
                            startActivityForResult(intent,ACTIVITY_REQUEST_COUPON);
                        }
                    });
                } else {
                    textViewCouponNumber.setText("没有可用优惠券");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("BuyActivity",volleyError.toString());
            }
        });
        requestQueue.add(jsonObjectRequestCoupons);

    }

    /**
     * 点按收货地址
     */
    View.OnClickListener onClickListenerConsignee = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The "choose_consignee_address" flag is passed to AddressActivity, which replies
            // through onActivityResult with ACTIVITY_RESULT_CONSIGNEE.
            Intent intent = new Intent(BuyActivity.this, AddressActivity.class);
            intent.putExtra("choose_consignee_address",true);
            startActivityForResult(intent,ACTIVITY_REQUEST_CONSIGNEE);
        }
    };

    /**
     * 点按购买
     */
    View.OnClickListener onClickListenerOrder = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Visibility stands for whether a consignee was chosen: only onActivityResult hides
            // the no-consignee panel and shows the current one.
            if (viewNoConsignee.getVisibility() == View.VISIBLE && viewCurrentConsignee.getVisibility() == View.GONE) {
                Toast.makeText(BuyActivity.this, "要先选择收货人信息哦", Toast.LENGTH_SHORT).show();
            } else {
                // Login is checked again at click time, because the user may not have been logged
                // in when the screen opened.
                LoginResult loginResult = Hawk.get("hawk_login_result");
                if (loginResult == null) {
                    Toast.makeText(BuyActivity.this, "要先登录哦~", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BuyActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String token = "";
                    try {
                        token = URLEncoder.encode(loginResult.getResult().getTokenUserId(),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Each item is written as product id & count & SKU id & 1, ended by a
                    // semicolon; product 12, count 2, SKU 5 gives "12&2&5&1;".
                    String productData = "";
                    if (buyFrom == BUY_FROM_PRODUCT_DETAIL) {
                        for (int i = 0; i < productBeanList.size(); i++) {
                            int currentSku = productBeanList.get(i).getCurrentSku();
                            productData += productBeanList.get(i).getId() + "&" + productBeanList.get(i).getNumber() + "&" + productBeanList.get(i).getSku_list().get(currentSku).getId() + "&1;";
                        }
                    } else if (buyFrom == BUY_FROM_CART) {
                        for (int i = 0; i <  viewCartBean.getResult_list().size(); i++) {
                            productData += viewCartBean.getResult_list().get(i).getProduct_id() + "&" + viewCartBean.getResult_list().get(i).getCurrentNumber() + "&" + viewCartBean.getResult_list().get(i).getSku_id() + "&1;";
                        }
                    }
                    try {
                        // The whole item string is encoded as one query value, so its own & and ;
                        // are not read as separate URL parameters.
                        productData = URLEncoder.encode(productData,"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Stops a leftover coupon amount from being subtracted when no coupon id is
                    // set.
                    if (currentCouponId == 0) {
                        currentCouponMoney = 0;
                    }
                    // pay_amount is the total minus the coupon: 300 with a 20 coupon sends
                    // order_amount 300 and pay_amount 280, and discount_amount carries the 20.
                    String stringUrl = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/order/new_order?token=" +
                            token + "&order_amount=" +
                            BigDecimal.valueOf(totalInvest).stripTrailingZeros().toPlainString() +
                            "&pay_amount=" +
                            BigDecimal.valueOf(totalInvest).subtract(new BigDecimal(currentCouponMoney)).stripTrailingZeros().toPlainString() +
                            "&balance_pay=" +
                            0.0 +
                            "&discount_amount=" +
                            new BigDecimal(currentCouponMoney).toString() +
                            "&pay_type=" +
                            PAY_TYPE_3RD +
                            "&consignee_id=" + consigneeId + "&client_type=2&message=" + Uri.encode("我下单啦") + "&version_num=1.0&product_data=" + productData;

                    if (currentCouponId > 0) {
                        stringUrl = stringUrl + "&coupons_id=" + currentCouponId;
                    }
                    // log the query without the token
                    Log.d(TAG,stringUrl.substring(stringUrl.indexOf("&order_amount=")));

                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(stringUrl, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            try {
                                // Only codes 0, 100 and -1 are handled; any other code produces no
                                // visible response.
                                int retCode = jsonObject.getInt("ret_code");
                                if (retCode == 0) {
                                    Toast.makeText(BuyActivity.this, "订单创建成功啦，赶快去付款吧~", Toast.LENGTH_SHORT).show();
                                    String productNames = "";
                                    if (buyFrom == BUY_FROM_PRODUCT_DETAIL) {
                                        for (int i = 0; i < productBeanList.size(); i++) {
                                            productNames += productBeanList.get(i).getProduct_name() + " * " + productBeanList.get(i).getNumber() + "\n";
                                        }
                                    } else if (buyFrom == BUY_FROM_CART) {
                                        for (int i = 0; i < viewCartBean.getResult_list().size(); i++) {
                                            productNames += viewCartBean.getResult_list().get(i).getProduct_name() + " * " + viewCartBean.getResult_list().get(i).getCurrentNumber() + "\n";
                                        }
                                    }
                                    Log.d(TAG,jsonObject.toString());
                                    Log.d(TAG,"product name : " + productNames);
                                    Intent intent = new Intent(BuyActivity.this,PayActivity.class);
                                    // order_num and pay_amount are read from the nested "result"
                                    // object; if either is missing, a JSONException is thrown,
                                    // which is caught below, and PayActivity is not opened.
                                    intent.putExtra("orderid",jsonObject.getJSONObject("result").getString("order_num"));
                                    // The amount is sent as a long in hundredths, rounded: a
                                    // pay_amount of 99.5 becomes 9950.
                                    intent.putExtra("amount", Math.round(jsonObject.getJSONObject("result").getDouble("pay_amount") * 100));
                                    intent.putExtra("productname",productNames);
                                    startActivity(intent);
                                    // Finishing here means that going back from PayActivity does
                                    // not return to this screen.
                                    finish();
                                } else if (retCode == 100) {
                                    Toast.makeText(BuyActivity.this, "亲，要先登录哦~", Toast.LENGTH_SHORT).show();
                                } else if (retCode == -1) {
                                    Log.d("BuyActivity",jsonObject.toString());
                                    String retMsg = "";
                                    if (jsonObject.opt("ret_msg") != null) {
                                        retMsg = jsonObject.optString("ret_msg");
                                    }
                                    Toast.makeText(BuyActivity.this, retMsg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            Log.d(TAG, volleyError.toString());
                        }
                    });
                    requestQueue.add(jsonObjectRequest);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if  (requestCode == ACTIVITY_REQUEST_CONSIGNEE && resultCode == ACTIVITY_RESULT_CONSIGNEE) {
            viewNoConsignee.setVisibility(View.GONE);
            viewCurrentConsignee.setVisibility(View.VISIBLE);

            // The id, name, phone and address arrive as separate extras; only the id is used
            // later, in the order request.
            consigneeId = data.getIntExtra("consignee_id",-1);
            String consigneeName = data.getStringExtra("consignee_name");
            String consigneeTel = data.getStringExtra("consignee_tel");
            String consigneeAddress = data.getStringExtra("consignee_address");

            textViewCurrentConsigneeName.setText(consigneeName);
            textViewCurrentConsigneeTel.setText(consigneeTel);
            textViewCurrentConsigneeAddress.setText(consigneeAddress);

        } else if (requestCode == ACTIVITY_REQUEST_COUPON && resultCode == ACTIVITY_RESULT_COUPON) {
            // Both extras default to 0, so a result without coupon_id counts as no coupon when the
            // order is placed.
            currentCouponId = data.getIntExtra("coupon_id",0);
            currentCouponMoney = data.getIntExtra("coupon_money",0);
            // The label reports one chosen coupon with its amount in yuan, which replaces the
            // count of available coupons.
            textViewCouponNumber.setText("已选择1张（抵" + currentCouponMoney + "元）");
        }
    }

    /**
     * 动态设置ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Sums the measured height of every row so the list is laid out at its full content height
        // instead of scrolling within a fixed box.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Each row is built fresh without a recycled view, so this runs the adapter's getView
            // once for every item.
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height without any limit from the parent.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers appear only between rows, so there are count minus one of them: 3 rows of 100
        // with a divider of 2 give 304.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
}
