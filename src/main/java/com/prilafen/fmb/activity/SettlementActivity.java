/*
 * Shows the checkout screen for one product SKU passed in the launching Intent, lets the user pick
 * a consignee address and an optional coupon, and places the order. onCreate fills the product
 * views and starts the coupon lookup, and onResume loads the stored default address until one is
 * chosen. onActivityResult takes the address or coupon picked in the chooser screens. The fields
 * consigneeId, currentCouponId and currentCouponMoney carry those choices into pay(), which is
 * reached only through onPayClick after a login check, an address check and a confirmation dialog.
 * A successful order hands off to PayActivity and closes this screen.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.squareup.picasso.Picasso;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.ChooseCouponBean;
import com.prilafen.fmb.bean.ConsigneeAddressBean;
import com.prilafen.fmb.bean.GoodsDetailResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.NewOrderResult;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_settlement)
public class SettlementActivity extends BaseAppCompatActivity {
    /**
     * Selected consignee id. -1 means none is chosen yet, which blocks onPayClick and lets
     * onResume load the stored default address.
     */
    private int consigneeId = -1;
    /**
     * Id of the chosen coupon. 0 is both the field default and the fallback in onActivityResult,
     * and it means no coupon, so pay() sends no coupons_id.
     */
    private int currentCouponId;
    /**
     * Whole-unit discount of the chosen coupon, subtracted from the invest amount both on screen
     * and in pay().
     */
    private int currentCouponMoney;

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;


    @ViewInject(R.id.goods_image)
    ImageView ivGoodsImage;

    @ViewInject(R.id.goods_name)
    TextView tvGoodsName;

    @ViewInject(R.id.goods_price)
    TextView tvGoodsPrice;

    @ViewInject(R.id.tv_invest)
    TextView tvInvest;

    @ViewInject(R.id.tv_invest1)
    TextView tvInvest1;

    @ViewInject(R.id.tv_invest2)
    TextView tvInvest2;

    @ViewInject(R.id.tv_time_limit)
    TextView tvTimeLimit;

    @ViewInject(R.id.have_address)
    View viewCurrentConsignee;

    @ViewInject(R.id.no_address)
    View viewNoConsignee;

    @ViewInject(R.id.cons_name)
    TextView textViewCurrentConsigneeName;

    @ViewInject(R.id.cons_phone)
    TextView textViewCurrentConsigneeTel;

    @ViewInject(R.id.cons_address)
    TextView textViewCurrentConsigneeAddress;

    @ViewInject(R.id.coupon_count)
    TextView tvCouponCount;

    /**
     * The SKU being bought, read from the "sku" extra in onCreate. Its invest money is the order
     * amount used throughout this class.
     */
    GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity;
    String name;
    String image;
    /**
     * Sent as the last field of product_data in pay(). It defaults to 1 when the Intent has no
     * "columntype" extra.
     */
    int columntype;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        skuListEntity = (GoodsDetailResult.ResultEntity.SkuListEntity) getIntent().getSerializableExtra("sku");
        name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("image");
        columntype = getIntent().getIntExtra("columntype", 1);

        tvGoodsName.setText(name);
        tvGoodsPrice.setText("市场价："+skuListEntity.getMarket_price());
        // All three invest labels start at the undiscounted amount. Only tvInvest2 is rewritten
        // later, when a coupon is chosen.
        tvInvest.setText(skuListEntity.getInvest_money() + "元");
        tvInvest1.setText(skuListEntity.getInvest_money() + "元");
        tvInvest2.setText(skuListEntity.getInvest_money() + "元");
        tvTimeLimit.setText("/" + skuListEntity.getTime_limit() + "个月送");
        Picasso.with(this).load(image).resize(200,200).centerCrop().into(ivGoodsImage);

        double invest = skuListEntity.getInvest_money();
        // Coupons are requested for the undiscounted amount, so the server judges eligibility on
        // the full price.
        getOrderCoupons(invest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Event(type = View.OnClickListener.class,value = {
            R.id.no_address,
            R.id.have_address
    })
    private void onSelectAddressClick(View view){
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("choose_consignee_address", true);
        // Request code 1 pairs with result code 2 in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Event(type = View.OnClickListener.class,value = {
            R.id.invest_coupon_layout
    })
    private void onSelectCoupon(View veiw){
        // Taps are ignored until getOrderCoupons has returned at least one coupon, so the chooser
        // never opens with an empty or missing list.
        if(couponBean == null || couponBean.getResult_list() == null
                || couponBean.getResult_list().size() <= 0){
            return;
        }
        Intent intent = new Intent(this, ChooseCouponActivity.class);
        intent.putExtra("choose_coupon_bean", couponBean);
        // Request code 17 pairs with result code 18 in onActivityResult.
        startActivityForResult(intent, 17);
    }

    @Event(type = View.OnClickListener.class,value = {
            R.id.btn_pay
    })
    private void onPayClick(View view){
        // Login state is read from Hawk storage. A missing entry sends the user to LoginActivity
        // instead of starting payment.
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if(loginResult == null){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }else {
            if(consigneeId == -1){
                Toast.makeText(this, "请填写收货人信息！",Toast.LENGTH_SHORT).show();
                return;
            }
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确定付款？")
                    .setContentText("")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            // The order request is sent only after the user confirms in this
                            // dialog.
                            pay();
                        }
                    })
                    .setCancelText("取消")
                    .show();

        }
    }

    private void pay(){
        LoginResult loginResult = Hawk.get("hawk_login_result");
        double invest = skuListEntity.getInvest_money();
        // Joins the product id, a literal 1, the SKU id and columntype with '&'. For product 12,
        // SKU 34 and columntype 1 the result is "12&1&34&1".
        String product_data = skuListEntity.getProduct_id() + "&1&"+skuListEntity.getId()+"&"+columntype;
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/order/new_order");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        params.addQueryStringParameter("order_amount", String.valueOf(invest));
        params.addQueryStringParameter("pay_type", String.valueOf(3));
        params.addQueryStringParameter("consignee_id", String.valueOf(consigneeId));
        params.addQueryStringParameter("client_type", String.valueOf(2));
        params.addQueryStringParameter("product_data", product_data);
        params.addQueryStringParameter("balance_pay", String.valueOf(0));
        params.addQueryStringParameter("message", String.valueOf(""));
        params.addQueryStringParameter("version_num", String.valueOf("1.0"));
        // With a coupon, pay_amount is invest minus the coupon money, and the coupon id is sent.
        // For example, invest 100.0 and coupon 20 give pay_amount "80.0" and discount_amount "20".
        // Without a coupon, pay_amount equals invest and discount_amount is "0".
        if(currentCouponId > 0){
            params.addQueryStringParameter("pay_amount", String.valueOf(invest - currentCouponMoney));
            params.addQueryStringParameter("discount_amount", "" + currentCouponMoney);
            params.addQueryStringParameter("coupons_id", "" + currentCouponId);

        }else{
            params.addQueryStringParameter("pay_amount", String.valueOf(invest));
            params.addQueryStringParameter("discount_amount", "0");
        }
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s","/order/new_order",result);
                Gson gson = new Gson();
                // The body is parsed twice: first as BaseResult to read ret_code, then, only when
                // it is "0", as the full NewOrderResult.
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if("0".equals(baseResult.getRet_code())){
                    NewOrderResult newOrderResult = gson.fromJson(result, NewOrderResult.class);
                    NewOrderResult.ResultEntity resultEntity = newOrderResult.getResult();
                    Intent intent = new Intent(SettlementActivity.this, PayActivity.class);
                    intent.putExtra("orderid", resultEntity.getOrder_num());
                    // PayActivity receives the amount in hundredths, rounded to the nearest whole
                    // number, so 99.5 becomes 9950. Rounding also absorbs binary error such as
                    // 0.29*100 evaluating to 28.999....
                    intent.putExtra("amount", Math.round(resultEntity.getPay_amount()*100));
                    // Only the first product's name is passed on.
                    intent.putExtra("productname", resultEntity.getProduct_list().get(0).getProduct_name());
                    startActivity(intent);
                    // Finishing removes the checkout from the back stack, so leaving PayActivity
                    // does not return to this order form.
                    finish();
                }else{
                    // A non-zero ret_code shows the server's ret_msg in a dialog and leaves the
                    // screen unchanged, so the user can tap pay again.
                    new SweetAlertDialog(SettlementActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A request failure only shows a toast. No state changes, so a second tap on pay
                // resends the same order.
                Toast.makeText(SettlementActivity.this, "下单失败，请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Latest coupon response. It stays null until getOrderCoupons succeeds, and while it is null
     * onSelectCoupon does nothing.
     */
    ChooseCouponBean couponBean;
    private void getOrderCoupons(double orderamount){
        LoginResult loginResult = Hawk.get("hawk_login_result");

        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/welfare/order_coupons");
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        // Only page 1 with a page size of 100 is requested, so at most 100 coupons can be offered.
        params.addQueryStringParameter("order_amount", String.valueOf(orderamount));
        params.addQueryStringParameter("page_num", String.valueOf(1));
        params.addQueryStringParameter("page_size", String.valueOf(100));

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s","/welfare/order_coupons",result);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if("0".equals(baseResult.getRet_code())){
                    // Assigned before the emptiness check, so onSelectCoupon works from the same
                    // list that the count label reports.
                    couponBean = gson.fromJson(result, ChooseCouponBean.class);
                    if(couponBean != null && couponBean.getResult_list() != null
                            && couponBean.getResult_list().size() > 0){
                        int count = couponBean.getResult_list().size();
                        tvCouponCount.setText(count + "张优惠券");
                    }else{
                        tvCouponCount.setText("无可用优惠券");
                    }

                }

            }

            // On failure couponBean stays null and the coupon label keeps whatever text the layout
            // gave it.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The address chooser returns result code 2 with the consignee id, name, phone and
        // address. The id falls back to -1 when the extra is missing.
        if(requestCode == 1 && resultCode == 2){
            viewNoConsignee.setVisibility(View.GONE);
            viewCurrentConsignee.setVisibility(View.VISIBLE);
            consigneeId = data.getIntExtra("consignee_id", -1);
            String consigneeName = data.getStringExtra("consignee_name");
            String consigneeTel = data.getStringExtra("consignee_tel");
            String consigneeAddress = data.getStringExtra("consignee_address");
            textViewCurrentConsigneeName.setText(consigneeName);
            textViewCurrentConsigneeTel.setText(consigneeTel);
            textViewCurrentConsigneeAddress.setText(consigneeAddress);
        }else if(requestCode == 17 && resultCode == 18){
            currentCouponId = data.getIntExtra("coupon_id",0);
            currentCouponMoney = data.getIntExtra("coupon_money", 0);
            tvInvest2.setText((skuListEntity.getInvest_money()-currentCouponMoney) + "元");
            tvCouponCount.setText("已选择1张（抵"+currentCouponMoney+"元）");
        }
    }

    /**
     * Uses the address list cached in Hawk under "hawk_consignee_address" instead of requesting
     * it. An absent or empty list shows the no-address view and leaves consigneeId unchanged.
     */
    private void setDefaultAddress(){
        ConsigneeAddressBean consigneeAddressBean = Hawk.get("hawk_consignee_address");

        if (consigneeAddressBean == null
                || consigneeAddressBean.getResult_list() == null
                || consigneeAddressBean.getResult_list().size() <= 0) {
            viewNoConsignee.setVisibility(View.VISIBLE);
            viewCurrentConsignee.setVisibility(View.GONE);
        }else{
            viewNoConsignee.setVisibility(View.GONE);
            viewCurrentConsignee.setVisibility(View.VISIBLE);
            List<ConsigneeAddressBean.ResultListEntity> list = consigneeAddressBean.getResult_list();
            // fall back to the first address when none is flagged as default
            ConsigneeAddressBean.ResultListEntity defaultEntity = list.get(0);
            for(int i=0;i<list.size();i++){
                // The first entry with default_flag 1 wins, and any later flagged entries are
                // ignored.
                if(list.get(i).getDefault_flag() == 1){
                    defaultEntity = list.get(i);
                    break;
                }
            }
            consigneeId = defaultEntity.getId();
            textViewCurrentConsigneeName.setText(defaultEntity.getConsignee_name());
            textViewCurrentConsigneeTel.setText(defaultEntity.getConsignee_mobile());
            textViewCurrentConsigneeAddress.setText(defaultEntity.getArea_address() + " " + defaultEntity.getDetails_address());

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so a freshly picked address already
        // has a positive id here and is not replaced. The cached default is reloaded only while no
        // positive id is set.
        if(consigneeId  <= 0){
            setDefaultAddress();
        }

    }
}
