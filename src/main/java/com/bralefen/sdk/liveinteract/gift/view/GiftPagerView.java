/*
 * A horizontally paged gift picker. Each page of gifts becomes a five-column GridView, and a
 * PagerAdapter serves those grids by index. Taps are mapped back to a GiftBean through each grid's
 * tag, which holds its page index. Every tap is reported to GiftSelectListener, and gifts of
 * subtype 2 also toggle a single highlighted selection kept in SelectionState.
 * IndicatorChangeListener receives the current page and page total when pages are set and when the
 * user swipes. The view must be built with an Activity context, because the grid adapters cast it.
 */
package com.bralefen.sdk.liveinteract.gift.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bralefen.sdk.imchat.push.bean.GiftBean;
import com.bralefen.sdk.liveinteract.gift.GiftDimens;

import java.util.ArrayList;
import java.util.List;

public class GiftPagerView extends ViewPager implements AdapterView.OnItemClickListener {
    /**
     * Holds the one selected subtype-2 gift, its id and the item holder used to remove its
     * highlight. getSelectionState hands out this same instance, which is updated in place.
     */
    public static class SelectionState {
        String selectedGiftId;
        GiftGridAdapter.ItemHolder selectedTag;
        GiftBean selectedGift = null;
    }

    public GiftPagerView(Context context) {
        super(context);
        init(context);
    }

    public GiftPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int screenWidth;

    private List<List<GiftBean>> pages;
    List<GridView> gridViews = new ArrayList<GridView>();

    private List<GiftGridAdapter> adapters = new ArrayList<GiftGridAdapter>();
    private Context context;
    private GiftSelectListener selectListener = null;
    private SelectionState selectionState = null;
    private int itemHeight;
    private ResetSelectListener resetListener = null;

    public void setGiftCallBack(GiftSelectListener listener) {
        this.selectListener = listener;
    }

    public void setResetSelectGiftCallBack(ResetSelectListener listener) {
        this.resetListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(screenWidth, itemHeight);
    }

    private void init(Context context) {
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        itemHeight = GiftDimens.getPanelHeight();
        // pagerAdapter and pageChangeListener are field initializers, which Java runs after
        // super() and before the rest of the constructor, so both are set by this point.
        setAdapter(pagerAdapter);
        if (Build.VERSION.SDK_INT > 9) {
            setOverScrollMode(OVER_SCROLL_NEVER);
        }
        setOnPageChangeListener(pageChangeListener);
        selectionState = new SelectionState();
    }

    /**
     * The first call stores the list. Later calls store the given list and only add grids for new
     * pages; existing grids keep the page lists they were built with, so a changed page is seen
     * only if that page list was changed in place.
     */
    public void setPages(List<List<GiftBean>> pages) {
        if (this.pages == null) {
            this.pages = pages;

            for (int i = 0; i < this.pages.size(); i++) {
                addGridView(i);
            }
        } else {
            this.pages = pages;
            // Only indices past the current grid count get new grids. A shorter list removes no
            // grid, so getCount keeps the old count and onItemClick's bounds check skips taps on
            // the extra grids.
            for (int i = gridViews.size(); i < pages.size(); i++) {
                addGridView(i);
            }
        }
        // Grid adapters are refreshed first so existing grids redraw changed items, then the pager
        // picks up any new pages.
        notifyAdapters();
        pagerAdapter.notifyDataSetChanged();

        if (this.pages.size() > 0) {
            if (indicatorListener != null) {
                indicatorListener.onIndicatorChanged(getCurrentItem(),
                        this.pages.size());
            }
        }
    }

    public void notifyAdapters() {
        for (GiftGridAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    private void addGridView(int page) {
        GridView gridView = new GridView(context);
        if (Build.VERSION.SDK_INT > 9) {
            gridView.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        gridView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        gridView.setSelector(android.R.color.transparent);
        // Each grid is as tall as the pager, and its tag stores the page index that onItemClick
        // reads back.
        gridView.setNumColumns(5);
        GiftGridAdapter adapter = new GiftGridAdapter(
                (Activity) context, pages.get(page),
                GiftPagerView.this);
        gridView.setAdapter(adapter);
        gridViews.add(gridView);
        adapters.add(adapter);
        gridView.setTag(page);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Object tagObj = parent.getTag();
        if (tagObj == null) {
            return;
        }
        // The tag is the page index set in addGridView, and both page and position are
        // bounds-checked against the current lists.
        int page = (Integer) tagObj;
        if (page < pages.size()) {
            List<GiftBean> giftInfos = pages.get(page);
            if (position < giftInfos.size()) {
                GiftBean giftInfo = giftInfos.get(position);
                if (selectListener != null) {
                    selectListener.onGiftSelected(giftInfo);
                }
                // Only subtype 2 gifts change the highlight; other gifts are reported above and
                // leave any selection as it is. Example: tap A and A is selected; tap B and A is
                // deselected while B is selected; tap B again and the selection is cleared with
                // onGiftDeselected.
                if (giftInfo.subtype == 2) {
                    if (TextUtils.equals(selectionState.selectedGiftId,
                            giftInfo.giftid)) {
                        selectionState.selectedGiftId = null;
                        selectionState.selectedTag = null;
                        selectionState.selectedGift = null;
                        GiftGridAdapter.ItemHolder tag = (GiftGridAdapter.ItemHolder) view.getTag();
                        if (tag != null) {
                            tag.deselect();
                        }
                        if (selectListener != null) {
                            selectListener.onGiftDeselected();
                        }
                    } else {
                        if (selectionState.selectedTag != null) {
                            selectionState.selectedTag.deselect();
                        }
                        GiftGridAdapter.ItemHolder tag = (GiftGridAdapter.ItemHolder) view.getTag();
                        // If the tapped view has no holder, nothing is recorded, so the previous
                        // highlight is cleared but no new selection exists.
                        if (tag != null) {
                            tag.select();
                            selectionState.selectedGiftId = giftInfo.giftid;
                            selectionState.selectedTag = tag;
                            selectionState.selectedGift = giftInfo;
                        }
                    }

                }
            }
        }
    }

    /**
     * Clears the selection and notifies the reset listener even when nothing was selected.
     */
    public void resetSelection() {
        if (selectionState.selectedTag != null) {
            selectionState.selectedTag.deselect();
        }
        selectionState.selectedGiftId = null;
        selectionState.selectedTag = null;
        selectionState.selectedGift = null;
        if (this.resetListener != null) {
            this.resetListener.onReset();
        }
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Grids stay in gridViews after destroyItem, so an instantiated page reuses the same
            // GridView object, and isViewFromObject matches by identity.
            container.addView(gridViews.get(position));
            return gridViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(gridViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return gridViews.size();
        }
    };

    public SelectionState getSelectionState() {
        return selectionState;
    }

    public interface ResetSelectListener {
        public void onReset();
    }

    public interface GiftSelectListener {
        public void onGiftSelected(GiftBean giftInfo);

        public void onGiftDeselected();
    }

    public interface IndicatorChangeListener {
        public void onIndicatorChanged(int page, int total);
    }

    public void setIndicatorSelectedCallback(IndicatorChangeListener callback) {
        indicatorListener = callback;
    }

    IndicatorChangeListener indicatorListener = null;
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // The total here is gridViews.size(), while setPages reports pages.size(). The two
            // differ only after a shorter list has been set.
            if (indicatorListener != null) {
                indicatorListener.onIndicatorChanged(position,
                        gridViews.size());
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
