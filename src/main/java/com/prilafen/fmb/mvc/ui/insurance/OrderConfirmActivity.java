/*
 * Confirms an order before payment. It shows the order number and the amount taken from the intent
 * extras. A tap on iv_select toggles a payment-method flag, and the pay button sends a
 * WeixinAppPayRequest only while that flag is on. When a successful response comes back with
 * request type 1, the returned WeiXinPayEntity goes to the payment helper and the screen closes.
 */
package com.prilafen.fmb.mvc.ui.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilafen.fmb.R;
import com.prilafen.fmb.mvc.api.data.WeiXinPayEntity;
import com.prilafen.fmb.mvc.api.http.BaseResponse;
import com.prilafen.fmb.mvc.api.http.request.WeixinAppPayRequest;
import com.prilafen.fmb.mvc.ui.base.activity.FMBaseScrollActivity;
import com.prilafen.fmb.mvc.utils.SpannableUtils;
import com.prilafen.fmb.mvc.utils.UISkipUtils;
import com.prilafen.fmb.mvc.widget.weixinpay.playUitls;

public class OrderConfirmActivity extends FMBaseScrollActivity implements View.OnClickListener {

    /**
     * Read once from the intent. money is used both for display and as total_fee, and title
     * becomes the payment body.
     */
    private String money, orderNum, title;

    /**
     * Starts false, so the first pay tap only shows a prompt until iv_select has been tapped.
     */
    private boolean flg = false;
    private TextView tv_succeed_info, tv_tip, tv_order_id, tv_order_money;
    private ImageView iv_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comfirm_view);

        money = getIntent().getStringExtra("money");
        orderNum = getIntent().getStringExtra("orderNum");
        title = getIntent().getStringExtra("title");

        navigationView.setTitle(getResourcesStr(R.string.title_order_comfirm), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_succeed_info = (TextView) findViewById(R.id.tv_succeed_info);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        iv_select.setOnClickListener(this);

        findViewById(R.id.bt_pay).setOnClickListener(this);

        tv_succeed_info.setText(getResourcesStr(R.string.text_play_info));
        tv_tip.setText(getResourcesStr(R.string.text_play_tip));
        // Each line pairs a label with a coloured value.
        tv_order_id.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_details_id), orderNum,
                getResourcesColor(R.color.color_969696), 0));
        // The amount is shown with a yen sign, while total_fee below sends money without it.
        tv_order_money.setText(SpannableUtils.getSpannableLatterStr(getResourcesStr(R.string.text_play_money), "￥"
                + money, getResourcesColor(R.color.color_f42b2b), 0));
    }

    /**
     * 提交订单的微信支付请求
     */
    public void forwardPlay() {
        // 构建支付请求
        WeixinAppPayRequest request = new WeixinAppPayRequest();
        // 将订单号填入
        request.setOut_trade_no(orderNum);
        // 支付所提交的信息
        request.setBody(title);
        // 支付的金额
        request.setTotal_fee(money);
        // 请求返回时,接受的回掉
        request.setOnResponseListener(this);
        // The order type is fixed to "3" for every payment sent from this screen.
        request.setOrder_type("3");
        // 请求返回的标识
        request.setRequestType(1);
        request.executePost(false);
    }

    /**
     * 重新加载
     */
    @Override
    public void onReload() {

    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {

    }

    @Override
    public void onSuccess(BaseResponse response) {
        super.onSuccess(response);
        // 访问接口成功
        if (response.getStatus() == 0) {
            // 请求的标识是支付的标识,调用微信的支付功能
            switch (response.getRequestType()) {
            // 支付请求返回后立刻唤起支付
                case 1:
                    // 调起微信支付并填入后台返回的数据

                    WeiXinPayEntity weiChat = (WeiXinPayEntity) response.getData();

                    // The pay call comes before finish, so the screen closes right after the
                    // payment is started, without waiting for its outcome.
                    playUitls.getInstance().weixinPlay(weiChat, this);

                    finish();

                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select:
                // Each tap flips flg and swaps the icon to match, so two taps return to the
                // unselected state.
                if (flg) {
                    flg = false;
                    iv_select.setImageResource(R.drawable.icon_play_select_off);
                } else {
                    flg = true;
                    iv_select.setImageResource(R.drawable.icon_play_select_on);
                }
                break;
            case R.id.bt_pay:
                // With no method selected, the pay button only shows a message and sends nothing.
                if (!flg)
                    UISkipUtils.showMes(this, "请选择支付方式");
                else {
                    forwardPlay();
                }
                break;
            default:
                break;
        }
    }

}
