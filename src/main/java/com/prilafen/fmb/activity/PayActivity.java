/*
 * Runs the card payment flow for one order. It reads the order id, amount, product name and pay
 * type from the launching Intent, then on every resume shows the first stored bank card from Hawk
 * or, if none is stored, sends the user to card binding. The send-code button requests an SMS code
 * from an endpoint chosen by the pay type and starts a resend countdown. Confirming posts the
 * code, waits five seconds, queries the order status and hands the outcome to PayResultActivity,
 * which closes this screen. The shared `entity` field is filled only by isBindCard, so every use
 * of it comes after a true result from that check.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BankCardResult;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.PayTempParame;
import com.prilafen.fmb.bean.QueryOrderResult;
import com.prilafen.fmb.service.SyncInfoService;
import com.prilafen.fmb.mvc.utils.CountDownButtonHelper;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_pay)
public class PayActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.product_name) TextView tvProductName;
    @ViewInject(R.id.amount) TextView tvAmount;
    @ViewInject(R.id.orderid) TextView tvOrderid;
    @ViewInject(R.id.user_name) TextView tvUserName;
    @ViewInject(R.id.id_cardno) TextView tvIdCardNo;
    @ViewInject(R.id.bank_logo) ImageView ivBangkLogo;
    @ViewInject(R.id.bank_name) TextView tvBankName;
    @ViewInject(R.id.bank_type_no) TextView tvBankTypeNo;
    @ViewInject(R.id.tv_phone) TextView tvPhone;
    @ViewInject(R.id.send_code) TextView tvSendCode;
    @ViewInject(R.id.et_code) TextView etCode;
    @ViewInject(R.id.checkbox) CheckBox checkBox;

    @ViewInject(R.id.toolbar) Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title) TextView mToolbarTitle;

    /**
     * Countdown bound to the send-code view. It is started only after the server accepts a code
     * request, and its finish listener puts the resend label back.
     */
    CountDownButtonHelper helper;
    /**
     * First card of the stored bank card list, assigned by isBindCard. It is read by onResume and
     * onGetCodeClick only after that check returns true.
     */
    BankCardResult.ResultEntity entity;
    /**
     * Dialog currently on screen from this activity. Each confirm or cancel handler sets it back
     * to null when it dismisses the dialog.
     */
    SweetAlertDialog mSweetAlertDialog;
    /**
     * Order amount in hundredths, as an Intent long extra. It is divided by 100.0 for display and
     * sent as an encrypted decimal string.
     */
    long amount;
    String orderid;
    String productname;
    /**
     * These fields are public and static so that PayResultActivity can compare the forwarded
     * "paytype" extra against PAY_TYPE.
     */
    public static int PAY_TYPE = 0;
    public static int DEPOSITPAY_TYPE = 1;
    /**
     * Selects the code-request endpoint and is forwarded to the result screen. If the Intent has
     * no "paytype" extra it stays PAY_TYPE.
     */
    int paytype = PAY_TYPE;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The finish listener below resets the button text so it reads as a resend action once the
        // countdown ends.
        helper = new CountDownButtonHelper(tvSendCode, "重新发送", 60, 1);
        helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
            @Override
            public void finish() {
                tvSendCode.setText("重新发送");
            }
        });

        //初始化数据
        orderid = getIntent().getStringExtra("orderid");
        // A missing "amount" extra gives 0, which is displayed as 0.00 and still sent to the
        // server.
        amount = getIntent().getLongExtra("amount", 0);
        productname = getIntent().getStringExtra("productname");
        paytype = getIntent().getIntExtra("paytype", PAY_TYPE);

        tvOrderid.setText(orderid);
        tvProductName.setText(productname);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow does not close the screen directly. It asks for confirmation first,
        // and only the confirm button calls finish; cancelling leaves the payment screen open.
        if (item.getItemId() == android.R.id.home) {
            mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("放弃付款？")
                    .setContentText("")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                            mSweetAlertDialog = null;
                            finish();
                        }
                    })
                    .setCancelText("取消");
            mSweetAlertDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true and stores the first card in `entity` only when the result is non-null and its
     * list has at least one element. In every other case it shows a dialog and returns false. That
     * dialog's confirm saves the order and opens AddBankCardActivity; its cancel just finishes
     * this activity.
     */
    private boolean isBindCard(BankCardResult bankCardResult){
        if (bankCardResult != null) {
            List<BankCardResult.ResultEntity> list = bankCardResult.getResult();
            if (list != null && list.size()>0) {
                entity = list.get(0);
                return true;
            }
            else {
                mSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("提示")
                        .setContentText("未绑卡！去绑定银行卡。")
                        .setConfirmText("确定")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                mSweetAlertDialog = null;

                                // Saves amount, order id and product name under
                                // "hawk_pay_temp_param" before this activity finishes, so the
                                // order details outlive this screen.
                                PayTempParame payTempParame = new PayTempParame();
                                payTempParame.setAmount(amount);
                                payTempParame.setOrderid(orderid);
                                payTempParame.setProductname(productname);
                                Hawk.put("hawk_pay_temp_param", payTempParame);

                                Intent intent = new Intent(PayActivity.this, AddBankCardActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        })
                        .setCancelText("取消")
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                mSweetAlertDialog = null;
                                finish();
                            }
                        });
                mSweetAlertDialog.show();
                return false;
            }

        }
        else {
            // A null result, meaning no card list is stored at all, gets the same dialog and the
            // same persisted order details as an empty list.
            mSweetAlertDialog = new SweetAlertDialog(PayActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("提示")
                    .setContentText("未绑卡！去绑定银行卡。")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            mSweetAlertDialog = null;

                            Intent intent = new Intent(PayActivity.this, AddBankCardActivity.class);
                            PayTempParame payTempParame = new PayTempParame();
                            payTempParame.setAmount(amount);
                            payTempParame.setOrderid(orderid);
                            payTempParame.setProductname(productname);
                            Hawk.put("hawk_pay_temp_param", payTempParame);
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            mSweetAlertDialog = null;
                            finish();
                        }
                    });
            mSweetAlertDialog.show();
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The card is read from Hawk again on every resume rather than once in onCreate, so each
        // time the screen becomes visible it shows the currently stored card or the binding
        // prompt.
        BankCardResult bankCardResult = Hawk.get("hawk_bank_card_result");
        if (isBindCard(bankCardResult)) {

            tvBankName.setText(entity.getCard_name());
            String card_last = entity.getCard_last();
            try {
                // If decryption throws, the exception is swallowed and the stored value is shown
                // unchanged after the tail-number label.
                card_last = NNJTripleDESCrypter.decryptPay(card_last);
            }
            catch(Exception e) {
            }
            tvBankTypeNo.setText("尾号 " + card_last);

            // The drawable is found by the lowercased bank code as a field name. Any code with no
            // matching drawable falls back to a default image inside getResourceByReflect.
            int rsid = getResourceByReflect(entity.getBankcode().toLowerCase());
            ivBangkLogo.setImageResource(rsid);

            String phone = entity.getPhone();
            // Keeps the first three and the characters at index 7 to 10, for example 13812345678
            // becomes 138****5678. The phone string must be at least 11 characters long, or
            // substring throws.
            String phone1 = phone.substring(0, 3);
            String phone2 = phone.substring(7, 11);
            tvPhone.setText(phone1+"****"+phone2);
        }

        // Example: amount 12345 becomes 123.45 and is shown as "￥123.45 ". The format string adds
        // a trailing space.
        double damount = amount/100.0;
        tvAmount.setText("￥" + String.format("%.2f ", damount));

    }

    /**
     * Looks up a static int field of R.drawable by name through reflection. Any exception,
     * including a missing field, returns the fallback drawable and logs an error, so callers
     * always get a usable resource id.
     */
    private int getResourceByReflect(String imageName){
        Field field;
        int r_id;
        try {
            field = R.drawable.class.getField(imageName);
            // The field is static, so Field.getInt ignores the object passed to it and returns the
            // resource id.
            r_id = field.getInt(field.getName());
        } catch (Exception e) {
            r_id = R.drawable.bg_loading_2;
            Log.e("ERROR", "PICTURE NOT　FOUND！");
        }
        return r_id;
    }

    @Event(R.id.send_code)
    private void onGetCodeClick(View v){
        BankCardResult bankCardResult = Hawk.get("hawk_bank_card_result");
        // Binding is checked again here because `entity` must be set before the card fields are
        // read. If no card is stored, the binding dialog is shown and no request is sent.
        if (isBindCard(bankCardResult)) {
            LoginResult loginResult = Hawk.get("hawk_login_result");
            String token = loginResult.getResult().getTokenUserId();
            String card_top = entity.getCard_top();
            String card_last = entity.getCard_last();

            // If encryption throws, the request still goes out with an empty amount parameter.
            String encryptedAmount = "";
            try {
                encryptedAmount = NNJTripleDESCrypter.encryptPay(String.valueOf(amount));
            }
            catch(Exception e) {
            }

            RequestParams requestParams;
            //预充值调用的接口
            if (paytype == DEPOSITPAY_TYPE) {
                // Pre-charge orders (DEPOSITPAY_TYPE) call the recharge endpoint with their own
                // callback URL. Every other pay type calls the validate-code endpoint, which also
                // gets the product name.
                requestParams = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/fmpay/recharge_request");
                requestParams.addQueryStringParameter("callback_url", FmbEnvironment.SERVER + "/platform-external-server/yeepay/DepositPayServlet");
            }
            else {
                requestParams = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/fmpay/get_validate_code");
                requestParams.addQueryStringParameter("callback_url", FmbEnvironment.SERVER + "/platform-external-server/yeepay/YeepayServlet");
                requestParams.addQueryStringParameter("product_name", productname);
            }
            requestParams.addQueryStringParameter("token", token);
            requestParams.addQueryStringParameter("amount", encryptedAmount);
            requestParams.addQueryStringParameter("order_id", orderid);
            // The card prefix and suffix are sent exactly as stored. Only the on-screen suffix was
            // decrypted in onResume.
            requestParams.addQueryStringParameter("card_top", card_top);
            requestParams.addQueryStringParameter("card_last", card_last);
            // An empty string is sent when no non-loopback IPv4 address is found.
            requestParams.addQueryStringParameter("user_ip", getLocalIPAddress());


            showProgressBar(true);
            x.http().get(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    showProgressBar(false);
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showProgressBar(false);
                }
                @Override
                public void onFinished() {
                    showProgressBar(false);
                }
                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "[/fmpay/recharge_request]-[/fmpay/get_validate_code]", result);
                    showProgressBar(false);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    // Only a ret_code of exactly "0" counts as success and starts the resend
                    // countdown. Any other code shows the server's ret_msg in an error dialog.
                    if ("0".equals(baseResult.getRet_code())) {
                        if (helper != null) {
                            helper.start();
                        }
                        Toast.makeText(PayActivity.this, "验证码发送成功！", Toast.LENGTH_LONG).show();
                    }
                    else {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PayActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提示")
                                .setContentText(baseResult.getRet_msg())
                                .setConfirmText("确定");
                        sweetAlertDialog.show();
                    }
                }
            });
        }
    }

    /**
     * Walks the network interfaces in enumeration order and returns the first address that is both
     * IPv4 and not loopback. A SocketException or no matching address gives an empty string.
     */
    private String getLocalIPAddress() {
        try{
            for(Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();){
                NetworkInterface useInface = en.nextElement();
                for(Enumeration<InetAddress> enAddress = useInface.getInetAddresses();enAddress.hasMoreElements();) {
                    InetAddress inetAddress = enAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex){
        }

        return "";
    }

    @Event(R.id.bt_confirm_pay)
    private void confirmPay(View v){
        String validate_code = etCode.getText().toString();
        // Both the code check and the agreement checkbox check run before anything is sent, and
        // each one returns early with a toast.
        if (TextUtils.isEmpty(validate_code)) {
            Toast.makeText(PayActivity.this, "请输入认证码", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!checkBox.isChecked()) {
            Toast.makeText(PayActivity.this, "需同意《一键支付服务协议》", Toast.LENGTH_SHORT).show();
            return;
        }

        // Assumes a login result is stored in Hawk. Its token identifies the user to the confirm
        // endpoint.
        LoginResult loginResult = Hawk.get("hawk_login_result");

        RequestParams requestParams = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/fmpay/confirm_pay");
        requestParams.addQueryStringParameter("validate_code", validate_code);
        requestParams.addQueryStringParameter("order_id", orderid);
        requestParams.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());

        showProgressBar(true);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showProgressBar(false);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
            }
            // The progress bar is deliberately not hidden here. On success it stays visible
            // through the five-second wait, and the order-query callbacks hide it.
            @Override
            public void onFinished() {
            }
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/fmpay/confirm_pay", result);

                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {

                    // 5秒后获取支付结果
                    Handler handler = new Handler();
                    // The order status is queried once, five seconds after the server accepts the
                    // code. The Runnable is posted through a Handler on the looper of the thread
                    // running this callback.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            queryOrder(orderid);
                        }
                    }, 5000);
                }
                else {
                    showProgressBar(false);
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PayActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定");
                    sweetAlertDialog.show();
                }
            }
        });
    }

    /**
     * Asks the server for the order's final status. A ret_code of "0" triggers a data sync and
     * opens the result screen. A failed request shows a dialog telling the user not to pay again,
     * and any other ret_code shows the server message.
     */
    private void queryOrder(String order_id) {
        LoginResult loginResult = Hawk.get("hawk_login_result");

        RequestParams requestParams = new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/fmpay/query_order");
        requestParams.addQueryStringParameter("order_id", order_id);
        requestParams.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());

        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                showProgressBar(false);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showProgressBar(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PayActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("提示")
                        .setContentText("支付结果查询失败，请勿重复支付，稍后在订单中查看结果。")
                        .setConfirmText("确定");
                sweetAlertDialog.show();
            }
            @Override
            public void onFinished() {
                showProgressBar(false);
            }
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/fmpay/query_order", result);
                showProgressBar(false);
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {

                    SyncInfoService.sync(PayActivity.this, 2000);

                    QueryOrderResult queryOrderResult = gson.fromJson(result, QueryOrderResult.class);
                    // The result string must be numeric, otherwise Integer.valueOf throws. Only
                    // the value 1 counts as a successful payment; any other number goes to the
                    // result screen as a failure.
                    int qresult = Integer.valueOf(queryOrderResult.getResult());
                    toPayResult(qresult == 1);
                }
                else {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(PayActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("提示")
                            .setContentText(baseResult.getRet_msg())
                            .setConfirmText("确定");
                    sweetAlertDialog.show();
                }
            }
        });
    }

    /**
     * Forwards the order id, amount, product name, pay type and outcome as extras, then closes
     * this activity in both branches, so Back from the result screen does not return here. The
     * success branch also starts a sync before launching.
     */
    private void toPayResult(boolean result) {
        Intent intent = new Intent(PayActivity.this, PayResultActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("amount", amount);
        intent.putExtra("productname", productname);
        intent.putExtra("paytype", paytype);
        if (result) {
            SyncInfoService.sync(PayActivity.this, 2000);
            intent.putExtra("payresult", true);
            startActivity(intent);
            finish();
        }
        else {
            intent.putExtra("payresult", false);
            startActivity(intent);
            finish();
        }
    }
}
