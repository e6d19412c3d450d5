/*
 * Loads one product by its "product_id" extra, shows its details, and lets the user favourite it
 * or go to settlement. onCreate makes the image slider square and starts getGoodsDetail; on a
 * response with ret_code "0", initData fills the name, description, favourite icon, SKU grid, four
 * optional risk panels and the three-tab pager, then makes the first SKU current. The current SKU
 * in skuListEntity is shared state: grid taps replace it, setInvestTime shows its amount and term
 * and posts it on the EventBus, and the calculate and settlement buttons read it. Settlement and
 * favouriting first read the saved login from Hawk under "hawk_login_result" and open
 * LoginActivity when it is absent.
 */
package com.prilafen.fmb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.GoodsSKUAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.GoodsDetailResult;
import com.prilafen.fmb.bean.LoginResult;
import com.prilafen.fmb.event.SkuEvent;
import com.prilafen.fmb.fragment.ProductDetailDescriptionFragment;
import com.prilafen.fmb.fragment.ProductDetailFAQFragment;
import com.prilafen.fmb.fragment.ProductDetailIntroduceFragment;
import com.prilafen.fmb.ui.FMBSliderLayout;
import com.prilafen.fmb.ui.GoodsDialog;
import com.prilafen.fmb.ui.ShareSheet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_goods_detail)
public class GoodsDetailActivity extends BaseAppCompatActivity {

    /**
     * Created in onCreate before the request starts, so initData can fill it when the response
     * arrives.
     */
    GoodsSKUAdapter mGoodsSKUAdapter;
    /**
     * Stays -1 when the launching intent has no "product_id"; the value is sent to the server and
     * share link as it is.
     */
    int product_id;
    /**
     * Starts false, is set from the server response in initData, and flips only after a collect or
     * cancel call returns ret_code "0". It decides which endpoint onCollectClick calls.
     */
    boolean collect_flag = false;
    /**
     * Stays null until initData runs, so the calculate and settlement buttons do nothing before
     * the details load.
     */
    GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity;
    /**
     * name, image and columntype are copied from the detail response in initData and forwarded to
     * SettlementActivity as extras.
     */
    String name;
    String image;
    int columntype;

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;

    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;

    @ViewInject(R.id.tabLayout)
    TabLayout mTabLayout;

    @ViewInject(R.id.viewPager)
    ViewPager mViewPager;

    @ViewInject(R.id.slider)
    FMBSliderLayout mSliderLayout;

    @ViewInject(R.id.grid_view)
    GridView mGridView;

    @ViewInject(R.id.invest_money)
    TextView mInvestMoney;
    @ViewInject(R.id.time_limit)
    TextView mTimeLimit;

    @ViewInject(R.id.goods_name)
    TextView mGoodsName;
    @ViewInject(R.id.goods_des)
    TextView mGoodsDes;
    @ViewInject(R.id.image_favorite)
    ImageView imageFavorite;


    //保，诺，托，心
    @ViewInject(R.id.goods_bao)
    View mGoodsBao;
    /**
     * Each risk panel pairs a container View with its TextView; initData hides the container when
     * the matching text is empty.
     */
    @ViewInject(R.id.goods_bao_tv)
    TextView mGoodsBaoTv;

    @ViewInject(R.id.goods_nuo)
    View mGoodsNuo;
    @ViewInject(R.id.goods_nuo_tv)
    TextView mGoodsNuoTv;

    @ViewInject(R.id.goods_tuo)
    View mGoodsTuo;
    @ViewInject(R.id.goods_tuo_tv)
    TextView mGoodsTuoTv;

