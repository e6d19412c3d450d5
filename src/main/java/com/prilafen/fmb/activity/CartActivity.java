/*
 * Shows the logged-in user's shopping cart, lets them delete items and sends the cart on to
 * checkout. Each time the screen resumes, getCartData fetches the cart with Volley and stores it
 * in bean, then builds a new ViewCartAdapter over that same bean. Totals are recalculated in
 * onEvent whenever a CartEvent asking for a UI update is posted on the default EventBus. An event
 * with a delete position of zero or more also opens a confirmation popup, whose OK button sends
 * the delete request and removes the row locally. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy, and it also stops its request queue there.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.prilafen.fmb.adapter.ViewCartAdapter;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.ViewCartBean;
import com.prilafen.fmb.event.CartEvent;
import com.zhy.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for both the back image and the order button, telling them apart by
 * view id in onClick.
 */
public class CartActivity extends AutoLayoutActivity implements View.OnClickListener {

    private static final String TAG = "CartActivity";

    private ListView listView;
    private ViewCartAdapter adapter;
    private TextView textViewTotalInvest;
    private TextView textViewTotalIncome;
    private Button buttonCartOrder;
    private ImageView imageViewBack;

    /**
     * Created once per activity and handed to the adapter as well, so the adapter's requests share
     * this queue and stop with it in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Both sums are reset to zero and rebuilt from the whole list on every update event, so they
     * never accumulate across events.
     */
    private double totalInvest;
    private double totalIncome;

    /**
     * Stays null until the first successful cart response; onClick treats null as an empty cart.
     */
    private ViewCartBean bean = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // Registration has to happen before any CartEvent is posted, otherwise onEvent would miss
        // the first totals calculation.
        EventBus.getDefault().register(this);

