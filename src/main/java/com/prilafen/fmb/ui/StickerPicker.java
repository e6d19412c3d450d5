/*
 * Shows a sticker chooser as a bottom panel that the fragment attaches straight onto the
 * activity's decor view, over a dimmed backdrop, rather than returning a view of its own.
 * Builder.show creates the fragment and adds it to the back stack. onCreateView builds the
 * overlay, makes one tab per sticker type read from the Hawk store, and selects the first tab,
 * which starts a paged network load into the grid. Picking a sticker, or removing it, reports a
 * URL (empty for remove) to the listener and dismisses. The fields pageno, currentPasterType and
 * pasterListResult are shared by the tab handler, the pull-to-refresh listener and the request
 * callback.
 */
package com.prilafen.fmb.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.prilafen.fmb.FmbEnvironment;
import com.prilafen.fmb.R;
import com.prilafen.fmb.adapter.PasterImageAdapter;
import com.prilafen.fmb.bean.BaseResult;
import com.prilafen.fmb.bean.PasterListResult;
import com.prilafen.fmb.bean.PasterTypeResult;
import com.prilafen.fmb.event.SelectPasterImgEvent;
import com.prilafen.fmb.fragment.StickerPickerSubFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StickerPicker extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static final int TRANSLATE_DURATION = 200;
    private static final int ALPHA_DURATION = 300;
    /**
     * Starts true so the first show() goes through; show() and dismiss() flip it so that repeated
     * calls to either do nothing.
     */
    private boolean mDismissed = true;
    private View mView;
    private ViewGroup mGroup;
    private View mBg;
    private LinearLayout mPanel;
    private View mainView;
    /**
     * Static, so setHeight on any Builder changes this value for every instance.
     */
    private static float mHeightPx = 800;
    PasterImageAdapter mAdapter;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    GridView mGridView;
    MaterialRefreshLayout refreshLayout;
    LinearLayout pasterContainer;
    private StickerPickerListener mListener;
    List<PasterTypeResult.ResultListEntity> pastertypelist;
    List<TextView> pastertypeviews;
    int pageno = 1;
    int pagesize = 12;
    /**
     * -1 means no type is selected yet; getPasterList sends no request while it holds -1.
     */
    int currentPasterType = -1;
    /**
     * Last successful page response; load-more reads its size to decide whether another page may
     * exist.
     */
    PasterListResult pasterListResult;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.remove_paster:
                if (mListener != null) {
                    mListener.onSelectedComplete("");
                }
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.tv_paster_type_name:
                // The tag is the tab's index in pastertypeviews, set in initPasterTypeTag.
                int position = (int) v.getTag();
                selectPasterType(position);
                break;
        }


    }

    /**
     * Highlights the tab at position and greys out the others. It then switches the type and
     * reloads from page 1. It indexes the field pastertypelist, which initView fills before
     * initPasterTypeTag first calls this with 0.
     */
    private void selectPasterType(int position) {
        if (pastertypeviews != null && pastertypeviews.size() > 0) {
            for (int i = 0; i < pastertypeviews.size(); i++) {
                TextView textView = pastertypeviews.get(i);
                if (position == i) {
                    textView.setTextColor(getResources().getColor(R.color.orange));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.text_black));
                }
            }
        }
        if (pastertypelist != null && pastertypelist.size() > 0) {
            PasterTypeResult.ResultListEntity entity = pastertypelist.get(position);
            currentPasterType = entity.getId();
            pageno = 1;
            // Page 1 makes the success path clear the adapter, so the old type's stickers are
            // replaced rather than appended to.
            getPasterList(pageno);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        PasterListResult.ResultListEntity entity = mAdapter.getItem(i);
        // A null item is ignored, so the panel stays open.
        if (entity != null) {
            if (mListener != null) {
                mListener.onSelectedComplete(entity.getPaster_url());
            }
            dismiss();
        }
    }

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context, fragmentManager);
    }

    private void setActionSheetListener(StickerPickerListener actionSheetListener) {
        mListener = actionSheetListener;
    }

    /**
     * The fragment is added without a container; its visible UI comes from the views that
     * onCreateView attaches to the decor view.
     */
    private void show(FragmentManager fragmentManager, String stickerPicker) {
        if (mDismissed) {
            mDismissed = false;
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(this, stickerPicker);
            ft.addToBackStack(null);
            ft.commit();
        }
    }


    /**
     * popBackStack undoes the add transaction that show() put on the back stack; the explicit
     * remove then covers the fragment in case it is still attached.
     */
    private void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            getFragmentManager().popBackStack();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Hides any open soft keyboard so that it does not cover the bottom panel; nothing happens
        // when no view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.isActive()) {
            View focusView = getActivity().getCurrentFocus();
            if (null != focusView) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }

        Log.i("StickerPicker", "----------onCreateView-----------");
        // initView must run before createView's panel is filled, because mainView is created there
        // and added to mPanel next.
        initView();
        mView = createView();
        mGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        mPanel.addView(mainView);
        // The overlay goes on the decor view, so it sits above the whole activity layout,
        // including the action bar.
        mGroup.addView(mView);
        mBg.startAnimation(createAlphaInAnimation());
        mPanel.startAnimation(createTranslationInAnimation());
        EventBus.getDefault().register(this);
        // Returns the default fragment view; the visible content is the overlay added above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private View createView() {
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBg = new View(getActivity());
        mBg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Alpha 136 of 255 gives a black dim of about 53% over the activity.
        mBg.setBackgroundColor(Color.argb(136, 0, 0, 0));
        mBg.setOnClickListener(this);
        mPanel = new LinearLayout(getActivity());
        // The panel is half the screen height, pinned to the bottom by Gravity.BOTTOM, e.g. 960 px
        // on a 1920 px tall display.
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDisplayMetrics().heightPixels / 2);
        panelParams.gravity = Gravity.BOTTOM;
        mPanel.setLayoutParams(panelParams);
        mPanel.setOrientation(LinearLayout.VERTICAL);
        mPanel.setBackgroundColor(Color.argb(255, 255, 255, 255));
        frameLayout.addView(mBg);
        frameLayout.addView(mPanel);
        return frameLayout;
    }

    private void initView() {
        mainView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sticker_picker, null);
        mainView.findViewById(R.id.close).setOnClickListener(this);
        mainView.findViewById(R.id.remove_paster).setOnClickListener(this);
        mGridView = (GridView) mainView.findViewById(R.id.grid_view);
        mGridView.setOnItemClickListener(this);
        refreshLayout = (MaterialRefreshLayout) mainView.findViewById(R.id.refresh);
        mAdapter = new PasterImageAdapter(getContext());
        mGridView.setAdapter(mAdapter);
        // Turns on the pull-up load-more gesture handled in onRefreshLoadMore below.
        refreshLayout.setLoadMore(true);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageno = 1;
                getPasterList(pageno);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // With no successful page yet, there is nothing to continue from, so the spinner
                // is stopped right away.
                if (pasterListResult == null) {
                    refreshLayout.finishRefreshLoadMore();
                } else {
                    // A full last page (12 items) may mean more exist, so page pageno+1 is
                    // requested. A shorter page ends paging. Example: page 1 returns 12 items, so
                    // page 2 is requested. Page 2 returns 5 items, so the next pull-up only stops
                    // the spinner.
                    if (pasterListResult != null && pasterListResult.getResult_list() != null
                            && pasterListResult.getResult_list().size() == pagesize) {
                        getPasterList(pageno + 1);
                    } else {
                        refreshLayout.finishRefreshLoadMore();
                    }
                }
            }
        });

        // Sticker types are read from the Hawk key-value store; they are not fetched here. With no
        // stored result, no tabs are built and the grid stays empty.
        PasterTypeResult pasterTypeResult = Hawk.get("hawk_paster_type_result");
        if (pasterTypeResult != null) {
            pastertypelist = pasterTypeResult.getResult_list();
        }
        initPasterTypeTag(mainView);
    }

    private void initPasterTypeTag(View mainView) {
        pastertypeviews = new ArrayList<TextView>();
        pasterContainer = (LinearLayout) mainView.findViewById(R.id.paster_container);
        PasterTypeResult pasterTypeResult = Hawk.get("hawk_paster_type_result");
        List<PasterTypeResult.ResultListEntity> pastertypelist = pasterTypeResult != null ? pasterTypeResult.getResult_list() : null;
        if (pastertypelist != null && pastertypelist.size() > 0) {
            // The first type becomes current even before selectPasterType(0) runs, so
            // getPasterList has a valid type id.
            PasterTypeResult.ResultListEntity entity = pastertypelist.get(0);
            currentPasterType = entity.getId();
            TextView filtername;
            for (int i = 0; i < pastertypelist.size(); i++) {
                PasterTypeResult.ResultListEntity typeEntity = pastertypelist.get(i);
                View titleView = LayoutInflater.from(getActivity()).inflate(R.layout.item_paster_type_tab, null);
                filtername = (TextView) (titleView.findViewById(R.id.tv_paster_type_name));
                filtername.setText(typeEntity.getType_name());
                // Each tab's index is stored as its tag, so onClick can find the type through the
                // shared click handler.
                filtername.setTag(i);
                filtername.setOnClickListener(this);
                // Inserting at index i keeps the tab order the same as the type list order.
                pasterContainer.addView(filtername, i);
                pastertypeviews.add(i, filtername);
            }
            selectPasterType(0);
        }
    }

    /**
     * Loads one page of stickers for the current type with an xUtils GET. The grid and pageno
     * change only in onFinished, and only when no error occurred and the response code is "0".
     */
    private void getPasterList(int page) {
        if (currentPasterType != -1) {
            String url = FmbEnvironment.SERVER + "/openapi-server/rest/bill/paster_list";
            RequestParams params = new RequestParams(url);
            params.addQueryStringParameter("type_id", String.valueOf(currentPasterType));
            params.addQueryStringParameter("page_num", String.valueOf(page));
            params.addQueryStringParameter("page_size", String.valueOf(pagesize));
            // A max age of 0 means no cached copy is treated as fresh.
            params.setCacheMaxAge(0);
            // Captures the type at request time so that a late reply for a tab the user has since
            // left is dropped, and cannot mix stickers from two types.
            final int requestType = currentPasterType;
            x.http().get(params, new Callback.CacheCallback<String>() {
                private boolean hasError = false;
                private String result = null;

                @Override
                public boolean onCache(String result) {
                    // 得到缓存数据, 缓存过期后不会进入这个方法.
                    // 如果服务端没有返回过期时间, 参考params.setCacheMaxAge(maxAge)方法.
                    //
                    // * 客户端会根据服务端返回的 header 中 max-age 或 expires 来确定本地缓存是否给 onCache 方法.
                    //   如果服务端没有返回 max-age 或 expires, 那么缓存将一直保存, 除非这里自己定义了返回false的
                    //   逻辑, 那么下次请求这个地址时, 将会直接把缓存给 onCache
                    //
                    // * 如果信任该缓存返回 true, 将不再请求网络;
                    //   返回 false 继续请求网络, 但会在请求头中加上ETag, Last-Modified等信息,
                    //   如果服务端返回304, 则表示数据没有更新, 不继续加载数据.

                    this.result = result;
                    // Returning false always goes on to the network, even when a cached body was
                    // delivered.
                    return false; // true: 信任缓存数据, 不在发起网络请求; false不信任缓存数据.
                }

                @Override
                public void onSuccess(String result) {
                    // 注意: 如果服务返回304或 onCache 选择了信任缓存, 这里将不会被调用,
                    // 但是 onFinished 总会被调用.
                    this.result = result;
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Setting the flag keeps onFinished from parsing a body that onCache may have
                    // stored earlier.
                    hasError = true;
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                }

                @Override
                public void onFinished() {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishRefreshLoadMore();
                    if (!hasError && result != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishRefreshLoadMore();
                        Gson gson = new Gson();
                        // The body is parsed twice: once as BaseResult to check ret_code, then as
                        // PasterListResult only when the code is "0".
                        BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                        String code = baseResult.getRet_code();
                        if ("0".equals(code) && requestType == currentPasterType) {
                            pasterListResult = gson.fromJson(result, PasterListResult.class);
                            // pageno advances only on a successful, matching reply, so a failed
                            // load-more is retried with the same page number.
                            pageno = page;

                            if (page == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(pasterListResult.getResult_list());
                        }

                    }

                }
            });
        }
    }

    /**
     * Would build one StickerPickerSubFragment page per stored type and link the tab strip to the
     * pager. It uses the activity's fragment manager, not this fragment's child manager.
     */
    private void setupViewPager() {

        Log.i("StickerPicker", "----------setupViewPager-----------");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        PasterTypeResult pasterTypeResult = Hawk.get("hawk_paster_type_result");
        List<PasterTypeResult.ResultListEntity> list = pasterTypeResult.getResult_list();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PasterTypeResult.ResultListEntity entity = list.get(i);
                adapter.add(entity.getType_name(), entity.getId());
            }
            mViewPager.setAdapter(adapter);
        }
        mTabLayout.setupWithViewPager(mViewPager);
    }


    private Animation createTranslationInAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // Moves on Y from one full panel height below its place (1.0 relative to self) up to 0, so
        // the panel slides in from the bottom.
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 1, type, 0);
        an.setDuration(TRANSLATE_DURATION);
        return an;
    }

    @Override
    public void onDestroyView() {
        mPanel.startAnimation(createTranslationOutAnimation());
        mBg.startAnimation(createAlphaOutAnimation());
        // The overlay is removed after ALPHA_DURATION (300 ms), which outlasts the 200 ms slide,
        // so both exit animations finish before it disappears.
        mView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mGroup.removeView(mView);

            }
        }, ALPHA_DURATION);
        // The listener is told about the dismissal at once, before the delayed removal of the
        // overlay.
        if (mListener != null) {
            mListener.onDismiss(this);
        }
        // Balances the register call in onCreateView, so events stop reaching this fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Under greenrobot EventBus naming, this method receives SelectPasterImgEvent posts on the
     * main thread while the fragment is registered.
     */
    public void onEventMainThread(SelectPasterImgEvent event) {
        Toast.makeText(getActivity(), "select" + event.getUrl(), Toast.LENGTH_SHORT).show();
        dismiss();
    }

    private Animation createAlphaInAnimation() {
        AlphaAnimation an = new AlphaAnimation(0, 1);
        an.setDuration(ALPHA_DURATION);
        return an;
    }

    private Animation createTranslationOutAnimation() {
        int type = TranslateAnimation.RELATIVE_TO_SELF;
        // The reverse of the slide-in; fillAfter keeps the panel off-screen until the overlay is
        // removed.
        TranslateAnimation an = new TranslateAnimation(type, 0, type, 0, type, 0, type, 1);
        an.setDuration(TRANSLATE_DURATION);
        an.setFillAfter(true);
        return an;
    }


    private Animation createAlphaOutAnimation() {
        AlphaAnimation an = new AlphaAnimation(1, 0);
        an.setDuration(ALPHA_DURATION);
        // fillAfter holds the backdrop transparent, so the dim does not flash back before
        // removeView runs.
        an.setFillAfter(true);
        return an;
    }


    public interface StickerPickerListener {
        /**
         * Called from onDestroyView; the parameter is the picker being torn down.
         */
        void onDismiss(StickerPicker actionSheet);

        /**
         * Receives the chosen sticker's paster_url, or an empty string when the user taps remove.
         */
        void onSelectedComplete(String path);
    }

    static class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept in step with mFragmentTitleList by add(), so each position gives both a page and
         * its title.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void add(String title, int type) {
            Fragment fragment = StickerPickerSubFragment.newInstance(type);
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    public static class Builder {
        private Context mContext;
        /**
         * Fragment tag used for the add transaction in show().
         */
        private String mTag = "stickerPicker";
        private StickerPickerListener mListener;
        private FragmentManager mFragmentManager;


        public Builder(Context context, FragmentManager fragmentManager) {
            this.mContext = context;
            this.mFragmentManager = fragmentManager;
        }

        public Builder setListener(StickerPickerListener listener) {
            this.mListener = listener;
            return this;
        }

        public Builder setHeight(float heightPx) {
            mHeightPx = heightPx;
            return this;
        }

        public StickerPicker show() {
            // Creates the fragment with no arguments; the listener is passed through a setter and
            // not a Bundle, so it does not survive re-creation of the fragment.
            StickerPicker actionSheet = (StickerPicker) StickerPicker.instantiate(mContext, StickerPicker.class.getName(), null);
            actionSheet.setActionSheetListener(mListener);
            actionSheet.show(mFragmentManager, mTag);
            return actionSheet;
        }
    }
}
