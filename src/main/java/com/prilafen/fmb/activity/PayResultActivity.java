/*
 * Shows the outcome of a payment using the order id, amount, product name, pay type and result
 * passed in the Intent. A missing "payresult" extra is treated as success. The order button is
 * shown only for PAY_TYPE orders. The success and failure states each show one of two mutually
 * exclusive buttons, and every button and the Up arrow finish this activity.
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

import com.prilafen.fmb.MainActivity;
import com.prilafen.fmb.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_pay_result)
public class PayResultActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.amount) TextView tvAmount;
    @ViewInject(R.id.productname) TextView tvProductname;
    @ViewInject(R.id.orderid) TextView tvOrderid;
    @ViewInject(R.id.pay_result_img) ImageView imgPayResult;
    @ViewInject(R.id.pay_result_tx) TextView tvPayResult;
    @ViewInject(R.id.bt_ok)
    View btOk;
    @ViewInject(R.id.bt_to_order) View btToOrder;
    @ViewInject(R.id.bt_fail) View btFail;

    @ViewInject(R.id.toolbar) Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title) TextView mToolbarTitle;

    String orderid;
    long amount;
    String productname;
    boolean payresult;
    /**
     * Defaults to -1, so if the launching Intent has no "paytype" the value matches no known type
     * and the order button stays hidden.
     */
    int paytype = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        orderid = getIntent().getStringExtra("orderid");
        amount = getIntent().getLongExtra("amount", 0);
        productname = getIntent().getStringExtra("productname");
        payresult = getIntent().getBooleanExtra("payresult", true);
        paytype = getIntent().getIntExtra("paytype", -1);

        // Only ordinary purchases (PAY_TYPE, 0) get the button that opens the order list.
        // Pre-charge and unknown types hide it.
        if (paytype == PayActivity.PAY_TYPE) {
            btToOrder.setVisibility(View.VISIBLE);
        }
        else {
            btToOrder.setVisibility(View.GONE);
        }

        tvOrderid.setText("商品订单："+orderid);

        // Amount is in hundredths. For example 500 is shown as "5.00 " followed by the currency
        // label, with the space coming from the format string.
        double damount = amount/100.0;
        tvAmount.setText("商品金额："+String.format("%.2f ", damount)+"元");
        tvProductname.setText("商品名称："+productname);

        // Exactly one of the success and failure buttons is made visible. The image, text and
        // color are switched together with it.
        if (payresult) {
            imgPayResult.setImageResource(R.drawable.pay_result_ok);
            tvPayResult.setText("支付成功！");
            tvPayResult.setTextColor(getResources().getColor(R.color.text_blue));
            btOk.setVisibility(View.VISIBLE);
            btFail.setVisibility(View.GONE);
        }
        else {
            imgPayResult.setImageResource(R.drawable.pay_result_fail);
            tvPayResult.setText("支付失败！");
            tvPayResult.setTextColor(getResources().getColor(R.color.text_red));
            btFail.setVisibility(View.VISIBLE);
            btOk.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the main screen and closes this one. It is reachable only after a successful payment,
     * because the button is hidden on failure.
     */
    @Event(R.id.bt_ok)
    private void onHomeClick(View v){
        Intent intent = new Intent(PayResultActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Event(R.id.bt_to_order)
    private void onOrderClick(View v){
        Intent intent = new Intent(PayResultActivity.this, OrderActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The failure button only closes this screen. PayActivity finished before this screen was
     * shown, so the user returns to whatever screen came before the payment.
     */
    @Event(R.id.bt_fail)
    private void onFailClick(View v){
        finish();
    }
}
