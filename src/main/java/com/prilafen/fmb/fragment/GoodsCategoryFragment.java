/*
 * Shows the product categories as scrollable tabs over a pager, with one product-grid page per
 * category, and can jump to a chosen category. goodsType fetches the category list each time the
 * view is created; on a good reply setupViewPager builds one page per entry and the tabs are
 * linked to the pager. The target category comes first from the "type_id" argument and later from
 * ToCategoryPageEvent, delivered over EventBus while the view exists. Both paths store the target
 * index in the pager's tag and select it after a delay.
 */
package com.prilafen.fmb.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.ProductTypeResult;
import com.prilafen.fmb.event.ToCategoryPageEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_goods_category)
public class GoodsCategoryFragment extends BaseFragment {

    @ViewInject(R.id.toolbar)
    Toolbar mToolbar;
    @ViewInject(R.id.toolbar_title)
    TextView mToolbarTitle;
    @ViewInject(R.id.tabLayout)
    TabLayout mTabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager mViewPager;

    ProductTypeResult productTypeResult;
    /**
     * Id of the category to select; -1 until read from the arguments, and only a positive id
     * causes a jump.
     */
    int type_id = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mToolbar.setTitle("");
        mToolbarTitle.setText("产品分类");

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Registered here and unregistered in onDestroyView, once for each view.
        EventBus.getDefault().register(this);

        type_id = getArguments().getInt("type_id");

        goodsType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void goodsType() {
        RequestParams params = new RequestParams(FmbEnvironment.SERVER + "/fmb-openapi-server/rest/product/product_type");
        params.setCacheMaxAge(0);
        x.http().get(params, new Callback.CacheCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public boolean onCache(String result) {
                this.result = result;
                // Returning true accepts the cached text as the result, so a cache hit skips the
                // network request.
                return true;
            }

            @Override
            public void onSuccess(String result) {
                this.result = result;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Errors and cancellations leave the pager empty, with no retry; a reply after the
                // fragment has left is dropped.
                if (!hasError && result != null && getActivity() != null) {
                    logger.d("[%s]-%s", "/product/product_type", result);
                    Gson gson = new Gson();
                    BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                    // Only a ret_code of "0" leads to the full parse and the pager being built.
                    if ("0".equals(baseResult.getRet_code())) {
                        productTypeResult = gson.fromJson(result, ProductTypeResult.class);
                        if (productTypeResult != null) {
                            setupViewPager(productTypeResult.getResult_list());
                            mTabLayout.setupWithViewPager(mViewPager);
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds one page per category in list order, so tab i shows list entry i, and records the index
     * whose id equals type_id; with ids 3, 7, 9 and type_id 7 the index is 1. With no match the
     * index stays 0, with duplicate ids the last match wins, and a null or empty list leaves the
     * pager without an adapter.
     */
    private void setupViewPager(List<ProductTypeResult.ResultListEntity> list) {
        // Uses the child fragment manager, so the page fragments belong to this fragment and are
        // put back into the pager when its view is rebuilt.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        if (list != null && list.size() > 0) {
            int positon = 0;
            for (int i = 0; i < list.size(); i++) {
                ProductTypeResult.ResultListEntity entity = list.get(i);
                adapter.add(entity.getType_name(), entity.getId());
                if (type_id == entity.getId()) {
                    positon = i;
                }
            }
            mViewPager.setAdapter(adapter);
            // The tag holds the index to show; an event arriving during the delay can overwrite
            // it, and the runnable uses whatever value is there when it runs.
            mViewPager.setTag(positon);

            // Jump to the requested category after a short delay, reading the latest position from the tag
            if (type_id > 0) {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int p = (int) mViewPager.getTag();
                        mViewPager.setCurrentItem(p);
                    }
                }, 500);
            }
        }
    }

    /**
     * Fragments and titles sit in two lists filled together by add, so index i in both refers to
     * the same category; setupViewPager makes every add before handing the adapter to the pager.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in add; FragmentPagerAdapter calls this only for
            // positions that have no fragment in the manager yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void add(String title, int type) {
            Fragment fragment = GoodsCateSubFragment.newInstance(type);

            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Called by EventBus on the main thread for each ToCategoryPageEvent while registered. The id
     * is stored first, so if the categories have not loaded yet, setupViewPager uses it later;
     * otherwise the index is found the same way as in setupViewPager and selected after 500 ms.
     */
    public void onEventMainThread(ToCategoryPageEvent event) {
        type_id = event.getType_id();
        if (productTypeResult != null && productTypeResult.getResult_list()!=null && productTypeResult.getResult_list().size()>0) {
            List<ProductTypeResult.ResultListEntity> list = productTypeResult.getResult_list();
            int positon = 0;
            for (int i = 0; i < list.size(); i++) {
                ProductTypeResult.ResultListEntity entity = list.get(i);
                if (type_id == entity.getId()) {
                    positon = i;
                }
            }
            mViewPager.setTag(positon);

            if (type_id > 0) {
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int p = (int) mViewPager.getTag();
                        mViewPager.setCurrentItem(p);
                    }
                }, 500);
            }
        }
    }
}