        requestQueue = Volley.newRequestQueue(this);

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        imageViewBack = (ImageView) findViewById(R.id.image_back);
        imageViewBack.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.list_view_cart);
        textViewTotalInvest = (TextView) findViewById(R.id.text_cart_total_invest);
        textViewTotalIncome = (TextView) findViewById(R.id.text_cart_total_income);
        buttonCartOrder = (Button) findViewById(R.id.button_cart_order);
        buttonCartOrder.setOnClickListener(this);
    }

    /**
     * 购物车数据获取
     */
    private void getCartData() {
        // The stored login result decides whether the user is logged in; with no result only a
        // toast is shown and no request is made.
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Toast.makeText(this, "亲，要先登录哦~", Toast.LENGTH_SHORT).show();
        } else {
            // UTF-8 is a charset every Java platform must support, so the catch is not expected to
            // run; if it did, the token would stay empty.
            String token = "";
            try {
                token = URLEncoder.encode(loginResult.getResult().getTokenUserId(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/cart/view_cart?token=" + token;
            // 日志中不输出 token
            Log.d(TAG, url.substring(0, url.indexOf('?')));
            // With a null request body this Volley constructor issues a GET.
            JsonObjectRequest cartRequest = new JsonObjectRequest(url, null, new Response
                    .Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Each response replaces the previous bean, so the list and the totals always
                    // describe the latest fetch.
                    bean = new Gson().fromJson(response.toString(), ViewCartBean.class);

                    if (bean.getResult_list() != null) {
                        // Copies the server count into currentNumber so totals start from the
                        // saved quantities; an item with count 3 starts with currentNumber 3.
                        for (int i = 0; i < bean.getResult_list().size(); i++) {
                            bean.getResult_list().get(i).setCurrentNumber(bean.getResult_list()
                                    .get(i).getCount());
                        }
                    } else {
                        Toast.makeText(CartActivity.this, "购物车是空的\n赶紧去挑选你喜欢的产品吧~", Toast.LENGTH_SHORT).show();
                    }

                    // 默认计算所有宝贝价格
                    EventBus.getDefault().post(new CartEvent(true));
                    // Because the adapter is given the same bean instance, later removals from
                    // bean's list show up in it after notifyDataSetChanged.
                    adapter = new ViewCartAdapter(CartActivity.this, bean, requestQueue);
                    listView.setAdapter(adapter);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged, and bean keeps whatever the last successful fetch
                    // stored.
                    Log.d(TAG, error.toString());
                }
            });

            requestQueue.add(cartRequest);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                onBackPressed();
                break;
            case R.id.button_cart_order:

                // Any of four conditions counts as an empty cart: no response yet, ret_code -1, a
                // null list, or a list with no items.
                if (bean == null || bean.getRet_code() == -1 || bean.getResult_list() ==
                        null || bean.getResult_list().size() < 1) {
                    Toast.makeText(this, "购物车是空的\n赶紧去挑选你喜欢的产品吧~", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, BuyActivity.class);
                    // buy_type 1 and the whole cart bean go to BuyActivity; putExtra with a bean
                    // compiles only because ViewCartBean is Serializable or Parcelable.
                    intent.putExtra("buy_type", 1);
                    intent.putExtra("cart_bean", bean);
                    startActivity(intent);
                }
        }
    }

    /**
     * Runs as the EventBus handler for CartEvent; events that do not ask for a UI update are
     * ignored.
     */
    public void onEvent(CartEvent cartEvent) {
        if (cartEvent.isUpdateActivityUI()) {
            int deletePosition = cartEvent.getDeletePosition();
            // A negative delete position means the event only asks for the totals to be
            // recalculated.
            if (deletePosition >= 0) {
                // The window's decor view is used both as the inflation parent and as the anchor
                // that centers the popup.
                View deletePopupWindow = getWindow().getDecorView();
                showPopupWindow(deletePopupWindow, deletePosition);
            }
            totalInvest = 0;
            totalIncome = 0;
            if (bean != null && bean.getResult_list() != null && bean.getResult_list().size() >
                    0) {
                for (int i = 0; i < bean.getResult_list().size(); i++) {
                    // Each line adds unit price times current quantity; for example, invest_money
                    // 5 and interest_income 0.3 with currentNumber 2 add 10 and 0.6.
                    totalInvest += bean.getResult_list().get(i).getSku_dto().getInvest_money()
                            * bean.getResult_list().get(i).getCurrentNumber();
                    totalIncome += bean.getResult_list().get(i).getSku_dto()
                            .getInterest_income() * bean.getResult_list().get(i)
                            .getCurrentNumber();
                }
            }
            // Java's double-to-string formatting is used, so the example above displays as "10.0万"
            // and "（享利息￥0.6）".
            textViewTotalInvest.setText(totalInvest + "万");
            textViewTotalIncome.setText("（享利息￥" + totalIncome + "）");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the queue's dispatchers so no further queued requests are sent after the activity
        // is gone.
        requestQueue.stop();
    }

    /**
     * position is the row index in bean's list at the time the popup opens; both button handlers
     * capture it.
     */
    private void showPopupWindow(View parent, final int position) {
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_delete_cart,
                (ViewGroup) parent, false);
        // The last argument makes the popup focusable, which together with the background set
        // below lets an outside tap or Back dismiss it.
        final PopupWindow deleteCartPop = new PopupWindow(popupView, ViewGroup.LayoutParams
                .WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        deleteCartPop.setAnimationStyle(R.style.PopupWindownAnimation);
        deleteCartPop.setTouchable(true);
        deleteCartPop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        deleteCartPop.setBackgroundDrawable(new ColorDrawable());
        deleteCartPop.update();

        TextView textCancel = (TextView) popupView.findViewById(R.id.text_delete_cancel);
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCartPop.dismiss();
            }
        });

        TextView textOK = (TextView) popupView.findViewById(R.id.text_delete_ok);
        textOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read again at click time, since the user may have logged out
                // after the popup opened.
                LoginResult loginResult = Hawk.get("hawk_login_result");
                if (loginResult == null) {
                    Toast.makeText(CartActivity.this, "亲，要先登录哦~", Toast.LENGTH_SHORT).show();
                } else {
                    String token = "";
                    try {
                        token = URLEncoder.encode(loginResult.getResult().getTokenUserId(),
                                "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String url = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/cart/delete_cart?token=" + token +
                            "&cart_ids=" + bean.getResult_list().get(position).getId();
                    JsonObjectRequest deleteRequest = new JsonObjectRequest(url, null, new
                            Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    try {
                                        int retCode = response.getInt("ret_code");
                                        // ret_code 0 removes the row, refreshes the adapter and
                                        // posts an event that recalculates totals; 100 asks the
                                        // user to log in, -1 shows a generic message, and any
                                        // other code is silently ignored.
                                        if (retCode == 0) {
                                            Toast.makeText(CartActivity.this, "删除成功~", Toast
                                                    .LENGTH_SHORT).show();
                                            // Removal is by index, so every later row shifts down
                                            // by one.
                                            bean.getResult_list().remove(position);
                                            adapter.notifyDataSetChanged();
                                            EventBus.getDefault().post(new CartEvent(true));
                                        } else if (retCode == 100) {
                                            Toast.makeText(CartActivity.this, "亲，要先登录哦~", Toast
                                                    .LENGTH_SHORT).show();
                                        } else if (retCode == -1) {
                                            Toast.makeText(CartActivity.this, "%>_<% 我也不知道发生了什么...", Toast
                                                    .LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d(TAG, error.toString());
                        }
                    });

                    // The popup closes and the "deleting" toast appears right away, before the
                    // server answers.
                    requestQueue.add(deleteRequest);
                    deleteCartPop.dismiss();
                    Toast.makeText(CartActivity.this, "别着急，我正在玩命删除中...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        deleteCartPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume rather than onCreate reloads the cart every time the user returns,
        // for example from BuyActivity.
        getCartData();
    }
}
