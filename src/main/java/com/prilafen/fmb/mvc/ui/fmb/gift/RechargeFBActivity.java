/*
 * Screen for recharging FB. On start it fetches the recharge options (type 0) into a
 * RechargeFBAdapter list with the first option checked. The user picks one option and a pay mode,
 * stored in codeList. Pressing pay takes the checked option and either posts a WeChat order (type
 * 3), then a WeChat app pay request (type 4), or posts a balance recharge (type 2). When the
 * balance recharge reply is "成功", the pay layout is swapped for a success panel.
 */
package com.prilafen.fmb.mvc.ui.fmb.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.FBOrderEntity;
import com.prilafen.fmb.mvc.api.data.UserBalanceEntity;
import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.WeixinAppPayRequest;
import com.prilafen.fmb.mvc.api.http.request.user.FBorderRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserBalanceRequest;
import com.prilafen.fmb.mvc.api.http.request.user.UserRechargeFBRequest;
import com.prilafen.fmb.mvc.ui.ItemAdapter.RechargeFBAdapter;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseActivity;
import com.prilafen.fmb.mvc.utils.ReceiverUtils;
import com.prilafen.fmb.mvc.utils.helper.ToastHelper;
import com.prilafen.fmb.mvc.utils.sharepreferences.FMWession;
import com.prilafen.fmb.mvc.widget.weixinpay.playUitls;

import java.util.ArrayList;
import java.util.List;

