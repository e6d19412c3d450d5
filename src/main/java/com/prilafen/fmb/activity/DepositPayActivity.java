/*
 * Lets the user top up a balance from a bound bank card. It shows the first card cached by Hawk,
 * takes an amount, asks the server to create a deposit order, and hands that order to PayActivity.
 * onResume re-reads the cached card each time the screen comes to the front. With no card it
 * offers to open AddBankCardActivity or to leave. The order is passed on only when the Gson-parsed
 * reply has ret_code "0", and this activity then closes.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.prilafen.fmb.bean.DepositOrderResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import java.lang.reflect.Field;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_deposit_pay)
public class DepositPayActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.bank_name)
    TextView tvBankName;
    @ViewInject(R.id.bank_no)
    TextView tvBankNo;
    @ViewInject(R.id.amount)
    EditText etAmount;
    @ViewInject(R.id.bank_logo)
    ImageView ivBankLogo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(""); // 一定要放在setSupportActionBar()之前才有效
        // The activity's title goes into the custom toolbar TextView, because the toolbar's own
        // title is blanked.
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        // 给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // 点击左上角图标响应
        if (item.getItemId() == android.R.id.home) {
            finish();
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The card is read in onResume rather than onCreate, so the check runs again whenever the
        // user comes back, for example from AddBankCardActivity.
        BankCardResult bankCardResult = Hawk.get("hawk_bank_card_result");
        if (bankCardResult != null && bankCardResult.getResult() != null && bankCardResult.getResult().size() > 0) {
            // 显示银行卡
            BankCardResult.ResultEntity resultEntity = bankCardResult.getResult().get(0);
            // Only the first cached card is shown.
            tvBankName.setText(resultEntity.getCard_name());
            String cardlast = resultEntity.getCard_last();
            // The card's last digits are stored encrypted. If decryption throws, the raw stored
            // text is shown unchanged.
            try {
                cardlast = NNJTripleDESCrypter.decryptPay(cardlast);
            } catch (Exception e) {
            }
            // The lower-cased bank code is used as a drawable name. A code such as "XYZ" looks up
            // R.drawable.xyz.
            int bankLogoRid = getResourceByReflect(resultEntity.getBankcode().toLowerCase());
            ivBankLogo.setImageResource(bankLogoRid);
            // Only the decrypted tail is real; the leading groups are a fixed mask.
            tvBankNo.setText("*** **** **** " + cardlast);
        } else {
            new SweetAlertDialog(DepositPayActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("提示")
                    .setContentText("未绑卡！去绑定银行卡。")
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // This screen stays on the back stack, so returning to it triggers
                            // onResume and the card check again.
                            Intent intent = new Intent(DepositPayActivity.this, AddBankCardActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Declining to bind a card closes the screen, because a deposit cannot
                            // proceed without one.
                            finish();
                        }
                    })
                    .show();

        }
    }

    /**
     * Finds a drawable id by reading the public static int field of that name on R.drawable.
     */
    private int getResourceByReflect(String imageName) {
        Class drawable = R.drawable.class;
        Field field = null;
        int r_id = 0;
        try {
            field = drawable.getField(imageName);
            // The field is static, so the object passed to getInt is ignored and the field's value
            // is returned.
            r_id = field.getInt(field.getName());
        } catch (Exception e) {
            // Any failure, including a missing field, falls back to this placeholder image, so the
            // method always returns a usable id.
            r_id = R.drawable.bg_loading_2;
            Log.e("ERROR", "PICTURE NOT　FOUND！");
        }
        return r_id;
    }

    @Event(value = {R.id.depositpay})
    private void onDepositPayClick(View view) {
        // The amount is sent as typed. Only emptiness is checked here.
        String amount = etAmount.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
        } else {
            LoginResult loginResult = com.orhanobut.hawk.Hawk.get("hawk_login_result");

            String url = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/deposit/deposit_order";
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            params.addQueryStringParameter("money_amount", amount);
            params.addQueryStringParameter("client_type", "2");
            params.addQueryStringParameter("version_num", "1.0");
            showProgressBar(true);
            // Unlike the other callbacks, onError also shows a network-failure dialog.
            x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException cex) {
                    showProgressBar(false);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    showProgressBar(false);
                    new SweetAlertDialog(DepositPayActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("网络不给力!")
                            .setConfirmText("确定")
                            .show();
                }

                @Override
                public void onFinished() {
                    showProgressBar(false);
                }

                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "/deposit/deposit_order", result);
                    showProgressBar(false);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    if ("0".equals(baseResult.getRet_code())) {
                        // The reply is parsed again as DepositOrderResult to read the order number
                        // and the confirmed amount.
                        DepositOrderResult depositOrderResult = gson.fromJson(result, DepositOrderResult.class);
                        // 支付
                        Intent intent = new Intent(DepositPayActivity.this, PayActivity.class);
                        // The amount passed on is the server's returned figure times 100, rounded
                        // rather than truncated. For example, 0.29 times 100 comes out as
                        // 28.999999999999996 in floating point, and rounding yields 29.
                        intent.putExtra("orderid", depositOrderResult.getResult().getDeposit_num());
                        // 金额转换为分，四舍五入避免浮点误差
                        intent.putExtra("amount", Math.round(depositOrderResult.getResult().getMoney_amount() * 100));
                        intent.putExtra("productname", "疯蜜宝 充值");
                        // The pay type tells PayActivity that this order is a deposit.
                        intent.putExtra("paytype", PayActivity.DEPOSITPAY_TYPE);
                        startActivity(intent);
                        // The activity closes so that backing out of payment does not return to
                        // this form.
                        finish();
                    } else {
                        // A rejected order shows the server's ret_msg, and the user stays on the
                        // form to try again.
                        new SweetAlertDialog(DepositPayActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提示")
                                .setContentText(baseResult.getRet_msg())
                                .setConfirmText("确定")
                                .show();
                    }
                }
            });
        }
    }
}