    @ViewInject(R.id.goods_xin)
    View mGoodsXin;
    @ViewInject(R.id.goods_xin_tv)
    TextView mGoodsXinTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blanks the toolbar's built-in title so only mToolbarTitle, filled with the activity
        // title on the next line, is shown.
        mToolbar.setTitle("");
        mToolbarTitle.setText(getTitle());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        product_id = getIntent().getIntExtra("product_id", -1);
        WindowManager wm = getWindowManager();
        // Uses the default display's pixel width as both width and height, so the slider is
        // square; for example, a 1080-px-wide screen gives a 1080-px-tall slider.
        int width = wm.getDefaultDisplay().getWidth();
        int height = width;
        ViewGroup.LayoutParams para = mSliderLayout.getLayoutParams();
        para.height = height;
        mSliderLayout.setLayoutParams(para);
        mGoodsSKUAdapter = new GoodsSKUAdapter(this);
        mGridView.setAdapter(mGoodsSKUAdapter);

        // The request is asynchronous, so every detail view stays empty until its success callback
        // calls initData.
        getGoodsDetail(product_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The Up arrow ends the activity; any other item falls through to the id check below.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }

        // Builds the share link from the server base and the product id; for example, product 42
        // gives ".../product-share.html?id=42". It opens the sheet with a fixed title and
        // description and still returns the superclass result.
        if (id == R.id.action_share) {
            String url = FmbEnvironment.SERVER + "/fmb-onlinestore/product-share.html" + "?id=" + product_id;

            String title = "疯蜜金融—女性理财神器";
            String description = "像花钱一样爽的女性理财平台";
            ShareSheet shareSheet = new ShareSheet(this, title, description, url);
            shareSheet.show(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating this menu is what puts action_share in the toolbar.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Marks the tapped SKU as selected in the grid's adapter, makes it the current SKU, and
     * refreshes the price, term and EventBus event through setInvestTime.
     */
    @Event(value = R.id.grid_view, type = AdapterView.OnItemClickListener.class)
    private void onSKUItemClick(AdapterView<?> parent, final View view, int position, long id) {
        GoodsSKUAdapter mGoodsSKUAdapter = (GoodsSKUAdapter) parent.getAdapter();
        mGoodsSKUAdapter.select(position);
        skuListEntity = mGoodsSKUAdapter.getItem(position);
        setInvestTime(skuListEntity);

    }

    @Event(value = R.id.calculate)
    private void onCalculateClick(View view) {
        // Clicks are ignored until a SKU exists, which happens either in initData or through a
        // grid tap.
        if (skuListEntity != null) {
            GoodsDialog dialog = new GoodsDialog(this, skuListEntity);
            dialog.show();
        }
    }

    //立即结算
    @Event(value = R.id.to_settlement)
    private void onSettlementClick(View view) {
        // With no saved login, this only opens LoginActivity; nothing resumes the settlement
        // afterwards.
        LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (skuListEntity != null) {

                int stock = skuListEntity.getStock();
                // Stock of zero or below shows a warning whose confirm button only dismisses it.
                // Otherwise the SKU and the fields saved by initData go to SettlementActivity, so
                // the SKU type must be Serializable or Parcelable for putExtra to accept it.
                if (stock <= 0) {
                    new SweetAlertDialog(GoodsDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("")
                            .setContentText("商品库存不足！")
                            .setConfirmText("确定")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                } else {
                    Intent intent = new Intent(this, SettlementActivity.class);
                    intent.putExtra("sku", skuListEntity);
                    intent.putExtra("name", name);
                    intent.putExtra("image", image);
                    intent.putExtra("columntype", columntype);
                    startActivity(intent);
                }
            }
        }
    }

    @Event(value = R.id.action_favorite)
    private void onCollectClick(View view) {
        final LoginResult loginResult = Hawk.get("hawk_login_result");
        if (loginResult == null) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            RequestParams params;
            // When collect_flag is false, the product is not yet favourited and the collect
            // endpoint is called; when it is true, cancel_collect is called. Both requests take
            // the same token and product_id query parameters.
            if (!collect_flag) {
                params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/collect_product");
            } else {
                params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/cancel_collect");
            }

            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
            params.addQueryStringParameter("product_id", String.valueOf(product_id));
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    logger.d("[%s]-%s", "[/product/collect_product]-[/product/cancel_collect]", result);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    // The flag, icon and toast change only on ret_code "0"; any other code leaves
                    // all three unchanged and shows nothing.
                    if ("0".equals(baseResult.getRet_code())) {
                        if (collect_flag) {
                            collect_flag = false;
                            imageFavorite.setImageResource(R.drawable.ic_unfavorite);
                            Toast.makeText(GoodsDetailActivity.this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            collect_flag = true;
                            imageFavorite.setImageResource(R.drawable.ic_favorite);
                            Toast.makeText(GoodsDetailActivity.this, "收藏成功！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a failed request the user sees a retry toast, and collect_flag and the
                    // icon keep their previous state.
                    Toast.makeText(GoodsDetailActivity.this, "操作失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    private void getGoodsDetail(int product_id) {
        LoginResult loginResult = Hawk.get("hawk_login_result");
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/product_details");
        // The token is added only when a login is saved; otherwise the request goes out with
        // product_id alone.
        if (loginResult != null) {
            params.addQueryStringParameter("token", loginResult.getResult().getTokenUserId());
        }
        params.addQueryStringParameter("product_id", String.valueOf(product_id));
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                logger.d("[%s]-%s", "/product/product_details", result);
                Gson gson = new Gson();
                // The same JSON is parsed twice: first into BaseResult to check ret_code, then
                // into GoodsDetailResult for the full data.
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                if ("0".equals(baseResult.getRet_code())) {
                    GoodsDetailResult goodsDetailResult = gson.fromJson(result, GoodsDetailResult.class);
                    initData(goodsDetailResult);
                    List<GoodsDetailResult.ResultEntity.DetailsPicListEntity> imgs = goodsDetailResult.getResult().getDetails_pic_list();
                    // The slider is shown only for a non-null list with at least one picture; a
                    // null or empty list hides it.
                    if (imgs != null && imgs.size() > 0) {
                        mSliderLayout.setVisibility(View.VISIBLE);
                        initSlider(imgs);
                    } else {
                        mSliderLayout.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only this toast appears, and the detail views keep their empty state.
                Toast.makeText(GoodsDetailActivity.this, "商品详情加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initData(GoodsDetailResult item) {
        name = item.getResult().getProduct_name();
        image = item.getResult().getProduct_image();
        columntype = item.getResult().getColumn_type();
        String des = item.getResult().getProduct_desc();
        mGoodsName.setText(name);
        mGoodsDes.setText(des);

        // The server's favourite state sets both the flag and the icon, so the first
        // onCollectClick calls the matching endpoint.
        collect_flag = item.getResult().isCollect_flag();
        if (collect_flag) {
            imageFavorite.setImageResource(R.drawable.ic_favorite);
        } else {
            imageFavorite.setImageResource(R.drawable.ic_unfavorite);
        }

        // Fills the grid and marks index 0 selected, matching the skuListEntity chosen at the end
        // of this method.
        mGoodsSKUAdapter.addAll(item.getResult().getSku_list());
        mGoodsSKUAdapter.select(0);

        GoodsDetailResult.ResultEntity.RiskDtoEntity riskDtoEntity = item.getResult().getRisk_dto();

        String strbao = riskDtoEntity.getAccept_content();
        String strnuo = riskDtoEntity.getPromises_content();
        String strtuo = riskDtoEntity.getTrust_content();
        String strxin = riskDtoEntity.getGuarantee_content();

        // Each of the four risk texts shows its panel only when the text is non-empty;
        // TextUtils.isEmpty treats null and "" alike, so either one hides the panel.
        if (TextUtils.isEmpty(strbao)) {
            mGoodsBao.setVisibility(View.GONE);
        }else {
            mGoodsBao.setVisibility(View.VISIBLE);
            mGoodsBaoTv.setText(strbao);
        }

        if (TextUtils.isEmpty(strnuo)) {
            mGoodsNuo.setVisibility(View.GONE);
        }else {
            mGoodsNuo.setVisibility(View.VISIBLE);
            mGoodsNuoTv.setText(strnuo);
        }

        if (TextUtils.isEmpty(strtuo)) {
            mGoodsTuo.setVisibility(View.GONE);
        }else {
            mGoodsTuo.setVisibility(View.VISIBLE);
            mGoodsTuoTv.setText(strtuo);
        }

        if (TextUtils.isEmpty(strxin)) {
            mGoodsXin.setVisibility(View.GONE);
        }else {
            mGoodsXin.setVisibility(View.VISIBLE);
            mGoodsXinTv.setText(strxin);
        }

        // The pager is built here, only after the data arrives, because the first tab needs the
        // product's introduce type. The tabs are linked once the pager has its adapter.
        int type = item.getResult().getIntroduce_type();
        setupViewPager(mViewPager, product_id, type);
        mTabLayout.setupWithViewPager(mViewPager);

        // Making the first SKU current means the price, term and EventBus subscribers reflect it
        // without a tap, in step with select(0) above.
        skuListEntity = item.getResult().getSku_list().get(0);
        setInvestTime(skuListEntity);
    }

    private void setInvestTime(GoodsDetailResult.ResultEntity.SkuListEntity skuListEntity) {
        // For example, invest_money 1000 and time_limit 3 display as "1000元" and "/3个月送".
        mInvestMoney.setText(skuListEntity.getInvest_money() + "元");
        mTimeLimit.setText("/" + skuListEntity.getTime_limit() + "个月送");
        // Reads the product name back from the text view filled in initData, then posts it with
        // the SKU as a SkuEvent to any subscribers on the default EventBus.
        String name = mGoodsName.getText().toString();
        EventBus.getDefault().post(new SkuEvent(name, skuListEntity));
    }

    private void initSlider(List<GoodsDetailResult.ResultEntity.DetailsPicListEntity> imgs) {
        // Adds one DefaultSliderView per picture, in list order, using the application context and
        // FitCenterCrop scaling; the Stack transformer is set once after all slides are added.
        for (GoodsDetailResult.ResultEntity.DetailsPicListEntity img : imgs) {
            DefaultSliderView textSliderView = new DefaultSliderView(getApplication());
            textSliderView.image(img.getPic_url()).setScaleType(BaseSliderView.ScaleType.FitCenterCrop);
            mSliderLayout.addSlider(textSliderView);
        }
        mSliderLayout.setPresetTransformer(FMBSliderLayout.Transformer.Stack);
    }

    private void setupViewPager(ViewPager viewPager, int product_id, int introduce_type) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Type codes 0, 1 and 2 choose the fragment in ViewPagerAdapter.add and fix the tab order.
        // Only the description tab receives the introduce type; the others pass 0.
        adapter.add("商品描述", 0, product_id, introduce_type);
        adapter.add("理财详情", 1, product_id,0);
        adapter.add("常见问题", 2, product_id, 0);
        viewPager.setAdapter(adapter);
    }

    /**
     * Parallel fragment and title lists indexed by page position, filled only through add.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList = new ArrayList<>();
        private List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Maps the type code to a fragment: 0 gets the product id and introduce type, 1 gets an
         * empty Bundle, and 2 gets only the product id. The title is then appended in the same
         * position.
         */
        public void add(String title, int type, int proudctid, int introducetype) {
            switch (type) {
                case 0:
                    Fragment fragment = ProductDetailIntroduceFragment.newInstance(proudctid, introducetype);
                    mFragmentList.add(fragment);
                    break;
                case 1:
                    Fragment descriptionFragment = ProductDetailDescriptionFragment.newInstance(new Bundle());
                    mFragmentList.add(descriptionFragment);
                    break;
                case 2:
                    Fragment productDetailFAQFragment = ProductDetailFAQFragment.newInstance(proudctid);
                    mFragmentList.add(productDetailFAQFragment);
                    break;
                default:
                    break;
            }

            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
