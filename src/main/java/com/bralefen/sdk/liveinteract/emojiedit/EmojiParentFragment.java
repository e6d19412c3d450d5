/*
 * Emoji panel built from a ViewPager and a page indicator, plus static helpers that insert an
 * emoji at an EditText's cursor or send that field a backspace. The nested pager adapter splits
 * pager positions into two page types: positions below the number of emoji pages are type 0 and
 * the rest are type 1. onPageSelected uses that split to set the indicator's position and count.
 * When a VisibilityListener is set, each touch event first pauses or resumes it, and on down and
 * up also hides or shows it, before normal dispatch continues.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bralefen.sdk.base.R;
import com.bralefen.sdk.liveinteract.emoji.EmojiItem;
import com.bralefen.scroll.VisibilityListener;

import java.util.List;

public class EmojiParentFragment extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private EmojiParentFragment.EmojiPagerAdapter pagerAdapter;

    private ViewPager viewPager;
    private ViewpagerIndicator indicator;
    private VisibilityListener scrollController = null;

    public EmojiParentFragment(Context context) {
        super(context);
        this.initViews(context);
    }

    public EmojiParentFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public EmojiParentFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initViews(context);
    }

    /**
     * Inflates into this view and registers itself as the page listener. No adapter is created
     * here, and onPageSelected does nothing while pagerAdapter is null.
     */
    public void initViews(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.live_interact_emojicons, this);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.emoji_pager);
        this.viewPager.setOnPageChangeListener(this);
        this.indicator = (ViewpagerIndicator) rootView.findViewById(R.id.indicator);
        this.getContext().getResources().getDisplayMetrics();
        this.onPageIndexChanged(0);
    }

    /**
     * Null arguments do nothing. With no cursor (start below 0) the text is appended; otherwise it
     * replaces the selection, and min and max keep a backwards selection working.
     */
    public static void insertEmoji(EditText editText, EmojiItem emojiItem) {
        if(editText != null && emojiItem != null) {
            int start = editText.getSelectionStart();
            int end = editText.getSelectionEnd();
            if(start < 0) {
                editText.append(emojiItem.getText());
            } else {
                editText.getText().replace(Math.min(start, end), Math.max(start, end), emojiItem.getText(), 0, emojiItem.getText().length());
            }

        }
    }

    /**
     * Dispatches only a key-down event (action 0) with key code 67, KEYCODE_DEL, so the field
     * handles it like a backspace key press. No matching key-up is sent.
     */
    public static void deleteCharacter(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(0L, 0L, 0, 67, 0, 0, 0, 0, 6));
    }

    @Override
    public void onPageScrolled(int i, float v, int offsetPixels) {
    }

    /**
     * Example with 5 emoji pages: position 3 is type 0 with real position 3 and indicator count 5,
     * and position 7 is type 1 with real position 2 and count 0.
     */
    @Override
    public void onPageSelected(int position) {
        if(this.pagerAdapter != null) {
            this.indicator.setPositionAndCount(this.pagerAdapter.getRealPosition(position), this.pagerAdapter.getPageOffset(this.pagerAdapter.getPageType(position)));
            this.onPageIndexChanged(this.pagerAdapter.getPageType(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Empty hook called with the page type. initViews calls it with 0, and onPageSelected calls it
     * after the indicator update.
     */
    public void onPageIndexChanged(int pageType) {
    }

    public void setScrollController(VisibilityListener scrollController) {
        this.scrollController = scrollController;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action codes are MotionEvent's. Down (0) hides and pauses the controller, up (1) shows
        // and resumes it, move (2) keeps it paused and cancel (3) resumes it without showing it.
        // This runs before any child sees the event.
        if(this.scrollController != null) {
            switch(ev.getAction()) {
                case 0:
                    this.scrollController.setVisible(false);
                    this.scrollController.setPaused(true);
                    break;
                case 1:
                    this.scrollController.setVisible(true);
                    this.scrollController.setPaused(false);
                    break;
                case 2:
                    this.scrollController.setPaused(true);
                    break;
                case 3:
                    this.scrollController.setPaused(false);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Same pause and resume mapping as dispatchTouchEvent but without visibility changes.
        // Whether to intercept is still left to RelativeLayout.
        if(this.scrollController != null) {
            switch(ev.getAction()) {
                case 0:
                    this.scrollController.setPaused(true);
                    break;
                case 1:
                    this.scrollController.setPaused(false);
                    break;
                case 2:
                    this.scrollController.setPaused(true);
                    break;
                case 3:
                    this.scrollController.setPaused(false);
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Serves prebuilt views from gridViews by position, while getCount uses emojiPages. Both lists
     * must be filled before the adapter is used, and gridViews needs at least as many entries as
     * emojiPages.
     */
    public static class EmojiPagerAdapter extends PagerAdapter {
        List<EmojiItem[]> emojiPages;
        List<RelativeLayout> gridViews;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(this.gridViews.get(position));
            return this.gridViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Any exception from removal, such as an index outside gridViews, is caught and
            // ignored.
            try {
                container.removeView(this.gridViews.get(position));
            } catch (Exception e) {
                ;
            }

        }

        @Override
        public int getCount() {
            return this.emojiPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public int getPageType(int position) {
            return position < this.emojiPages.size()?0:1;
        }

        /**
         * Positions past the emoji pages are counted again from zero, so with 5 pages position 6
         * becomes 1.
         */
        public int getRealPosition(int position) {
            return position >= this.emojiPages.size()?position - this.emojiPages.size():position;
        }

        public int getPageOffset(int pageType) {
            return pageType == 0?this.emojiPages.size():0;
        }
    }
}
