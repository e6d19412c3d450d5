/*
 * Shows one product's detail screen, driven by a single detail request whose response fills most
 * of the page. The product id and, unless launched from the home slider, a serialized product bean
 * come from the launching intent. The response replaces productDetailBean, fills the header image
 * pager, builds one selectable tile per SKU in the grid, wires the quantity buttons and calls
 * skuChanged. skuChanged is the shared refresh point: it recolors tiles, shows that SKU's price,
 * term and stock, resets quantity, returns to the introduce tab and posts a SkuChangeEvent. Buy
 * and favorite need a login result stored in Hawk, and every request is tagged with TAG so
 * onDestroy can cancel them.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.FMBApplication;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.HeaderImagesFragmentPagerAdapter;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.bean.ProductBean;
import com.prilafen.fmb.bean.ProductDetailBean;
import com.prilafen.fmb.event.SkuChangeEvent;
import com.prilafen.fmb.fragment.ProductDetailDescriptionFragment;
import com.prilafen.fmb.fragment.ProductDetailFAQFragment;
import com.prilafen.fmb.fragment.ProductDetailImagesFragment;
import com.prilafen.fmb.fragment.ProductDetailIntroduceFragment;
import com.zhy.autolayout.AutoLayoutActivity;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends AutoLayoutActivity {
    private final static String TAG = "ProductDetailActivity";

    /**
     * Taken from the intent for normal launches; for home-slider launches it stays null until the
     * detail response is parsed into it. It is passed on to BuyActivity as an extra.
     */
    private ProductBean productBean;

    private TextView textViewName;
    private ImageView imageViewBack;
    private ImageView imageFavorite;

    private TextView textViewDesc;

    /**
     * Starts as an empty instance so that code running before the response sees a null SKU list
     * and skips SKU work; the response replaces it with the Gson-parsed object.
     */
    private ProductDetailBean productDetailBean;

    private TextView textViewInvest;
    private TextView textViewTimeDone;
    private TextView textViewStock;

    private GridLayout gridLayout;

    private Button buttonMinus;
    private Button buttonPlus;

    private TextView textViewCurrentPurchaseNum;

    private ViewGroup layoutDetailContent;

    private TextView textViewDescription;
    private TextView textViewIntroduce;
    private TextView textViewFAQ;

    /**
     * Purchase quantity: the minus button keeps it at 1 or more, plus only increments while it is
     * below the current SKU's stock, and skuChanged resets it to 1.
     */
    private int currentParchaseNum = 1;

    /**
     * Index into the SKU list of the selected tile. It starts at 0, which is why the first tile is
     * drawn gold when the grid is built.
     */
    private int currentSku = 0;

    private FragmentManager fragmentManager;
    /**
     * The three tab fragments are created on first use and afterwards only hidden and shown, so
     * each keeps its state and arguments from creation.
     */
    private ProductDetailDescriptionFragment productDetailDescriptionFragment;
    private ProductDetailIntroduceFragment productDetailIntroduceFragment;
    private ProductDetailFAQFragment productDetailFAQFragment;

    /**
     * Set to -1 when the intent has no "product_id" extra; it is placed into URLs and extras as
     * is.
     */
    private int product_id;

    private ViewPager viewPagerHeaderImages;

    private Button buttonBuyNow;

    /**
     * Set from collect_flag in the detail response, then changed only by a successful collect or
     * cancel response; it decides which endpoint the favorite button calls.
     */
    private boolean isFavorite;

    /**
     * Empty when the adapter is built; the detail response appends one image fragment per picture
     * and then notifies the adapter.
     */
    private List<Fragment> imagesFragmentList;

    private HeaderImagesFragmentPagerAdapter headerImagesFragmentPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        fragmentManager = getSupportFragmentManager();

        // The id drives the detail, favorite, FAQ and introduce requests, so it must be read
        // before any of them are built.
        product_id = getIntent().getIntExtra("product_id", -1);

        // Slider launches carry no product bean; in that case the bean is built from the detail
        // response instead.
        if(!getIntent().getBooleanExtra("from_home_slider", false)) {
            productBean = (ProductBean) getIntent().getSerializableExtra("product_bean");
        }

        textViewName = (TextView) findViewById(R.id.text_product_name);
        textViewDesc = (TextView) findViewById(R.id.text_product_desc);

        imageViewBack = (ImageView) findViewById(R.id.image_back);
        imageViewBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        productDetailBean = new ProductDetailBean();
        textViewInvest = (TextView) findViewById(R.id.text_view_product_detail_invest);
        textViewTimeDone = (TextView) findViewById(R.id.text_view_product_detail_time_done);
        textViewStock = (TextView) findViewById(R.id.text_view_product_detail_stock);
        textViewCurrentPurchaseNum = (TextView) findViewById(R.id.text_cart_item_number);
        gridLayout = (GridLayout) findViewById(R.id.grid_layout_product_type);

        buttonMinus = (Button) findViewById(R.id.text_cart_item_minus);
        buttonPlus = (Button) findViewById(R.id.text_cart_item_plus);

        layoutDetailContent = (LinearLayout) findViewById(R.id.layout_product_detail_contents);

        viewPagerHeaderImages = (ViewPager) findViewById(R.id.view_pager_product_detail_image);
        imagesFragmentList = new ArrayList<>();
        // The pager gets its adapter right away with the still-empty list so it can be populated
        // later through notifyDataSetChanged.
        headerImagesFragmentPagerAdapter = new HeaderImagesFragmentPagerAdapter(getSupportFragmentManager(), imagesFragmentList);
        viewPagerHeaderImages.setAdapter(headerImagesFragmentPagerAdapter);

        buttonBuyNow = (Button) findViewById(R.id.button_buy_now);
        buttonBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null result from this Hawk key means no user is logged in.
                LoginResult loginResult = Hawk.get("hawk_login_result");

                // Three outcomes: not logged in opens the login screen; SKUs loaded and the
                // selected SKU has stock opens BuyActivity; anything else, including a tap before
                // the details arrive, shows the out-of-stock toast.
                if(loginResult == null) {
                    Toast.makeText(ProductDetailActivity.this, "亲，要先登录哦~", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }

                else if(productDetailBean.getSku_list() != null && productDetailBean.getSku_list().get(currentSku).getStock() > 0) {
                    // The selected SKU index and quantity travel as extras together with the
                    // product id and bean.
                    Intent intent = new Intent(ProductDetailActivity.this, BuyActivity.class);
                    intent.putExtra("buy_type", 0);
                    intent.putExtra("product_id", product_id);
                    intent.putExtra("product_bean", productBean);
                    intent.putExtra("current_sku", currentSku);
                    intent.putExtra("number", currentParchaseNum);
                    startActivity(intent);
                }
                else {
                    Toast.makeText(ProductDetailActivity.this, "库存不足", Toast.LENGTH_SHORT).show();
                }

            }
        });

        imageFavorite = (ImageView) findViewById(R.id.image_favorite);
        imageFavorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                LoginResult loginResult = Hawk.get("hawk_login_result");

                // If URL encoding throws, the token stays empty and the request is still sent with
                // an empty token.
                String token = "";

                if(loginResult != null) {
                    try {
                        // The token is URL-encoded because it is placed directly into the query
                        // string.
                        token = URLEncoder.encode(loginResult.getResult().getTokenUserId(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ProductDetailActivity.this, "亲，要先登录哦~", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ProductDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }

                String url;

                // The current flag picks the endpoint, so each tap asks the server for the
                // opposite of the current state.
                if (isFavorite) {

                    url = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/cancel_collect" + "?token=" + token + "&product_id=" + product_id;

                    // Tagged with TAG like the detail request, so a pending toggle is cancelled
                    // together with it in onDestroy.
                    FMBApplication.addRequest(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("2222", "取消收藏" + response.toString());

                            try {
                                // Flag and icon change only when ret_code is "0" and result is
                                // true; any other reply leaves both untouched. A missing key makes
                                // getString or getBoolean throw JSONException, which is only
                                // printed.
                                if(response.getString("ret_code").equals("0")) {
                                    if(response.getBoolean("result") == true) {
                                        isFavorite = false;
                                        imageFavorite.setImageResource(R.drawable.ic_unfavorite);
                                    }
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
                    }), TAG );
                }
                else {
                    url = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/collect_product" + "?token=" + token + "&product_id=" + product_id;

                    FMBApplication.addRequest(new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d("2222", response.toString());

                            try {
                                // Same rule as cancel: only a ret_code of "0" with a true result
                                // marks the product as favorite.
                                if(response.getString("ret_code").equals("0")) {
                                    if(response.getBoolean("result") == true) {
                                        isFavorite = true;
                                        imageFavorite.setImageResource(R.drawable.ic_favorite);
                                    }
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
                    }), TAG );
                }
            }
        });

        textViewDescription = (TextView) findViewById(R.id.product_detail_tab_description);
        textViewDescription.setOnClickListener(onClickListenerTab);
        textViewDescription.getPaint().setFakeBoldText(true);

        textViewIntroduce = (TextView) findViewById(R.id.product_detail_tab_introduce);
        textViewIntroduce.setOnClickListener(onClickListenerTab);

        textViewFAQ = (TextView) findViewById(R.id.product_detail_tab_faq);
        textViewFAQ.setOnClickListener(onClickListenerTab);


        // Builds the detail URL; the token parameter is appended only when a login result is
        // stored, so anonymous users request without it.
        String tokenUserId = FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/product_details" + "?product_id=" + product_id;

        LoginResult loginResult = Hawk.get("hawk_login_result");

        if(loginResult != null) {
            try {
                tokenUserId += "&token=" + URLEncoder.encode(loginResult.getResult().getTokenUserId(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "product_details product_id=" + product_id);

        JsonObjectRequest productDetailRequest = new JsonObjectRequest(tokenUserId, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                JSONObject jsonObjectResult = null;

                try {
                    Log.d("2222", jsonObject.toString());

                    Gson gson = new Gson();

                    // The same "result" object is parsed twice: into ProductDetailBean every time,
                    // and into ProductBean only for slider launches.
                    jsonObjectResult = jsonObject.getJSONObject("result");

                    productDetailBean = gson.fromJson(jsonObjectResult.toString(), ProductDetailBean.class);

                    // The favorite icon and flag are synced from the response, so the first
                    // favorite tap calls the correct endpoint.
                    if(productDetailBean.isCollect_flag()) {
                        imageFavorite.setImageResource(R.drawable.ic_favorite);
                        isFavorite = true;
                    } else {
                        imageFavorite.setImageResource(R.drawable.ic_unfavorite);
                        isFavorite = false;
                    }

                    // For slider launches no name or description was shown in onCreate, so they
                    // are filled here from the parsed bean.
                    if(getIntent().getBooleanExtra("from_home_slider", false)) {
                        productBean = gson.fromJson(jsonObjectResult.toString(), ProductBean.class);
                        textViewName.setText(productBean.getProduct_name());
                        textViewDesc.setText(productBean.getProduct_desc());
                    }

                    if(productDetailBean.getDetails_pic_list() != null) {
                        for(int i = 0;i < productDetailBean.getDetails_pic_list().size();i ++) {
                            // Each picture URL becomes one pager page, passed to its fragment as
                            // the "pic_url" argument.
                            String picUrl = productDetailBean.getDetails_pic_list().get(i).getPic_url();

                            ProductDetailImagesFragment productDetailImagesFragment = new ProductDetailImagesFragment();

                            Bundle bundle = new Bundle();
                            bundle.putString("pic_url", picUrl);
                            productDetailImagesFragment.setArguments(bundle);

                            imagesFragmentList.add(productDetailImagesFragment);
                        }

                        // Notified once after all pages are appended rather than per page.
                        headerImagesFragmentPagerAdapter.notifyDataSetChanged();
                    }


                    if(productDetailBean.getSku_list() != null) {
                        for(int i = 0;i < productDetailBean.getSku_list().size();i ++) {
                            TextView textView = new TextView(ProductDetailActivity.this);
                            textView.setText(productDetailBean.getSku_list().get(i).getSku1_name());
                            textView.setTextSize(16);
                            // Width is half of the grid's current width minus 40dp, giving two
                            // tiles per row; e.g. grid 720px at density 2.0 gives (720 - 80) / 2 =
                            // 320px per tile.
                            textView.setWidth((gridLayout.getWidth() - DP2PX(40)) / 2);
                            textView.setHeight(DP2PX(36));
                            textView.setGravity(Gravity.CENTER);

                            // Tile 0 starts gold because currentSku starts at 0; skuChanged
                            // repaints all tiles afterwards anyway.
                            if(i == 0) {
                                textView.setBackgroundResource(R.drawable.bg_product_detail_type_gold);
                                textView.setTextColor(Color.parseColor("#FFFAB20B"));
                            } else {
                                textView.setBackgroundResource(R.drawable.bg_product_detail_type_black);
                                textView.setTextColor(Color.parseColor("#000000"));
                            }

                            // the view id doubles as the sku index
                            textView.setId(i);

                            // Tapping the tile that is already selected does nothing; any other
                            // tile updates currentSku from its id and refreshes through
                            // skuChanged.
                            textView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Log.d(TAG, "id : " + v.getId());
                                    if(currentSku != v.getId()) {
                                        currentSku = v.getId();

                                        skuChanged();

                                    }
                                }
                            });



                            gridLayout.addView(textView);

                            // Layout params are read only after addView, which gives the child the
                            // grid's default params; the margins are then applied and set back.
                            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                            marginLayoutParams.setMargins(DP2PX(5), DP2PX(5), DP2PX(10), DP2PX(5));

                            textView.setLayoutParams(marginLayoutParams);
                        }
                    }

                    // Quantity listeners are attached only once details arrive, so taps before the
                    // response do not change the quantity.
                    buttonMinus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Lower bound is 1: at 1 a tap does nothing.
                            if(currentParchaseNum > 1) {
                                currentParchaseNum --;

                                textViewCurrentPurchaseNum.setText("" + currentParchaseNum);
                            }

                        }
                    });

                    buttonPlus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Upper bound is the selected SKU's stock; e.g. with stock 3, taps go
                            // 1 → 2 → 3 and then stop. With stock 0 the quantity stays at 1.
                            if(productDetailBean.getSku_list() != null && currentParchaseNum < productDetailBean.getSku_list().get(currentSku).getStock()) {
                                currentParchaseNum ++;

                                textViewCurrentPurchaseNum.setText("" + currentParchaseNum);
                            }
                        }
                    });

                    // Initial refresh so price, term, stock, selected tab and the posted event
                    // reflect SKU 0 once data is in.
                    skuChanged();

                } catch (JSONException e) {
                    // A missing "result" object ends up here, which skips the whole page setup
                    // including the quantity listeners.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d(TAG, volleyError.toString());
            }
        });

        // Queued under TAG through the application helper so onDestroy can cancel it.
        FMBApplication.addRequest(productDetailRequest, TAG);

        // For normal launches the name and description from the intent bean are shown at once
        // while the detail request is pending.
        if(productBean != null) {
            textViewName.setText(productBean.getProduct_name());
            textViewDesc.setText(productBean.getProduct_desc());
        }


    }

    /**
     * Relies on grid child i being the tile for SKU i, which holds because tiles are added in list
     * order and nothing else is added to the grid.
     */
    private void skuChanged() {

        // Repaints every tile: the selected one gold, the others black.
        for(int i = 0;i < gridLayout.getChildCount();i ++) {
            if(currentSku == i) {
                gridLayout.getChildAt(i).setBackgroundResource(R.drawable.bg_product_detail_type_gold);
                ((TextView) gridLayout.getChildAt(i)).setTextColor(Color.parseColor("#FFFAB20B"));
            } else {
                gridLayout.getChildAt(i).setBackgroundResource(R.drawable.bg_product_detail_type_black);
                ((TextView) gridLayout.getChildAt(i)).setTextColor(Color.parseColor("#000000"));
            }
        }

        if(productDetailBean.getSku_list() != null) {
            // Amounts below 10000 are shown whole with the yuan suffix; larger ones in units of
            // ten thousand, dropping ".0" when exact. E.g. 5000 gives "5000元", 30000 gives 3.0 →
            // "3万", 15000 gives "1.5万".
            double sku_invest = productDetailBean.getSku_list().get(currentSku).getInvest_money();
            if (sku_invest < 10000) {
                textViewInvest.setText((int) sku_invest + "元");
            } else if (sku_invest >= 10000) {
                double sku_invest_w = sku_invest / 10000;
                if (sku_invest_w == (int) sku_invest_w)
                    textViewInvest.setText((int) sku_invest_w + "万");
                else
                    textViewInvest.setText(sku_invest_w + "万");
            }
            // Term is shown as "/N个月" after the price, and stock as a plain number.
            textViewTimeDone.setText("/" + productDetailBean.getSku_list().get(currentSku).getTime_limit() + "个月");
            textViewStock.setText("" + productDetailBean.getSku_list().get(currentSku).getStock());
        }
        // Quantity is reset on every change so an amount picked for one SKU never carries over to
        // a SKU with less stock.
        currentParchaseNum = 1;
        textViewCurrentPurchaseNum.setText("" + currentParchaseNum);

        // Every SKU change, including the first one after loading, returns the tab strip to the
        // introduce tab.
        resetTabColorAndStyle();
        hideAllFragments();
        setFragmentIntroduce();

        // The label stays empty with no SKU list; invest type 1 gets one label and every other
        // value gets the second.
        String invest_type = "";

        if(productDetailBean.getSku_list() != null) {
            if (productDetailBean.getSku_list().get(currentSku).getInvest_type() == 1) {
                invest_type = "有收益";
            } else {
                invest_type = "无收益";
            }
        }

        // Posted on the default EventBus; each SKU-derived field falls back to an empty string
        // when no SKU list is loaded, and the quantity sent is always 1 because it was just reset.
        EventBus.getDefault().post(new SkuChangeEvent(productDetailBean.getProduct_name(), currentParchaseNum,
                productDetailBean.getSku_list() == null ? "" : productDetailBean.getSku_list().get(currentSku).getSku1_name(),
                productDetailBean.getSku_list() == null ? "" : "" + productDetailBean.getSku_list().get(currentSku).getTime_limit(),
                productDetailBean.getSku_list() == null ? "" : productDetailBean.getSku_list().get(currentSku).getInterest_income(),
                invest_type,
                productDetailBean.getSku_list() == null ? "" : "" + productDetailBean.getSku_list().get(currentSku).getInvest_money(),
                productDetailBean.getSku_list() == null ? "" : productDetailBean.getSku_list().get(currentSku).getReturn_type()));
    }

    /**
     * Converts dp to pixels with the screen density, adding 0.5 before truncation to round; e.g.
     * 5dp at density 1.5 gives 7.5 + 0.5 = 8px.
     */
    private int DP2PX(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same pattern for every tab: reset all tab styles, hide every created fragment, then style
     * the tapped tab and add or show its fragment.
     */
    View.OnClickListener onClickListenerTab = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetTabColorAndStyle();
            hideAllFragments();

            switch (v.getId()) {
                case R.id.product_detail_tab_introduce:
                    setFragmentIntroduce();
                    break;
                case R.id.product_detail_tab_description:
                    setFragmentDescription();
                    break;
                case R.id.product_detail_tab_faq:
                    textViewFAQ.setTextColor(Color.parseColor("#FFFAB20B"));
                    textViewFAQ.getPaint().setFakeBoldText(true);
                    // Created on first tap and added to the shared content container; later taps
                    // only show it again.
                    if(productDetailFAQFragment == null) {
                        productDetailFAQFragment = ProductDetailFAQFragment.newInstance(product_id);

                        fragmentManager.beginTransaction().add(R.id.layout_product_detail_contents, productDetailFAQFragment).commit();
                    } else {
                        fragmentManager.beginTransaction().show(productDetailFAQFragment).commit();
                    }
                    break;
            }
        }
    };

    /**
     * The fragment's arguments are taken from the selected SKU and quantity only when it is first
     * created; later shows reuse it without new arguments.
     */
    private void setFragmentDescription() {
        textViewDescription.setTextColor(Color.parseColor("#FFFAB20B"));
        textViewDescription.getPaint().setFakeBoldText(true);
        if(productDetailDescriptionFragment == null) {
            productDetailDescriptionFragment = new ProductDetailDescriptionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("name", productDetailBean.getProduct_name());
            bundle.putInt("purchase_num", currentParchaseNum);
            // SKU fields are added only when the SKU list is loaded; otherwise the bundle holds
            // just the name and quantity.
            if(productDetailBean.getSku_list() != null) {
                bundle.putString("product_type", productDetailBean.getSku_list().get(currentSku).getSku1_name());
                bundle.putString("time", productDetailBean.getSku_list().get(currentSku).getTime_limit() + "个月");
                bundle.putString("interest_income", productDetailBean.getSku_list().get(currentSku).getInterest_income());
                if (productDetailBean.getSku_list().get(currentSku).getInvest_type() == 1) {
                    bundle.putString("invest_type", "有收益");
                } else {
                    bundle.putString("invest_type", "无收益");
                }
                bundle.putString("invest_money", "" + productDetailBean.getSku_list().get(currentSku).getInvest_money());
                bundle.putString("return_type", productDetailBean.getSku_list().get(currentSku).getReturn_type());
            }
            productDetailDescriptionFragment.setArguments(bundle);

            fragmentManager.beginTransaction().add(R.id.layout_product_detail_contents, productDetailDescriptionFragment).commit();
        } else {
            fragmentManager.beginTransaction().show(productDetailDescriptionFragment).commit();
        }
    }

    private void setFragmentIntroduce() {
        textViewIntroduce.setTextColor(Color.parseColor("#FFFAB20B"));
        textViewIntroduce.getPaint().setFakeBoldText(true);
        // Same lazy add-then-show approach as the other tabs; it is also reached on every SKU
        // change through skuChanged.
        if(productDetailIntroduceFragment == null) {
            productDetailIntroduceFragment = ProductDetailIntroduceFragment.newInstance(product_id, 1);

            fragmentManager.beginTransaction().add(R.id.layout_product_detail_contents, productDetailIntroduceFragment).commit();
        } else {
            fragmentManager.beginTransaction().show(productDetailIntroduceFragment).commit();
        }
    }

    /**
     * Puts all three tabs back to black, non-bold text before one is highlighted again.
     */
    private void resetTabColorAndStyle() {
        textViewDescription.setTextColor(Color.parseColor("#000000"));
        textViewIntroduce.setTextColor(Color.parseColor("#000000"));
        textViewFAQ.setTextColor(Color.parseColor("#000000"));

        textViewDescription.getPaint().setFakeBoldText(false);
        textViewIntroduce.getPaint().setFakeBoldText(false);
        textViewFAQ.getPaint().setFakeBoldText(false);
    }

    /**
     * Null checks skip fragments never created, and each hide is committed in its own transaction.
     */
    private void hideAllFragments() {
        if(productDetailDescriptionFragment != null)
            fragmentManager.beginTransaction().hide(productDetailDescriptionFragment).commit();
        if(productDetailIntroduceFragment != null)
            fragmentManager.beginTransaction().hide(productDetailIntroduceFragment).commit();
        if(productDetailFAQFragment != null)
            fragmentManager.beginTransaction().hide(productDetailFAQFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request queued under TAG, including detail and favorite requests, when the
        // screen is destroyed.
        FMBApplication.cancelRequest(TAG);
    }
}
