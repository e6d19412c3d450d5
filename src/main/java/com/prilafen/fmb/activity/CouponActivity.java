/*
 * Shows the signed-in user's coupons in a pull-to-refresh list, and lets the user redeem a code
 * typed into a text field. Both actions send GET requests through xUtils with the token cached by
 * Hawk under "hawk_login_result". Each reply is parsed with Gson as BaseResult first, and only a
 * ret_code of "0" counts as success. myCoupons is the only loader. Creation, pull-down refresh and
 * a successful redemption all ask for page 0, which replaces the list, while load-more asks for
 * the page after the last one received. The last parsed page is kept so load-more can compare the
 * server's total with the rows already shown.
 */
package com.prilafen.fmb.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.CouponAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.MyCouponResult;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseAppCompatActivity {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.list_view)
    ListView mListView;
    @ViewInject(R.id.coupon_code)
    EditText etCouponCode;
    @ViewInject(R.id.refresh)
    MaterialRefreshLayout refreshLayout;

    /**
     * Holds every coupon shown so far; myCoupons clears it on page 0 and appends on later pages.
     */
    CouponAdapter mCouponAdapter;
    /**
     * Last successfully parsed page. It stays null until the first load succeeds, and while it is
     * null load-more stops at once.
     */
    MyCouponResult couponResult;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setTitle(""); // 一定要放在setSupportActionBar()之前才有效
        // The activity's title is shown in the custom toolbar TextView instead of the toolbar's
        // own title, which is blanked just above.
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        // 给左上角图标的左边加上一个返回的图标
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCouponAdapter = new CouponAdapter(this);
        mListView.setAdapter(mCouponAdapter);

        // Enables the pull-up gesture that reaches onRefreshLoadMore below.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down always starts over at page 0, so myCoupons clears the adapter and
                // the list is replaced rather than appended.
                pageno = 0;
                myCoupons(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (couponResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                    return;
                }
                // For example, with a total of 30 and 12 rows per page: after page 0 the adapter
                // holds 12, so page 1 is requested; after page 1 it holds 24, so page 2 is
                // requested; once it holds 30 the indicator is simply closed.
                int total = couponResult.getTotal_count();
                if (total > mCouponAdapter.getCount()) {
                    pageno = couponResult.getPage_num() + 1;
                    myCoupons(pageno);
                } else {
                    refreshLayout.finishRefreshLoadMore();
                }
            }
        });

        // Initial load when the screen opens; later pages come only from the load-more gesture.
        myCoupons(0);
    }

    /**
     * Last page number requested by the listeners. Inside myCoupons, the parameter of the same
     * name shadows it.
     */
    int pageno = 0;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen; any other item is left to the superclass.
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

    @Event(value = {R.id.add_code})
    private void onAddCodeClick(View view) {
        String code = etCouponCode.getText().toString();
        // An empty code is stopped here with a prompt, and no request is sent.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请输入优惠券密码", Toast.LENGTH_SHORT).show();
        } else {
            // The token comes from the login result cached by Hawk; the cast is needed because the
            // stored object comes back untyped.
            LoginResult loginResult = com.orhanobut.hawk.Hawk.get("hawk_login_result");
            String url = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/welfare/discount_code";
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            params.addQueryStringParameter("discount_code", code);
            // Every callback below hides the spinner. A failed redemption request only hides it
            // and shows no message.
            showProgressBar(true);
            x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException cex) {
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
                    logger.d("[%s]-%s", "/welfare/discount_code", result);
                    showProgressBar(false);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    // A ret_code of "0" means the code was accepted. Any other value shows the
                    // server's ret_msg in an error dialog instead.
                    if ("0".equals(baseResult.getRet_code())) {
                        // 刷新券列表
                        pageno = 0;
                        // The list is reloaded from page 0 so the newly granted coupon appears.
                        myCoupons(pageno);

                        new SweetAlertDialog(CouponActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText("提示")
                                .setContentText("成功领取优惠券！")
                                .setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    } else {
                        new SweetAlertDialog(CouponActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("提示")
                                .setContentText(baseResult.getRet_msg())
                                .setConfirmText("确定")
                                .show();
                    }
                }
            });
        }
    }

    /**
     * 请求我的优惠券列表
     */
    private void myCoupons(final int pageno) {
        LoginResult loginResult = com.orhanobut.hawk.Hawk.get("hawk_login_result");
        String url = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/welfare/my_coupons";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        params.addQueryStringParameter("page_num", String.valueOf(pageno));
        // Pages are fixed at 12 rows; load-more relies on this page size and the server's total to
        // decide whether more remain.
        params.addQueryStringParameter("page_size", String.valueOf(12));
        // Every callback stops both the refresh and the load-more indicators, whichever gesture
        // started the request. onFinished repeats this after the other callbacks.
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onFinished() {
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
            }

            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/welfare/my_coupons", result);
                refreshLayout.finishRefresh();
                refreshLayout.finishRefreshLoadMore();
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    // The same JSON string is parsed a second time as MyCouponResult to read the
                    // list, the total and the page number.
                    couponResult = gson.fromJson(result, MyCouponResult.class);
                    // Here pageno is the parameter. Page 0 wipes the old rows, and any later page
                    // is appended after them.
                    if (pageno == 0) {
                        mCouponAdapter.clear();
                    }
                    mCouponAdapter.addAll(couponResult.getResult_list());
                }
            }
        });
    }
}
