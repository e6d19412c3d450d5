/*
 * Screen for paying for a gift. The gift price arrives as the intent extra "money" and is
 * converted to RMB with FMBApplication.RmbToFCoinRate. The user then picks WeChat pay or balance
 * pay, tracked in codeList. WeChat pay posts an order (type 3), then a WeChat app pay request
 * (type 4), then hands off to the WeChat client. Balance pay posts a recharge (type 2), and when
 * that reply is "成功" it posts the give-gift request (210), whose reply closes the screen.
 */
package com.prilafen.fmb.mvc.ui.fmb.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FBOrderEntity;
import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.WeixinAppPayRequest;
import com.prilafen.fmb.mvc.api.http.request.user.FBorderRequest;
import com.prilafen.fmb.mvc.api.http.request.user.GiveGiftRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserRechargeFBRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.weixinpay.playUitls;

import java.util.ArrayList;
import java.util.List;

public class PlayGiftActivity extends FMBaseActivity implements View.OnClickListener {
    /**
     * Index 0 is WeChat pay and index 1 is balance pay; initCode and onClick keep exactly one of
     * them true.
     */
    private List<Boolean> codeList = new ArrayList();
    private RelativeLayout rlyParent1;
    private TextView cliclBox1;
    private RelativeLayout rlyParent2;
    private TextView userMoney;
    private TextView cliclBox2;
    private Button playFb;
    private TextView totlaMoney;
    /**
     * 用户总金额
     */
    int userTotalMoney = FMWession.getConfigInt(this, "Balance");
    /**
     * 需要支付的总金额
     */
    int totalPlayMoney = 0;
    private TextView playtotalmoney;
    private double RMB=0;//对应人民币金额
    private int gift_id;
    private int bill_id;
    private int num;
    private int user_id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_gift);

        codeList.add(true);
        codeList.add(false);
        //计算对应人民币金额
        totalPlayMoney=getIntent().getIntExtra("money",0);
        double rmbToFCoinRate = FMBApplication.RmbToFCoinRate;
        if(totalPlayMoney==0){

            RMB=0;
        }else{
            // With a non-positive rate the method returns before the extras are read and before
            // initView runs, so no views are bound and no click listeners are set.
            if(rmbToFCoinRate<=0){
                ToastHelper.toastMessage(this,"服务器繁忙，请刷新我的页面重试");
                return;
            }
            // An int divided by a double gives a double, e.g. 100 coins at a rate of 10.0 gives
            // RMB 10.0.
            RMB=totalPlayMoney/rmbToFCoinRate;
        }



        // Each missing extra defaults to 0, and these values are sent as-is in the give-gift
        // request.
        gift_id=getIntent().getIntExtra("gift_id",0);
        bill_id=getIntent().getIntExtra("bill_id",0);
        num=getIntent().getIntExtra("num",0);
        user_id=getIntent().getIntExtra("user_id",0);

        initView();
    }

    private void initView() {
        navigationView.setTitle(getResourcesStr(R.string.play), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        totlaMoney = (TextView) findViewByIds(R.id.totla_money);
        playtotalmoney = (TextView) findViewByIds(R.id.playtotalmoney);


        /**
         * 微信支付
         */
        rlyParent1 = (RelativeLayout) findViewByIds(R.id.rly_parent1);
        cliclBox1 = (TextView) findViewByIds(R.id.clicl_box1);

        /**
         * 余额支付
         */
        rlyParent2 = (RelativeLayout) findViewByIds(R.id.rly_parent2);
        userMoney = (TextView) findViewByIds(R.id.user_money);
        cliclBox2 = (TextView) findViewByIds(R.id.clicl_box);


        playFb = (Button) findViewByIds(R.id.play_fb);

        /**
         * 添加事件
         */

        playFb.setOnClickListener(this);
        rlyParent1.setOnClickListener(this);
        rlyParent2.setOnClickListener(this);

        // initCode runs after the views are bound because it sets their selected state.
        initCode();
        //初始化_state
        initState();
    }

    /**
     * 检测余额
     */
    private void initState() {


        // The balance is an int read from config when the activity is constructed, and it is
        // compared against the double RMB.
        userMoney.setText("可用余额支付(" + userTotalMoney + "元)");

        playtotalmoney.setText("¥ " + RMB+"元");
        // Example: balance 5 against RMB 10.0 shows the insufficient message, and the balance
        // option below is shown as unavailable.
        if (userTotalMoney < RMB) {
            totlaMoney.setText("余额不足，礼物还需支付" + RMB + "元");
        } else {
            totlaMoney.setText("账户可用余额充足");
        }
        if (userTotalMoney < RMB) {
            cliclBox2.setBackgroundColor(getResourcesColor(R.color.white));
            cliclBox2.setText("不可用");
        }


    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rly_parent1:
                /**
                 * 微信支付
                 */
                codeList.set(0, true);
                codeList.set(1, false);
                cliclBox1.setSelected(codeList.get(0));
                cliclBox2.setSelected(false);
                break;
            case R.id.rly_parent2:
                // The comparison is strict, so a balance exactly equal to RMB leaves WeChat pay
                // selected even though initState reported the balance as sufficient.
                if (userTotalMoney > RMB) {
                    /**
                     * 余额支付
                     */
                    codeList.set(1, true);
                    codeList.set(0, false);
                    cliclBox1.setSelected(false);
                    cliclBox2.setSelected(codeList.get(1));
                }

                break;
            case R.id.play_fb:

                /**
                 * 0为微信支付，1为余额支付
                 */
                for (int i = 0; i < codeList.size(); i++) {
                    if (codeList.get(i)) {
                        if (i == 0) {
                            play(0,RMB);
                        } else if (i == 1) {
                            play(1,RMB);
                        } else {
                            ToastHelper.toastMessage(this, "请选择");
                        }
                    }
                }
                break;

        }
    }

    /**
     * The amount sent is the RMB field rather than the money parameter. Request type 3 is the
     * WeChat order and type 2 is the balance recharge, and onSuccess routes on these values.
     */
    private void play(int type, double money) {
        if (type == 0) {

            FBorderRequest orderRequest = new FBorderRequest();
            orderRequest.setOnResponseListener(this);
            // Client type 2 and pay type 2 are fixed values sent with every WeChat order.
            orderRequest.setClient_type(2);
            orderRequest.setPay_type(2);
            orderRequest.setMoney_amount(RMB);
            orderRequest.setRequestType(3);
            orderRequest.executePost(false);

        } else {
            /**
             * 支付设置
             */
            UserRechargeFBRequest userRechargeFBRequest = new UserRechargeFBRequest();
            userRechargeFBRequest.setOnResponseListener(this);
            userRechargeFBRequest.setRequestType(2);
            userRechargeFBRequest.setAmount(RMB);
            userRechargeFBRequest.executePost(false);

        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);

        // A status of 0 means the request succeeded; any other status only shows the server's
        // error message.
        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 2:
                    String data = (String) response.getData();
                    //初始化我的页面
                    ReceiverUtils.sendReceiver(100, null);
                    if ("成功".equals(data)) {
                        //页面刷新
                        ReceiverUtils.sendReceiver(1, null);
                        // The gift fields come from the intent extras, but F_currency is read from
                        // the entry at index 0 of FMBApplication.sendGigt, which
                        // GiftUtils.initSendGift stores.
                        GiveGiftRequest giveGiftRequest = new GiveGiftRequest();
                        giveGiftRequest.setOnResponseListener(this);
                        giveGiftRequest.setBill_id(bill_id);
                        giveGiftRequest.setGift_id(gift_id);
                        giveGiftRequest.setF_currency(FMBApplication.sendGigt.get(0).getF_currency());
                        giveGiftRequest.setGift_num(num);
                        giveGiftRequest.setsUser_id(user_id);
                        giveGiftRequest.setRequestType(210);
                        giveGiftRequest.executePost(false);
                        // Inserts null at the front after posting, the same way
                        // GiftUtils.sendGiftPlay does.
                        FMBApplication.sendGigt.add(0, null);
                    } else {
                        ToastHelper.toastMessage(this, data);
                    }

                    break;
                case 3:

                    FBOrderEntity orderEntity = (FBOrderEntity) response.getData();
                    WeixinAppPayRequest weixinAppPayRequest = new WeixinAppPayRequest();
                    // The deposit number and amount from the order reply become the trade number
                    // and fee of the WeChat pay request.
                    weixinAppPayRequest.setOut_trade_no(orderEntity.getResult().getDeposit_num());
                    weixinAppPayRequest.setBody("购买礼物");
                    weixinAppPayRequest.setTotal_fee("" + orderEntity.getResult().getMoney_amount());
                    weixinAppPayRequest.setOnResponseListener(this);
                    weixinAppPayRequest.setOrder_type("1");
                    weixinAppPayRequest.setRequestType(4);
                    weixinAppPayRequest.executePost(false);

                    break;
                case 4:
                    // The "isSendGift" config flag is saved before the WeChat client opens, and
                    // the activity finishes without waiting for the payment result.
                    FMWession.setCofigBoolean(this, true, "isSendGift");
                    WeiXinPayEntity weiXinPayEntity = (WeiXinPayEntity) response.getData();
                    playUitls.getInstance().weixinPlay(weiXinPayEntity, this);
                    finish();
                    break;
                case 210:
                    //赠送礼物的返回
                    String MSGResult = (String) response.getData();
                    ToastHelper.toastMessage(this, MSGResult);
                    //初始化我的页面
                    ReceiverUtils.sendReceiver(100, null);
                    ReceiverUtils.sendReceiver(1, null);
                    finish();
                    break;
            }


        } else {
            ToastHelper.toastMessage(this, response.getError_msg());
        }


    }

    /**
     * 初始化码
     */
    private void initCode() {


        // Makes WeChat pay the default choice and syncs both indicator views to it.
        codeList.set(0, true);
        codeList.set(1, false);

        cliclBox1.setSelected(codeList.get(0));
        cliclBox2.setSelected(codeList.get(1));

    }


}
