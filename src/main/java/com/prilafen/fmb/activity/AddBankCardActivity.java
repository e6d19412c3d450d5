/*
 * Binds a bank card. The user enters holder name, ID number, card number and phone, and the bind
 * button sends them to bind_bank_card together with the login token and a local IPv4 address.
 * Validation is nested so that each field is checked, and the two numbers are passed through
 * NNJTripleDESCrypter.encryptPay, before the next field is read. On ret_code "0" with a non-empty
 * request id, the screen hands requestid and phone to ConfirmAddCardActivity and closes. Other
 * codes show the server's ret_msg in a SweetAlertDialog.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.BindBankCardResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.mvc.utils.NNJTripleDESCrypter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_add_bankcard)
public class AddBankCardActivity extends BaseAppCompatActivity{

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;

    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @ViewInject(R.id.user_name)
    EditText etUserName;

    @ViewInject(R.id.id_cardno)
    EditText etIdCardNo;

    @ViewInject(R.id.bank_cardno)
    EditText etBankCardNo;

    @ViewInject(R.id.et_phone)
    EditText etPhone;

    String requestid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId()==android.R.id.home){
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Event(R.id.bind)
    private void onBindCardClick(View view){
        // Read up front, but only dereferenced when the request is built, after every field has
        // passed.
        LoginResult loginResult= Hawk.get("hawk_login_result");

        String name=etUserName.getText().toString();
        if (TextUtils.isEmpty(name)){
            Toast.makeText(this, "请输入持卡人姓名", Toast.LENGTH_SHORT).show();
        }else {
            String idCardNo=etIdCardNo.getText().toString();
            if (TextUtils.isEmpty(idCardNo)){
                Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            }else {
                try {
                    // The ID number is replaced by the encryptPay output before the card number is
                    // even read. If encryptPay throws, a Toast is shown and the whole click is
                    // abandoned.
                    idCardNo= NNJTripleDESCrypter.encryptPay(idCardNo);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "身份证号处理失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }

                String bankCardNo=etBankCardNo.getText().toString();
                if (TextUtils.isEmpty(bankCardNo)){
                    Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                }else {
                    try {
                        // Same pattern for the card number. A failure here discards the already
                        // converted ID number, and nothing is sent.
                        bankCardNo= NNJTripleDESCrypter.encryptPay(bankCardNo);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "银行卡号处理失败，请重试", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The phone is only checked for emptiness, with no format check, and it is not
                    // passed through encryptPay.
                    String phone=etPhone.getText().toString();
                    if (TextUtils.isEmpty(phone)){
                        Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
                    }else {
                        RequestParams params=new RequestParams(FmbEnvironment.SERVER + "/openapi-server/rest/fmpay/bind_bank_card");
                        params.addQueryStringParameter("token",loginResult.getResult().getTokenUserId());
                        params.addQueryStringParameter("card_no",bankCardNo);
                        params.addQueryStringParameter("id_cardno",idCardNo);
                        // Name and phone go as entered; only card_no and id_cardno carry the
                        // encryptPay output.
                        params.addQueryStringParameter("user_name",name);
                        params.addQueryStringParameter("phone",phone);
                        params.addQueryStringParameter("user_ip",getLocalIPAddress());
                        showProgressBar(true);
                        x.http().get(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                logger.d("[%s]-%s","/fmpay/bind_bank_card",result);
                                showProgressBar(false);

                                Gson gson=new Gson();
                                BaseResult baseResult=gson.fromJson(result,BaseResult.class);
                                if ("0".equals(baseResult.getRet_code())){
                                    BindBankCardResult bindBankCardResult=gson.fromJson(result,BindBankCardResult.class);

                                    // The reply's result string is the request id. If it is empty,
                                    // the screen stays open with no message, even though ret_code
                                    // was "0".
                                    String requestid=bindBankCardResult.getResult();
                                    if (!TextUtils.isEmpty(requestid)){
                                        Intent intent=new Intent(AddBankCardActivity.this,ConfirmAddCardActivity.class);
                                        intent.putExtra("requestid",requestid);
                                        // phone is never reassigned, so it is effectively final
                                        // and the anonymous callback can capture it.
                                        intent.putExtra("phone",phone);
                                        startActivity(intent);
                                        finish();
                                    }
                                }else {

                                    // Any code other than "0", including a missing one, shows
                                    // ret_msg in an error dialog and leaves the form filled for
                                    // another try.
                                    new SweetAlertDialog(AddBankCardActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("提示")
                                            .setContentText(baseResult.getRet_msg())
                                            .setConfirmText("确定")
                                            .show();
                                }

                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                showProgressBar(false);
                                ex.printStackTrace();
                                Toast.makeText(AddBankCardActivity.this, "绑卡失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                                showProgressBar(false);
                            }

                            @Override
                            public void onFinished() {
                                showProgressBar(false);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Walks every network interface and its addresses in enumeration order and returns the first
     * address that is IPv4 and not loopback. If none is found, or if listing the interfaces throws
     * SocketException, it returns 127.0.0.1.
     */
    private String getLocalIPAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "127.0.0.1";
    }

}