public class RechargeFBActivity extends FMBaseActivity implements View.OnClickListener, RechargeFBAdapter.ItemClickListener {
    private List<Boolean> codeList = new ArrayList<Boolean>();
    private RelativeLayout rlyParent1;
    private TextView cliclBox1;
    private RelativeLayout rlyParent2;
    private TextView userMoney;
    private TextView cliclBox2;
    private Button playFb;
    private ListView lvList;
    private RechargeFBAdapter rechargeFBAdapter;
    /**
     * Holds the option chosen on the pay click; clear() resets it after each attempt so the next
     * click scans the list again.
     */
    private UserBalanceEntity.ResultBean.ItemBean giftEntity;
    private TextView user_play_money;
    private LinearLayout lly_play;
    private RelativeLayout rlySuccessS;
    private Button btnSuccessS;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_fb);
        codeList.add(true);
        codeList.add(false);
        initView();
    }

    /**
     * Either "微信支付" or "余额支付"; checkPlay compares against these exact strings.
     */
    private String payType = null;

    private void initView() {
        navigationView.setTitle(getResourcesStr(R.string.FBrecharge), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userMoney = (TextView) findViewByIds(R.id.user_money);
        user_play_money = (TextView) findViewByIds(R.id.user_play_money);
        lvList = (ListView) findViewByIds(R.id.lv_list);

        /**
         * 微信支付
         */
        rlyParent1 = (RelativeLayout) findViewByIds(R.id.rly_parent1);
        cliclBox1 = (TextView) findViewByIds(R.id.clicl_box1);

        /**
         * 余额支付
         */
        rlyParent2 = (RelativeLayout) findViewByIds(R.id.rly_parent2);

        cliclBox2 = (TextView) findViewByIds(R.id.clicl_box);


        playFb = (Button) findViewByIds(R.id.play_fb);

        /**
         * 添加事件
         */

        playFb.setOnClickListener(this);
        rlyParent1.setOnClickListener(this);
        rlyParent2.setOnClickListener(this);

        // Shows the stored "fb" config value; the server reply does not update it on this screen.
        userMoney.setText("" + FMWession.getConfigInt(this, "fb"));


        lly_play = (LinearLayout) findViewByIds(R.id.lly_play);
        rlySuccessS = (RelativeLayout) findViewByIds(R.id.rly_success_s);
        btnSuccessS = (Button) findViewByIds(R.id.btn_success_s);
        btnSuccessS.setOnClickListener(this);

        initCode();
        UserBalanceRequest userBalanceRequest = new UserBalanceRequest();
        userBalanceRequest.setOnResponseListener(this);
        userBalanceRequest.setRequestType(0);
        // Request type 0 is the options list, and onSuccess builds the adapter from its reply.
        userBalanceRequest.executePost(false);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);

        if (response.getStatus() == 0) {
            switch (response.getRequestType()) {
                case 0:
                    UserBalanceEntity balance = (UserBalanceEntity) response.getData();
                    // Checks the first option by default; an empty item list makes get(0) throw
                    // IndexOutOfBoundsException.
                    balance.getResult().getItem().get(0).setCheck(true);
                    rechargeFBAdapter = new RechargeFBAdapter(this, balance.getResult().getItem());
                    rechargeFBAdapter.setItemClickListener(this);
                    lvList.setAdapter(rechargeFBAdapter);
                    break;
                case 2:
                    String data = (String) response.getData();
                    //初始化我的页面
                    ReceiverUtils.sendReceiver(100, null);
                    // Only the exact text "成功" counts as success, and any other text is shown as a
                    // toast.
                    if ("成功".equals(data)) {
                        //页面刷新
                        ReceiverUtils.sendReceiver(1, null);
                        showSuccess();
                    } else {
                        ToastHelper.toastMessage(this, data);
                    }

                    break;
                case 3:
                    FBOrderEntity orderEntity = (FBOrderEntity) response.getData();
                    // Even with status 0, the order is checked for ret_code "0" before the WeChat
                    // request is built.
                    if ("0".equals(orderEntity.getRet_code())) {
                        WeixinAppPayRequest weixinAppPayRequest = new WeixinAppPayRequest();
                        weixinAppPayRequest.setOut_trade_no(orderEntity.getResult().getDeposit_num());
                        weixinAppPayRequest.setBody("充值FB");
                        weixinAppPayRequest.setTotal_fee("" + orderEntity.getResult().getMoney_amount());
                        weixinAppPayRequest.setOnResponseListener(this);
                        weixinAppPayRequest.setOrder_type("1");
                        weixinAppPayRequest.setRequestType(4);
                        weixinAppPayRequest.executePost(false);
                    } else {
                        ToastHelper.toastMessage(this, orderEntity.getRet_msg());
                    }

                    break;
                case 4:
                    WeiXinPayEntity weiXinPayEntity = (WeiXinPayEntity) response.getData();
                    // The activity finishes straight after handing off to the WeChat client, so
                    // the success panel is not shown on this path.
                    playUitls.getInstance().weixinPlay(weiXinPayEntity, this);
                    finish();
                    break;

            }


        } else {
            ToastHelper.toastMessage(this, response.getError_msg());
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
                changeSatte(0);
                break;
            case R.id.rly_parent2:
                changeSatte(1);
                break;
            case R.id.play_fb:
                /**
                 * 第一项选中为微信支付，否则为余额支付
                 */

                if (codeList.get(0)) {
                    payType = "微信支付";
                } else {
                    payType = "余额支付";
                }
                List<UserBalanceEntity.ResultBean.ItemBean> list = rechargeFBAdapter == null
                        ? new ArrayList<UserBalanceEntity.ResultBean.ItemBean>() : rechargeFBAdapter.getList();
                // If more than one option is checked, the last one in the list wins.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getCheck()) {
                        giftEntity = list.get(i);
                    }
                }


                if (payType == null || giftEntity == null) {
                    ToastHelper.toastMessage(this, "请选择");
                    payType = null;
                    clear();
                    return;
                }
                // Pressing pay before the balance request (type 0) has returned leaves
                // rechargeFBAdapter null, so no item is found and the choice prompt shows.
                checkPlay(payType, giftEntity);


                break;
            case R.id.btn_success_s:
                finish();
                break;
        }
    }

    /**
     * Code 0 selects WeChat and 1 selects balance; any other code changes nothing. Unlike
     * PlayGiftActivity, there is no balance check before balance pay is selected.
     */
    public void changeSatte(int code) {
        switch (code) {
            case 0:
                /**
                 * 微信支付
                 */
                codeList.set(0, true);
                codeList.set(1, false);
                cliclBox1.setSelected(codeList.get(0));
                cliclBox2.setSelected(false);

                break;
            case 1:
                /**
                 * 余额支付
                 */
                codeList.set(1, true);
                codeList.set(0, false);
                cliclBox1.setSelected(false);
                cliclBox2.setSelected(codeList.get(1));

                break;

        }
    }

    private void clear() {
        // Resetting the choice makes the next pay click rescan the adapter instead of reusing the
        // last option.
        giftEntity = null;

    }

    /**
     * 按支付方式发起充值请求
     *
     * @param payType
     * @param giftEntity
     */
    private void checkPlay(String payType, UserBalanceEntity.ResultBean.ItemBean giftEntity) {
        // The amount sent is the chosen option's money value for both pay modes.
        double gift_money = giftEntity.getMoney();
        if ("微信支付".equals(payType)) {

            FBorderRequest orderRequest = new FBorderRequest();
            orderRequest.setOnResponseListener(this);
            orderRequest.setClient_type(2);
            orderRequest.setPay_type(2);
            orderRequest.setMoney_amount(gift_money);
            orderRequest.setRequestType(3);
            orderRequest.executePost(false);

        } else {
            /**
             * 支付设置
             */
            UserRechargeFBRequest userRechargeFBRequest = new UserRechargeFBRequest();
            userRechargeFBRequest.setOnResponseListener(this);
            userRechargeFBRequest.setRequestType(2);
            userRechargeFBRequest.setAmount(gift_money);
            userRechargeFBRequest.executePost(false);
        }


        // The adapter and the choice are reset right after posting, without waiting for the reply.
        rechargeFBAdapter.initCode();
        clear();
    }

    /**
     * 接口回调
     *
     * @param positin
     */
    @Override
    public void OnItemClickListener(int positin) {
        // Unchecks every option except the one at the clicked position, then redraws the list; the
        // clicked option's own check state is not set here.
        List<UserBalanceEntity.ResultBean.ItemBean> list = rechargeFBAdapter.getList();
        for (int i = 0; i < list.size(); i++) {
            if (i != positin) {
                list.get(i).setCheck(false);
            }
        }
        rechargeFBAdapter.notifyDataSetChanged();
    }

    public void showSuccess() {
        // Hides the pay layout and shows the success panel, whose button closes the screen.
        lly_play.setVisibility(View.GONE);
        rlySuccessS.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化码
     */
    private void initCode() {
        // Makes WeChat the default pay mode, as PlayGiftActivity.initCode does.
        codeList.set(0, true);
        codeList.set(1, false);
        cliclBox1.setSelected(codeList.get(0));
        cliclBox2.setSelected(codeList.get(1));
    }


}
